/*
 * Posts an enterprise id to the direct-pay privilege endpoint with the session-bound POST and
 * relays the outcome to the listener given at construction. getDirectPayPrivilege builds a fresh
 * params map on each call and hands it, with the shared callBack, to QNHttp. The callBack only
 * checks that the body parses as BaseInfo, then passes the raw JSON string to getPrivilegeSuccess.
 * A parse failure or a network error calls getPrivilegeError instead.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IDirectPayPrivilegeModel;
import com.valmezo.nncc.model.listener.IDirectPrivilegeListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取直接支付信息（优惠信息）
 */
public class DirectPrivilegeModel implements IDirectPayPrivilegeModel {

	final String tag = toString();
	private IDirectPrivilegeListener listener;
	private String url = null;
	Map<String,String> params = null;

	public DirectPrivilegeModel(IDirectPrivilegeListener listener) {
		this.listener = listener;
		url = "https://m.shop-cloud.example/" + URLs.GET_DIRECT_PAY_PRIVILEGE;
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>()
	{

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("获取直接支付优惠 返回的json> " + responseInfo);
			Gson gson = new Gson();
			BaseInfo info;
			try {
				// The parsed object serves only as a format check; the listener receives the raw
				// response string, not info.
				info = gson.fromJson(responseInfo, BaseInfo.class);
			} catch (JsonParseException e) {
				if(listener != null) {
					listener.getPrivilegeError();
				}
				return;
			}
			if(listener != null) {
				listener.getPrivilegeSuccess(responseInfo);
			}
		}
		@Override
		public void onError(Exception e) {
			LogUtils.d("获取直接支付优惠 onFailure ");
			if(listener != null) {
				listener.getPrivilegeError();
			}
		}
	};

	@Override
	public void getDirectPayPrivilege(String entId) {

		params = new HashMap<>();
		params.put("entId", entId);
		QNHttp.postBySessionId(url, params, callBack);
	}
}
