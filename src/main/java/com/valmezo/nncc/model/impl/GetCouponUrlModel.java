/*
 * Fetches a view link for one coupon. The request carries the logged-in user's phone, a decrypted
 * key, the stored city and coordinates, plus the coupon's detailsId and type. When the reply's
 * returnCode is "00", the callback passes viewLink to onGetWebLinkSuccess. Network errors go to
 * onGetWebLinkError with a fixed connection-failure message.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IGetCouponUrlModel;
import com.valmezo.nncc.model.listener.IGetCouponUrlListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取优惠券查看链接
 */
public class GetCouponUrlModel implements IGetCouponUrlModel {

	private IGetCouponUrlListener listener;
	private String url = null;
	private Map<String, String> params = null;
	final String tag = toString();

	public GetCouponUrlModel(IGetCouponUrlListener listener) {

		this.listener = listener;
		url = "https://m.shop-cloud.example//channelpush/getViewLink.action";
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>()
	{

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("GetCouponModel onSuccess "+responseInfo );
			try {
				JSONObject jsonObject = new JSONObject(responseInfo);
				if (jsonObject.has("returnCode")) {
					//如果返回码等于“00” 则解析返回信息
					if (jsonObject.optString("returnCode").equals("00")) {
						// optString gives "" when viewLink is absent, so the listener can receive
						// an empty link.
						String webLink = jsonObject.optString("viewLink");
						listener.onGetWebLinkSuccess(webLink);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("GetCouponUrlModel onFailure ");
			if(listener != null) {
				listener.onGetWebLinkError("获取网络连接失败");
			}
		}
	};

	/**
	 * @param couponType 优惠券类型
	 */
	@Override
	public void getCouponUrl(String detailsId ,String couponType) {
		params = new HashMap<>();
		params.put("loginName", LoginInfoUtil.getUserPhone());
		// key starts empty and stays empty when no verify code is stored. If decrypting the stored
		// code throws, the catch resets key to "", so the request is sent either way.
		String key = "";
		try {
			if (!LoginInfoUtil.getVerifyCode().equals("")){
				key = DesUtils.decrypt(LoginInfoUtil.getVerifyCode());
			}
		}catch (Exception e){
			e.printStackTrace();
			key = "";
		}

		params.put("key",key);
		params.put("regionName",LoginInfoUtil.getLocationCity());
		// getLongitudeLatitude is read as a two-element array, with longitude at index 0 and
		// latitude at index 1.
		params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[0]);
		params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[1]);
		params.put("detailsId",detailsId);
		params.put("couponType",couponType);
		QNHttp.post(url, params, callBack);
	}
}
