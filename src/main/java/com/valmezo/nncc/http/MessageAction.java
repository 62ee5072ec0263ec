/*
 * Performs synchronous requests through HttpClient.doHttpRequestByGBK and extracts one string from
 * each JSON reply. queryWebLinkAction adds login name, decrypted key, region and coordinates read
 * from the nncc_preference.file preferences, and it returns viewLink when returnCode is "00".
 * registerAction posts the params unchanged and returns whatever returnCode came back. Both return
 * null when the body is not JSON or lacks the wanted field.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAction {
	
	
	public static String queryWebLinkAction(Context context,Map<String,String> params){
		
		String url = Constant.QUERY_WEBLINK_ACTION;
		HttpResponseInfo httpResponseInfo;
		String linkUrl = null;

		String lat;
		String lng;
		String regionName;
		String key;

		// A null map is replaced, so callers may pass null; a non-null map is changed in place by
		// the five puts below, overwriting keys with the same names.
		if (params == null) {
			params = new HashMap<String,String>();
		}
		NNPreferenceService preferenceService = new NNPreferenceService(context,
				"nncc_preference.file");
		lat = preferenceService.getPreferences("latitude");
		lng = preferenceService.getPreferences("longitude");
		// Uses the chosen city when has_select_city is "YES", otherwise the located city; equals
		// is called directly on the returned preference value.
		regionName = preferenceService.getPreferences("has_select_city")
				.equals("YES") ? preferenceService
				.getPreferences("selectedCityName")
				: preferenceService.getPreferences("locatedCityName");
		try {

			// The stored key is decrypted only when non-empty; a missing key or a decrypt
			// exception sends an empty key rather than stopping the request.
			if (preferenceService.getPreferences("key") != null && preferenceService.getPreferences("key").length()>0) {
				key =(DesUtils.decrypt(preferenceService.getPreferences("key")));
			} else {
				key = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			key = "";
		}
		
		params.put("loginName",LoginInfoUtil.getLoginInfo(context).getPhoneNumber());
		params.put("key", key);
		params.put("regionName", regionName);
		params.put("longitude", lng);
		params.put("latitude", lat);
		httpResponseInfo = HttpClient.doHttpRequestByGBK(url,
				params,context);
		// A null response or body throws outside JSONException and is absorbed by the outer
		// Throwable catch, so every failure leaves linkUrl null.
		try {
			JSONObject object;

			try {
				object = new JSONObject(
						httpResponseInfo.getResponseBodyString());
					// optString returns empty text for a missing viewLink, so a "00" reply without
					// it yields "" rather than null.
					if(object.has("returnCode")&&object.optString("returnCode").equals("00")){
						linkUrl = object.optString("viewLink");
					}

			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (Throwable e) {

		}
		return linkUrl;
		
	}
	
	/**
	 * Returns the raw returnCode and leaves its meaning to the caller; null means no parseable
	 * reply or no returnCode field.
	 */
	public static String registerAction(Context context,Map<String,String> params){
		
		String url = Constant.REGISTER_CHANNELPUSH;
		String returnCode = null;
		HttpResponseInfo httpResponseInfo;
		if (params == null) {
			params = new HashMap<String,String>();
		}
		httpResponseInfo = HttpClient.doHttpRequestByGBK(url,params,context);
		LogUtils.d("registerAction","responseInfo=="+ httpResponseInfo);
		try {
			
			JSONObject object;
			try {
				String responseMsg = httpResponseInfo.getResponseBodyString();
				// A null body skips parsing, so the method returns null without raising.
				if (responseMsg != null){
					object = new JSONObject(responseMsg);
					if(object.has("returnCode")){
						returnCode = object.optString("returnCode");
					}
					
				}
				

			} catch (JSONException e) {

				e.printStackTrace();
			}

		} catch (Throwable e) {

		}
		return returnCode;
		
	}
}
