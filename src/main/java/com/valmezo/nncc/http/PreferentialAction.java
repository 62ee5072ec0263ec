/*
 * Fetches promotion listings and header-image entries from the server and turns the JSON replies
 * into bean lists. Each method sends GBK-encoded parameters. It uses a reply only when the body
 * holds a returnCode of "00", and then reads items from a named array field. The promotion query
 * and the synchronous header-image query block the caller and return the list. The asynchronous
 * header-image query posts the request, calls DbOperator.deleteAllHeadPics and then saveHeadPics
 * on success, and reports through the listener. Parse errors are caught, so callers get null, an
 * empty list or a partial list instead of an exception.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.listener.OnGetHeadPicListener;
import com.valmezo.nncc.models.HeadPicBean;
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

/**
 * 附近
 */
public class PreferentialAction {

	/**
	 * 查询优惠活动列表
	 * @param context
	 * @param paramMap
	 * @return 解析失败或返回码不为00时为null
	 */
	public static List<LuckActivityItemBean> queryPereferentialCouponsAction(Context context, Map<String, String> paramMap){
		// Stays null until a "00" reply is confirmed. Null therefore tells the caller that the
		// request or its envelope failed, while any list, even an empty one, means the code was
		// accepted.
		List<LuckActivityItemBean> luckActivityItemList = null;
		String requestUrl = Constant.QUERY_AROUND_AND_OLD_PLACE;
		// A null map is replaced so the HTTP helper always receives a map.
		if(paramMap == null){
			paramMap = new HashMap<String, String>();
		}
		// If responseInfo is null, the dereference below throws NullPointerException. The
		// Throwable catch absorbs it and the method returns null.
		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(requestUrl, paramMap, context);
		try{
			JSONObject jsonObject = new JSONObject(responseInfo.getResponseBodyString());
			// A missing returnCode, or any code other than "00", returns null without reading
			// data.
			if(!jsonObject.has("returnCode")){
				return luckActivityItemList;
			}
			String returnCode = jsonObject.optString("returnCode");
			if(!"00".equals(returnCode)){
				return luckActivityItemList;
			}
			// Created only after the code check, so from here on any failure returns the items
			// added so far.
			luckActivityItemList = new ArrayList<LuckActivityItemBean>();
			try {
				// If "data" is absent, optJSONArray gives null and length() throws
				// NullPointerException. The outer Throwable handler catches it, so an empty list
				// comes back.
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws JSONException for a non-object entry, and the inner
					// catch then stops the loop with the earlier items kept.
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
					// optString gives "" for a missing key, and Double.parseDouble("") throws
					// NumberFormatException. That skips the inner JSONException catch and ends the
					// loop at the outer Throwable catch, so the list keeps only earlier items. For
					// example, "distance":"1.5" yields 1.5.
					luckActivityItem.setDistance(Double.parseDouble(itemJsonObject.optString("distance")));
					luckActivityItem.setStartDate(itemJsonObject.optString("start_date"));
					luckActivityItem.setEndDate(itemJsonObject.optString("end_date"));
					luckActivityItem.setTop(itemJsonObject.optString("top"));
					luckActivityItem.setEditTime(itemJsonObject.optString("edit_time"));
					luckActivityItem.setCouponType(itemJsonObject.optString("coupon_type"));
					luckActivityItem.setLastDate(itemJsonObject.optString("lastDate"));
					luckActivityItem.setRemains(itemJsonObject.optString("remains"));
					luckActivityItem.setContent(itemJsonObject.optString("content"));
					
					// shareUrl and title are set only when present, so an absent key leaves the
					// bean's default rather than an empty string.
					if (itemJsonObject.has("shareUrl")) {
						luckActivityItem.setShareUrl(itemJsonObject.optString("shareUrl"));
					}
					if (itemJsonObject.has("title")) {
						luckActivityItem.setTitle(itemJsonObject.optString("title"));
					}

					// optInt yields 0 when isGeneral is missing or not convertible.
					luckActivityItem.setIsGeneral(itemJsonObject.optInt("isGeneral"));
					
					luckActivityItemList.add(luckActivityItem);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Throwable thr){
			// 其他异常时返回已解析的部分
		}
		return luckActivityItemList;
	}
	
	/**
	 * 异步获取头图信息
	 * @param listener
	 * @param city
	 */
	public static void getHeadPicAction(final OnGetHeadPicListener listener,final String city) {
		// The parameters are encoded as GBK, and headVersion is fixed at "2", which the
		// synchronous overload does not send.
		RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("regionName", city);
		params.addBodyParameter("headVersion", "2");
		String url = Constant.QUERY_HEAD_PIC;
		RequestCallBack<String> rc = new RequestCallBack<String>() {
			// Each call to this method builds a new callback, so this list does not carry over
			// between requests.
			List<HeadPicBean> headPics = new ArrayList<HeadPicBean>();
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.d("头图",responseInfo.result);
				JSONObject jsonObject;
				try {
					// A body that is not JSON lands in the JSONException handler and reports
					// failure.
					jsonObject = new JSONObject(responseInfo.result);
					if (!jsonObject.has("returnCode")) {
						listener.OnGetHeadPic(false, null);
						return;
					}
					String returnCode = jsonObject.optString("returnCode");
					if (!"00".equals(returnCode)) {
						listener.OnGetHeadPic(false, null);
						return;
					}
					// getJSONArray throws JSONException when headFigure is missing, unlike
					// optJSONArray in the synchronous version, so the listener gets a failure
					// instead of an empty success.
					JSONArray jsonArray = jsonObject.getJSONArray("headFigure");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						HeadPicBean headPicBean = new HeadPicBean();
						// Each bean is tagged with the requested city, which the synchronous
						// version leaves unset.
						headPicBean.setCity(city);
						if(object.has("id")){
							headPicBean.setId(object.getString("id"));
						}
						if(object.has("title")){
							headPicBean.setTitle(object.getString("title"));
						}
						if(object.has("image_path")){
							headPicBean.setImagePath(object.getString("image_path"));
						}
						if(object.has("url")){
							headPicBean.setUrl(object.getString("url"));
						}
						headPics.add(headPicBean);
					}
					// The database calls run only after the whole array has parsed, so a parse
					// error partway through skips both calls. The delete runs before the save of
					// this reply's entries.
					DbOperator.deleteAllHeadPics();
					DbOperator.saveHeadPics(headPics);
					// The listener hears of success after the database calls, and receives the
					// same list that was passed to saveHeadPics.
					listener.OnGetHeadPic(true, headPics);
				} catch (JSONException e) {
					e.printStackTrace();
					listener.OnGetHeadPic(false, null);
					return;					
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Network or HTTP failures reach the listener as false with a null list, the same
				// signal as a bad returnCode.
				error.printStackTrace();
				listener.OnGetHeadPic(false, null);
			}
		};
		
		Http.post_Gbk(url, params, rc);
	}

	/**
	 * 同步获取头图信息
	 */
	public static List<HeadPicBean> getHeadPicAction(Context context,
			String city) {
		// Returned as-is on every failure path, so this overload never returns null, unlike the
		// promotion query.
		List<HeadPicBean> headPics = new ArrayList<HeadPicBean>();
		String requestUrl = Constant.QUERY_HEAD_PIC;
		Map<String, String> paramMap = new HashMap<String, String>();
		// Only regionName is sent: there is no headVersion here and no database write.
		paramMap.put("regionName", city);

		HttpResponseInfo responseInfo = HttpClient.doHttpRequestByGBK(
				requestUrl, paramMap, context);
		try {
			JSONObject jsonObject = new JSONObject(
					responseInfo.getResponseBodyString());
			if (!jsonObject.has("returnCode")) {
				return headPics;
			}
			String returnCode = jsonObject.optString("returnCode");
			if (!"00".equals(returnCode)) {
				return headPics;
			}

			// A missing headFigure gives null here, and length() then throws NullPointerException.
			// The Throwable catch swallows it, so the list comes back empty.
			JSONArray jsonArray = jsonObject.optJSONArray("headFigure");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				HeadPicBean headPicBean = new HeadPicBean();
				if (object.has("id")) {
					headPicBean.setId(object.getString("id"));
				}
				if (object.has("title")) {
					headPicBean.setTitle(object.getString("title"));
				}
				if (object.has("image_path")) {
					headPicBean.setImagePath(object.getString("image_path"));
				}
				if (object.has("url")) {
					headPicBean.setUrl(object.getString("url"));
				}
				// A JSONException on a later non-object entry leaves the earlier entries in the
				// returned list.
				headPics.add(headPicBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable thr) {
			// 其他异常时返回已解析的部分
		}
		return headPics;
	}
}
