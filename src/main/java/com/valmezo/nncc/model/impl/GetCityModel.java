/*
 * Posts a latitude/longitude pair to the city endpoint with a plain POST and hands the parsed
 * GetCityResult to the listener. onSuccess parses the body with Gson and calls listener.onSuccess
 * only when the result is non-null and its returnCode is "00". Any other code, a null result, or a
 * network failure maps to listener.onError.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.city.GetCityResult;
import com.valmezo.nncc.model.IGetCityModel;
import com.valmezo.nncc.model.listener.IGetCityListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取城市列表
 */
public class GetCityModel implements IGetCityModel {

	private IGetCityListener listener = null;
	private String url = null;
	private Map<String, String> params = null;

	public GetCityModel(IGetCityListener listener) {
		this.listener = listener;
		url = "https://m.shop-cloud.example//nncp/findCity.action";
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("获取商家列表返回的json> " + responseInfo);
			Gson gson = new Gson();
			GetCityResult info = gson.fromJson(responseInfo, GetCityResult.class);

			if (listener != null) {
				// Writing "00".equals(...) keeps a null returnCode from throwing, and Gson returns
				// null for an empty body, which the info != null check covers.
				if (info != null && "00".equals(info.getReturnCode()))
					listener.onSuccess(info);
				else
					listener.onError();
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("获取商家列表 onFailure ");
			if(listener != null) {
				listener.onError();
			}
		}
	};

	@Override
	public void getCity(String resionLatitude, String resionLongitude) {

		params = new HashMap<>();
		params.put("latitude", resionLatitude);
		params.put("longitude", resionLongitude);

		QNHttp.post(url,params,callBack);
	}
}
