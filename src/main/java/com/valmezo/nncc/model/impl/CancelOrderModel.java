/*
 * Requests cancellation of an order by id over a session-bound POST and reports the outcome to an
 * ICancelOrderListener. checkOrderID sets the URL and a fresh one-entry parameter map, then sends
 * them with the shared callBack, which parses the reply with Gson into BaseInfo.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICancelOrderModel;
import com.valmezo.nncc.model.listener.ICancelOrderListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderModel implements ICancelOrderModel {

	private ICancelOrderListener listener;
	private String url;
	private Map<String, String> params;

	public CancelOrderModel(ICancelOrderListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void checkOrderID(String orderID) {
		// The URL is assigned on every call rather than in the constructor, so the field stays
		// null until the first request is made.
		url = "https://m.shop-backend.example//order/userCancelOrder.action";
		params = new HashMap<String, String>();
		params.put("orderId", orderID);
		QNHttp.postBySessionId(url, params, callBack);
	}

	CommonCallBack<String> callBack = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("取消订单返回的json> " + responseInfo);
			Gson gson = new Gson();
			BaseInfo result;
			try {
				result = gson.fromJson(responseInfo, BaseInfo.class);
				if (listener != null) {
					// Only "00" is success; "20" and all other codes give "returnError". Transport
					// failures below give "returnFailure", so the listener can tell the two cases
					// apart.
					if (result.getReturnCode().equals("00")) {
						listener.onSuccess(result);
					} else if (result.getReturnCode().equals("20")) {
						listener.onError("returnError");
					} else {
						listener.onError("returnError");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onError("returnError");
			}

		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("CancelOrder onFailure ");
			if (listener != null) {
				listener.onError("returnFailure");
			}
		}

	};

}
