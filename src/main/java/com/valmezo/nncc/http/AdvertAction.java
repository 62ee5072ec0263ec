/*
 * Synchronously fetches advertising-activity details with a GBK request and maps the JSON reply
 * into an AdvertInfo, returning null when the code is not "00" or the body cannot be parsed.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.models.AdvertInfo;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertAction {
	
	
	public static AdvertInfo queryAdvertActivityAction(Context context, Map<String, String> paramMap) {
		String requestUrl = Constant.QUERY_ADVERT_ACTION;

		// A null map becomes an empty one so the request always has a parameter map to send.
		if(paramMap == null) {
			paramMap = new HashMap<String, String>();
		}

		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);

		AdvertInfo advertInfo = null;
		try {
			JSONObject json = new JSONObject(responseInfo.getResponseBodyString());

			if(json.has("returnCode") && json.optString("returnCode").equals("00")) {
				JSONObject data = json.optJSONObject("data");

				advertInfo = new AdvertInfo();
				advertInfo.setAdvertHtml(data.optString("activityUrl"));
				advertInfo.setAdvertImgPath(data.optString("activityImgUrl"));
				advertInfo.setEndDate(data.optString("activityEndDate"));
				advertInfo.setStartDate(data.optString("activityStartDate"));
				advertInfo.setActivityId(data.optString("activityId"));
				// optString yields an empty string for missing fields, while isShow falls back to
				// -1 when absent.
				advertInfo.setIsShow(data.optInt("isShow", -1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// 任何异常都不向外抛出，返回当前已解析的结果
			return advertInfo;
		}
	}

}
