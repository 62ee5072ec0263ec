/*
 * Fetches the coupons the logged-in user has claimed, using a blocking GBK request whose URL
 * carries the stored session id. The reply's returnCode is copied into the static
 * Constant.ANOTHER_LOGIN before it is checked, so other code can see the last code this request
 * received. On "00", each entry of the "data" array becomes a UserCouponsItemBean; otherwise null
 * is returned.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.UserCouponsItemBean;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户已领取的优惠券
 */
public class UserCouponsAction {

	/**
	 * Built when the class loads, so App's instance must exist before this class is
	 * first used.
	 */
	public static LoginInfoUtil utils = new LoginInfoUtil(App.getInstance());
	
	/**
	 * 获取当前用户已领取的优惠券
	 * @param context
	 * @param paramMap
	 * @return 解析失败或返回码不为00时为null
	 */
	public static List<UserCouponsItemBean> queryUserCouponsAction(Context context, Map<String, String> paramMap){
		List<UserCouponsItemBean> userCouponsItemList = null;
		// The session id is read from utils on every call and appended as a ;jsessionid= path
		// parameter, the servlet form for passing a session in the URL.
		String requestUrl = Constant.QUERY_USERCOUPON_ACTION + ";jsessionid=" + utils.getSessionId();
		if(paramMap == null){
			paramMap = new HashMap<String, String>();
		}
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);
		try{
			JSONObject jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			if(!jsonObject.has("returnCode")){
				return userCouponsItemList;
			}
			String returnCode = jsonObject.optString("returnCode");
			// Recorded whenever returnCode exists, including "00", before the success check. A
			// reply without returnCode leaves the previous value in place.
			Constant.ANOTHER_LOGIN = returnCode;

			if (!returnCode.equals("00")) {
				return userCouponsItemList;
			}
			// Created only after "00", so null means rejection or failure, and any later error
			// returns the entries parsed so far.
			userCouponsItemList = new ArrayList<UserCouponsItemBean>();
			
			try {
				// A missing "data" makes length() throw NullPointerException, which the Throwable
				// handler catches, so an empty list is returned.
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				//获取优惠券总数量
				int total = jsonObject.optInt("total");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemJsonObject = jsonArray.getJSONObject(i);
					UserCouponsItemBean userCouponsItem = new UserCouponsItemBean();
					userCouponsItem.setId(itemJsonObject.optString("id"));
					userCouponsItem.setReceive_time(itemJsonObject.optString("receive_time"));
					userCouponsItem.setUse_status(itemJsonObject.optString("use_status"));
					userCouponsItem.setCoupon_id(itemJsonObject.optString("coupon_id"));
					userCouponsItem.setEnt_id(itemJsonObject.optString("ent_id"));
					userCouponsItem.setUse_time(itemJsonObject.optString("use_time"));
					userCouponsItem.setCoupon_type(itemJsonObject.optString("coupon_type"));
					userCouponsItem.setIntro(itemJsonObject.optString("intro"));
					userCouponsItem.setTitle(itemJsonObject.optString("title"));
					userCouponsItem.setImg_path(itemJsonObject.optString("img_path"));
					userCouponsItem.setStart_date(itemJsonObject.optString("start_date"));
					userCouponsItem.setPrivilege_id(itemJsonObject.optString("privilege_id"));
					userCouponsItem.setCoupon_trade(itemJsonObject.optString("coupon_trade"));
					userCouponsItem.setEnd_date(itemJsonObject.optString("end_date"));
					userCouponsItem.setLandmark(itemJsonObject.optString("landmark"));
					userCouponsItem.setName(itemJsonObject.optString("name"));
					// optDouble gives NaN when distance is absent or not numeric.
					userCouponsItem.setDistance(itemJsonObject.optDouble("distance"));
					userCouponsItem.setPrivilege_type(itemJsonObject.optString("privilege_type"));
					userCouponsItem.setUrl(itemJsonObject.optString("url"));
					userCouponsItem.setContent(itemJsonObject.optString("content"));
					// lastDate is read as an int through optInt, which yields 0 when it is missing
					// or not convertible. The promotion beans read it as a string instead.
					userCouponsItem.setLastTime(itemJsonObject.optInt("lastDate"));

					// isGeneral also defaults to 0 when it is absent.
					userCouponsItem.setIsGeneral(itemJsonObject.optInt("isGeneral"));
					userCouponsItem.setTheme_name(itemJsonObject.optString("theme_name"));

					userCouponsItem.setNextLoc(itemJsonObject.optString("nextLoc"));
					userCouponsItemList.add(userCouponsItem);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Throwable thr){
			// 其他异常时返回已解析的部分
		}
		return userCouponsItemList;
	}
}
