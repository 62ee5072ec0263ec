/*
 * Loads the coupon and offer details for an order before it is submitted, posting its orderId and
 * parsing the reply as CouponsMessageInfo. A "00" returnCode passes the parsed result to
 * onGetCouponSuccess. Every other outcome reports the same "returnError" string to
 * onGetCouponFailure: code "20", any other code, a parse exception and a network error.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.CouponsMessageInfo;
import com.valmezo.nncc.model.IGetCouponsMessageModel;
import com.valmezo.nncc.model.listener.IGetCouponsMessageListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 *  提交订单前获取优惠券信息
 */
public class GetCouponsMessageModel implements IGetCouponsMessageModel {
	private IGetCouponsMessageListener listener;
	private String url;
	private Map<String, String> params;

	public GetCouponsMessageModel(IGetCouponsMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void getCouponsMessageParams(String orderID) {
		// The endpoint is assigned on each call rather than in the constructor, so url is null
		// until the first request.
		url = "https://m.shop-cloud.example//nncp/order/orderDishInfo.action";
		params = new HashMap<>();
		params.put("orderId", orderID);
		QNHttp.post(url, params, callBack);
	}

	private CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("提交订单前获取优惠信息 返回的json>", responseInfo);
			Gson gson = new Gson();
			try {
				CouponsMessageInfo result = gson.fromJson(responseInfo, CouponsMessageInfo.class);
				if (listener != null) {
					// A missing returnCode makes getReturnCode() return null and this equals call
					// throw, which the catch turns into "returnError".
					if (result.getReturnCode().equals("00")) {
						listener.onGetCouponSuccess(result);
					} else if (result.getReturnCode().equals("20")) {
						listener.onGetCouponFailure("returnError");
					} else {
						listener.onGetCouponFailure("returnError");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onGetCouponFailure("returnError");
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("提交订单前获取优惠信息 onFailure");
			if (listener != null) {
				listener.onGetCouponFailure("returnError");
			}
		}
	};


}
