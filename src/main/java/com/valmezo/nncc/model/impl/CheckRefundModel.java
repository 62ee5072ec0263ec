/*
 * Queries the refund result for an order id over a session-bound POST and hands the parsed
 * BaseInfo to an ICheckRefundListener. checkOrderID fills the URL and a one-entry map on each
 * call, and the shared callBack parses the reply with Gson.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICheckRefundModel;
import com.valmezo.nncc.model.listener.ICheckRefundListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CheckRefundModel implements ICheckRefundModel {

	private ICheckRefundListener listener;
	private String url;
	private Map<String, String> params;

	public CheckRefundModel(ICheckRefundListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void checkOrderID(String orderID) {
		url = "https://m.shop-backend.example//order/queryRefundResult.action";
		params = new HashMap<String, String>();
		params.put("orderId", orderID);
		QNHttp.postBySessionId(url, params, callBack);
	}

	CommonCallBack<String> callBack = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("获取退款返回的json> " + responseInfo);
			Gson gson = new Gson();
			BaseInfo baseInfo;
			try {
				baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
				// When no listener is set, a reply that parsed successfully is dropped without any
				// callback.
				if (listener != null) {
					// Return code "00" means success, while "20" and any other code give
					// "returnError". Network failures give "returnFailure" instead.
					if (baseInfo.getReturnCode().equals("00")) {
						listener.onSuccess(baseInfo);
					} else if (baseInfo.getReturnCode().equals("20")) {
						listener.onError("returnError");
					} else {
						listener.onError("returnError");
					}
				}
			} catch (Exception e) {
				// A body that Gson cannot parse, or one without a returnCode, is reported the same
				// way as a server error code.
				e.printStackTrace();
				listener.onError("returnError");
			}

		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("GetCheckRefundModel onFailure ");
			if (listener != null) {
				listener.onError("returnFailure");
			}
		}

	};

}
