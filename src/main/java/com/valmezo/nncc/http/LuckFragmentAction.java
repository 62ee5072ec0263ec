/*
 * Fetches the coupon activity list from Constant.QUERY_LUCKACTIVITY_ACTION in two ways: a direct
 * call through HttpClient.doHttpRequestByGBK that returns the list, and an xUtils post through
 * Http.post_Gbk that reports to a GetLuckActivityResult listener. Both map the same JSON fields
 * into LuckActivityItemBean objects. Both also write the server's "total" into the static
 * Constant.LUCKACTIVITY_TOTAL on a "00" reply, so the latest such reply from either path sets that
 * value.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.listener.GetLuckActivityResult;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckFragmentAction {
	
	/**
	 * 获取支持拼手气的优惠劵列表
	 * 
	 * @param context
	 * @param paramMap request parameters, may be null
	 * @return the activity list, or null if the server did not answer with "00"
	 */
	@SuppressWarnings("unused")
	public static List<LuckActivityItemBean> queryLuckActivityAction(Context context, Map<String, String> paramMap) {
		// Stays null unless returnCode is "00", which lets callers tell a rejected or unparsable
		// reply from an empty list.
		List<LuckActivityItemBean> luckActivityItemList = null;
		
		String requestUrl = Constant.QUERY_LUCKACTIVITY_ACTION;

		// A null map is replaced by an empty one before sending.
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap == null ? new HashMap<String, String>() : paramMap, context);

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			if (jsonObject.has("returnCode")) {
				if (jsonObject.optString("returnCode").equals("00")) {
					
					luckActivityItemList = new ArrayList<LuckActivityItemBean>();				
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// A missing or non-array data field counts as empty, so a "00" reply without
					// data returns an empty list rather than null.
					if (jsonArray == null) {
						jsonArray = new JSONArray();
					}
					
					// Written before any item is parsed, so the static total changes even if a
					// later item fails. optInt stores 0 when total is absent.
					Constant.LUCKACTIVITY_TOTAL = jsonObject.optInt("total");
										
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemJsonObject = jsonArray.getJSONObject(i);
						LuckActivityItemBean activityItemBean = new LuckActivityItemBean();
						
						activityItemBean.setEntId(itemJsonObject.optString("ent_id"));
						activityItemBean.setName(itemJsonObject.optString("name"));
						activityItemBean.setId(itemJsonObject.optString("id"));
						activityItemBean.setCouponId(itemJsonObject.optString("coupon_id"));
						activityItemBean.setLandmark(itemJsonObject.optString("landmark"));
						activityItemBean.setPrivilegeId(itemJsonObject.optString("privilege_id"));
						activityItemBean.setCouponTrade(itemJsonObject.optString("coupon_trade"));
						activityItemBean.setUrl(itemJsonObject.optString("url"));
						activityItemBean.setImgPath(itemJsonObject.optString("img_path"));
						activityItemBean.setIntro(itemJsonObject.optString("intro"));
						activityItemBean.setPrivilegeType(itemJsonObject.optString("privilege_type"));
						// optDouble gives NaN when distance is missing or not numeric; the string
						// fields above and below default to "" through optString.
						activityItemBean.setDistance(itemJsonObject.optDouble("distance"));
						activityItemBean.setStartDate(itemJsonObject.optString("start_date"));
						activityItemBean.setEndDate(itemJsonObject.optString("end_date"));
						activityItemBean.setTop(itemJsonObject.optString("top"));
						activityItemBean.setEditTime(itemJsonObject.optString("edit_time"));
						activityItemBean.setCouponType(itemJsonObject.optString("coupon_type"));
						activityItemBean.setLastDate(itemJsonObject.optString("lastDate"));
						activityItemBean.setRemains(itemJsonObject.optString("remains"));
						activityItemBean.setContent(itemJsonObject.optString("content"));
										
						// shareUrl and title are set only when present, so otherwise the bean
						// keeps whatever defaults it has for them.
						if(itemJsonObject.has("shareUrl")){
							activityItemBean.setShareUrl(itemJsonObject.optString("shareUrl"));
						}
						if(itemJsonObject.has("title")){
							activityItemBean.setTitle(itemJsonObject.optString("title"));
						}
						
						luckActivityItemList.add(activityItemBean);
					}
				}
			}
		} catch (JSONException e) {
			// A failure partway through the loop returns the list filled so far, not null.
			e.printStackTrace();
		}
		return luckActivityItemList;
	}
	
	
	/**
	 * Posts the given RequestParams to the same endpoint as the blocking version. On returnCode
	 * "00" the listener gets true and the parsed list; on any other code, a parse error or a
	 * transport failure it gets false and null.
	 */
	public static void queryLuckActivityAction(final GetLuckActivityResult listener,RequestParams params, String regionName){
		final String url = Constant.QUERY_LUCKACTIVITY_ACTION;
		RequestCallBack<String> rc = new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("拼手气", responseInfo.result);
				try {
					JSONObject result = new JSONObject(responseInfo.result);
					// getString throws when returnCode is missing, and the catch below turns that
					// into a false callback.
					String returnCode = result.getString("returnCode");
					if("00".equals(returnCode)){
						
						List<LuckActivityItemBean> luckActivityItemList = new ArrayList<LuckActivityItemBean>();				
						// Unlike the blocking version, a missing data array leaves jsonArray null.
						// The exception this causes in the loop is caught and reported as a
						// failure.
						JSONArray jsonArray = result.optJSONArray("data");
						
						Constant.LUCKACTIVITY_TOTAL = result.optInt("total");
											
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject itemJsonObject = jsonArray.getJSONObject(i);
							LuckActivityItemBean activityItemBean = new LuckActivityItemBean();
							
							activityItemBean.setEntId(itemJsonObject.optString("ent_id"));
							activityItemBean.setName(itemJsonObject.optString("name"));
							activityItemBean.setId(itemJsonObject.optString("id"));
							activityItemBean.setCouponId(itemJsonObject.optString("coupon_id"));
							activityItemBean.setLandmark(itemJsonObject.optString("landmark"));
							activityItemBean.setPrivilegeId(itemJsonObject.optString("privilege_id"));
							activityItemBean.setCouponTrade(itemJsonObject.optString("coupon_trade"));
							activityItemBean.setUrl(itemJsonObject.optString("url"));
							activityItemBean.setImgPath(itemJsonObject.optString("img_path"));
							activityItemBean.setIntro(itemJsonObject.optString("intro"));
							activityItemBean.setPrivilegeType(itemJsonObject.optString("privilege_type"));
							activityItemBean.setDistance(itemJsonObject.optDouble("distance"));
							activityItemBean.setStartDate(itemJsonObject.optString("start_date"));
							activityItemBean.setEndDate(itemJsonObject.optString("end_date"));
							activityItemBean.setTop(itemJsonObject.optString("top"));
							activityItemBean.setEditTime(itemJsonObject.optString("edit_time"));
							activityItemBean.setCouponType(itemJsonObject.optString("coupon_type"));
							activityItemBean.setLastDate(itemJsonObject.optString("lastDate"));
							activityItemBean.setRemains(itemJsonObject.optString("remains"));
							activityItemBean.setContent(itemJsonObject.optString("content"));
											
							if(itemJsonObject.has("shareUrl")){
								activityItemBean.setShareUrl(itemJsonObject.optString("shareUrl"));
							}
							if(itemJsonObject.has("title")){
								activityItemBean.setTitle(itemJsonObject.optString("title"));
							}
							
							luckActivityItemList.add(activityItemBean);
						}
						// The callback runs inside the try, so an exception thrown by the listener
						// itself is caught below and triggers a second callback, this time with
						// false.
						listener.onGetLuckActivity(true, luckActivityItemList);
					}else{
						listener.onGetLuckActivity(false, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(listener!=null){
						listener.onGetLuckActivity(false, null);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				e.printStackTrace();
				listener.onGetLuckActivity(false, null);
			}
		};
		Http.post_Gbk(url, params, rc);
		
	}
	
}
