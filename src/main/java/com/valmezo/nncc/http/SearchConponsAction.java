/*
 * Loads the coupon category list, and the coupons of a chosen category, with blocking GBK
 * requests. Both methods return null unless the reply carries returnCode "00". Otherwise they
 * build a list from the "data" array and keep the items parsed before any later failure. The
 * category-filtered query also stores the server's "total" in the static
 * Constant.LUCKACTIVITY_TOTAL for other code to read.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.models.CouponsType;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */
public class SearchConponsAction {

	/**
	 * 获取优惠券类型
	 * @param context
	 * @return 解析失败或返回码不为00时为null
	 */
	public static List<CouponsType> queryCouponsTypeAction(Context context){
		// Stays null unless returnCode is "00", so null tells a failed or rejected reply apart
		// from an empty category list.
		List<CouponsType> couponsTypeList = null;
		String requestUrl = Constant.QUERY_COUPONTRADE_ACTION;
		// Unlike the other queries, null is passed as the parameter map rather than an empty map.
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, null, context);
		
		try{
			// A null responseInfo or an unparseable body ends in a catch with the list still null.
			JSONObject jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			if(jsonObject.has("returnCode")){
				if(jsonObject.optString("returnCode").equals("00")){
					couponsTypeList = new ArrayList<CouponsType>();
					// A missing "data" gives null, and length() then throws NullPointerException
					// into the Throwable catch, which returns the empty list already created.
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						// optJSONObject returns null for a non-object entry, so the optString
						// calls below throw NullPointerException and the list keeps only earlier
						// entries.
						JSONObject object = jsonArray.optJSONObject(i);
						CouponsType couponsType = new CouponsType();
						couponsType.setId(object.optString("id"));
						couponsType.setCouponTradeType(object.optString("coupon_trade_type"));
						couponsType.setCouponTradeName(object.optString("coupon_trade_name"));
						couponsType.setCreateTime(object.optString("create_time"));
						couponsTypeList.add(couponsType);
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Throwable thr){
			// 其他异常时返回已解析的部分
		}
		return couponsTypeList;
	}
	
	
	/**
	 * 根据优惠券分类获取优惠券
	 */
	public static List<LuckActivityItemBean> queryConponsBytypeAction(Context context, Map<String, String> paramMap){
		// Null signals a failed request or a returnCode other than "00". After that check, any
		// failure returns the partial list.
		List<LuckActivityItemBean> conponList = null;
		String requestUrl = Constant.QUERYCOUPON_BYTRADE_ACTION;
		if(paramMap == null){
			paramMap = new HashMap<String, String>();
		}
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);
		try{
			JSONObject jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			// A single test covers both a missing returnCode and a code other than "00".
			if(!jsonObject.has("returnCode") || !jsonObject.optString("returnCode").equals("00")){
				return conponList;
			}
			conponList = new ArrayList<LuckActivityItemBean>();
			
			try {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				//获取优惠券总数
				Constant.LUCKACTIVITY_TOTAL = jsonObject.optInt("total");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemJsonObject = jsonArray.getJSONObject(i);
					LuckActivityItemBean luckActivityItem = new LuckActivityItemBean();
					luckActivityItem.setEntId(itemJsonObject.optString("ent_id"));
					luckActivityItem.setName(itemJsonObject.optString("name"));
					luckActivityItem.setId(itemJsonObject.optString("id"));
					luckActivityItem.setCouponId(itemJsonObject.optString("coupon_id"));
					luckActivityItem.setLandmark(itemJsonObject.optString("landmark"));
					luckActivityItem.setPrivilegeId(itemJsonObject.optString("privilege_id"));
					luckActivityItem.setCouponTrade(itemJsonObject.optString("coupon_trade"));
					luckActivityItem.setUrl(itemJsonObject.optString("url"));
					luckActivityItem.setImgPath(itemJsonObject.optString("img_path"));
					luckActivityItem.setIntro(itemJsonObject.optString("intro"));
					luckActivityItem.setPrivilegeType(itemJsonObject.optString("privilege_type"));
					// optDouble returns NaN for a missing or non-numeric distance instead of
					// throwing, so one bad distance does not cut the list short.
					luckActivityItem.setDistance(itemJsonObject.optDouble("distance"));
					luckActivityItem.setStartDate(itemJsonObject.optString("start_date"));
					luckActivityItem.setEndDate(itemJsonObject.optString("end_date"));
					luckActivityItem.setTop(itemJsonObject.optString("top"));
					luckActivityItem.setEditTime(itemJsonObject.optString("edit_time"));
					luckActivityItem.setCouponType(itemJsonObject.optString("coupon_type"));
					luckActivityItem.setLastDate(itemJsonObject.optString("lastDate"));
					luckActivityItem.setRemains(itemJsonObject.optString("remains"));
					luckActivityItem.setContent(itemJsonObject.optString("content"));
					
					// Set only when present, leaving the bean's default otherwise. This query does
					// not read isGeneral.
					if (itemJsonObject.has("shareUrl")) {
						luckActivityItem.setShareUrl(itemJsonObject.optString("shareUrl"));
					}
					if (itemJsonObject.has("title")) {
						luckActivityItem.setTitle(itemJsonObject.optString("title"));
					}
					
					conponList.add(luckActivityItem);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Throwable thr){
			// 其他异常时返回已解析的部分
		}
		return conponList;
	}
}
