/*
 * Claims a coupon by posting the phone number (as "dphoneNumber"), wapId and entId, then parses
 * the reply into GetCouponMessage with Gson. The "info.coupon_detail" field is read a second time
 * with org.json and overwrites the Gson value: a string is copied in, and anything else becomes an
 * empty string. An exception anywhere in parsing reports a connection-failure message. Otherwise a
 * set listener gets the message object without any returnCode check.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.discover.GetCouponMessage;
import com.valmezo.nncc.model.IGetCouponModel;
import com.valmezo.nncc.model.listener.IGetCouponListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetCouponModel implements IGetCouponModel{

	final String tag = toString();
	private IGetCouponListener listener;
	private String url = null;
	Map<String,String> params = null;

	public GetCouponModel(IGetCouponListener listener) {

		this.listener = listener;
		url = "https://m.shop-cloud.example/nncp/downloadkey.action";
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>()
	{

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("GetCouponModel",responseInfo.toString());
			LogUtils.e(responseInfo);
			Gson gson = new Gson();
			JSONObject infoJO;
			GetCouponMessage getCouponMessage = new GetCouponMessage();
			try {
				// This throws when the body lacks an "info" object, which sends the call to the
				// error branch before Gson runs.
				infoJO = new JSONObject(responseInfo).getJSONObject("info");
				getCouponMessage = gson.fromJson(responseInfo,GetCouponMessage.class);
				// opt returns null for a missing key, so an absent field also takes the else
				// branch and becomes "".
				if (infoJO.opt("coupon_detail") instanceof String){
					String coupon_detail = (String) infoJO.get("coupon_detail");
					getCouponMessage.getInfo().setCoupon_detail(coupon_detail);
					LogUtils.e("GetCouponModel","string");
				}else{
					LogUtils.e("GetCouponModel","Object");
					getCouponMessage.getInfo().setCoupon_detail("");
				}

			} catch (Exception e) {
				e.printStackTrace();
				if(listener != null) {
					listener.onError("获取网络连接失败");
				}
				return;
			}
			if(listener != null) {
				listener.onSuccess(getCouponMessage);
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("GetCouponModel onFailure ");
			if(listener != null) {
				listener.onError("获取网络连接失败");
			}
		}
	};

	@Override
	public void getCouponModel(String wapId, String entId, String phoneNum) {
		params = new HashMap<>();
		params.put("dphoneNumber",phoneNum);
		params.put("wapId",wapId);
		params.put("entId",entId);
		QNHttp.post(url, params, callBack);
	}
}
