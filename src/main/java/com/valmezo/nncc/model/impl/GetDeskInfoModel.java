/*
 * Looks up a merchant's table details by entId and resourceId with a plain POST and parses the
 * reply as GetDeskInfoResult. A "00" returnCode hands the result to listener.getDeskInfo. Code
 * "20", any other code, or an exception while parsing reports "returnError". A network error
 * reports "returnFailure", so the listener can tell a bad reply from a failed connection.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.model.IGetDeskInfoModel;
import com.valmezo.nncc.model.listener.IGetDeskInfoListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取商家桌位信息
 */
public class GetDeskInfoModel implements IGetDeskInfoModel {
	private IGetDeskInfoListener listener;
	private String url;
	private Map<String, String> params;

	public GetDeskInfoModel(IGetDeskInfoListener listener) {
		this.listener = listener;
	}

	@Override
	public void getParams(String entId, String resourceId) {
		// url and params are rebuilt on every call, so each request carries only this call's two
		// ids.
		url = "https://m.shop-cloud.example//order/getDeskInfoById.action";
		params = new HashMap<>();
		params.put("entId", entId);
		params.put("resourceId", resourceId);
		QNHttp.post(url, params, callBack);
	}

	private CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("获取商家桌位信息返回的json> " + responseInfo);
			Gson gson = new Gson();
			try {
				GetDeskInfoResult result = gson.fromJson(responseInfo, GetDeskInfoResult.class);
				if (listener != null) {
					if (result.getReturnCode().equals("00")) {
						listener.getDeskInfo(result);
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
			LogUtils.e("GetEntId onFailure ");
			if (listener != null) {
				listener.onError("returnFailure");
			}
		}
	};
}
