/*
 * Reports a completed share to the server with a blocking GBK request and turns the reply into a
 * status code. The result is 1 only when the body parses and carries returnCode "00". Any other
 * reply, a parse error or any other throwable gives -1.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.utils.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录分享
 */
public class ShareAction {

	/**
	 * 保存分享记录
	 * @param context
	 * @param paramMap
	 * @return 成功为1，否则为-1
	 */
	public static int shareSuccessAction(Context context , Map<String, String> paramMap){
		// Starts at -1, so every exit path except the success branch reports failure.
		int state = -1;
		String requestUrl = Constant.SAVE_SHARERECORD;
		if(paramMap == null){
			paramMap = new HashMap<String, String>();
		}
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);
		try{
			//以下解析具体的数据
			JSONObject jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode") && jsonObject.optString("returnCode").equals("00")){
				state = 1;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Throwable thr){
			// 其他异常时视为失败
		}
		return state;
	}
}
