/*
 * Requests the discover list with a plain POST and passes the parsed DiscoverInfo to
 * listener.onSuccess when its returnCode is "00". Network failures report a fixed
 * connection-failure message through onError.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.discover.DiscoverInfo;
import com.valmezo.nncc.model.IGetDiscoverInfoModel;
import com.valmezo.nncc.model.listener.IGetDiscoverInfoListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetDiscoverInfoModel implements IGetDiscoverInfoModel {

	final String tag = toString();
	private IGetDiscoverInfoListener listener;
	private String url = null;
	Map<String,String> params = null;

	public GetDiscoverInfoModel(IGetDiscoverInfoListener listener) {

		this.listener = listener;
		url = "https://m.shop-cloud.example//nncp/queryDiscoverList.action";

	}


	CommonCallBack<String> callBack = new CommonCallBack<String>()
	{

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("GetDiscoverInfoModel onSuccess ");
			LogUtils.e(responseInfo);
			Gson gson = new Gson();
			// The whole body is mapped onto DiscoverInfo, so the listener gets that typed object
			// rather than the raw string.
			DiscoverInfo discoverInfo = gson.fromJson(responseInfo,DiscoverInfo.class);
			if(listener != null) {
				if (discoverInfo.getReturnCode().equals("00")) {
					listener.onSuccess(discoverInfo);
				}
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("GetDiscoverInfoModel onFailure ");
			if(listener != null) {
				listener.onError("获取网络连接失败");
			}
		}
	};

	@Override
	public void getDiscoverInfo(String discoverInfo) {
		params = new HashMap<>();
		// pageIndex "0" with pageSize "3" asks for one page of three entries. The coordinates and
		// region name below are constants, not the device's position.
		params.put("pageIndex","0");
		params.put("pageSize","3");
		params.put("longitude","116.305305");
		params.put("latitude","39.930295");
		params.put("regionName","北京市");
		params.put("channel","2");
		params.put("versionCode","11");
		QNHttp.post(url, params, callBack);
	}

}
