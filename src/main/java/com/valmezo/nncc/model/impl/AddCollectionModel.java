/*
 * Sends an add-to-collection request for an entity and phone number through QNHttp's session-bound
 * POST, then turns the JSON reply into a listener callback. addCollection builds the parameters
 * and passes them to the shared callBack field, which parses the body with Gson into BaseInfo and
 * routes the result to the ICollectionListener given in the constructor.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IAddCollectionModel;
import com.valmezo.nncc.model.listener.ICollectionListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddCollectionModel implements IAddCollectionModel {

	final String tag = this.toString();
	private String url = null;
	private ICollectionListener listener;
	Map<String, String> params;

	public AddCollectionModel(ICollectionListener listener) {
		this.listener = listener;
		url = "https://m.shop-backend.example/order/addCollection.action";
	}

	@Override
	public void addCollection(String entId, String phoneNumber) {
		// A new map is made on each call, so values from an earlier request do not carry over into
		// the next one.
		params = new HashMap<String, String>();
		params.put("phoneNumber", phoneNumber);
		params.put("entId", entId);
		QNHttp.postBySessionId(url, params, callBack);
	}

	CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.d("添加收藏返回的Json ：" + responseInfo);
			Gson gson = new Gson();
			BaseInfo result;
			try {
				result = gson.fromJson(responseInfo, BaseInfo.class);
				// Only return code "00" counts as success; "20" and every other code report
				// "returnError", as does any exception thrown while parsing, including a missing
				// returnCode.
				if (result.getReturnCode().equals("00")) {
					listener.onSuccess(result);
				} else if (result.getReturnCode().equals("20")) {
					listener.onError("returnError");
				} else {
					listener.onError("returnError");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError("returnError");
				}
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("SuggestModel onFailure ");
			if(listener != null) {
				listener.onError("获取网络连接失败");
			}
		}

	};
}
