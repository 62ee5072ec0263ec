/*
 * Loads lottery information. getLuckInfo posts a fixed first page of 13 entries, the stored
 * coordinates, a region, and column and channel ids from Constant. The callback maps the reply
 * into LuckInfo and forwards it only when the code is "00". Parse failures, other codes and
 * transport errors all reach listener.onError.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.discover.LuckInfo;
import com.valmezo.nncc.model.IGetLuckInfoModel;
import com.valmezo.nncc.model.listener.IGetLuckInfoListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.Constant;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetLuckInfoModel implements IGetLuckInfoModel {

	final String tag = toString();
	private String url = null;
	Map<String, String> params = null;
	CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("GetLuckInfoModel onSuccess "+responseInfo);

			Gson gson = new Gson();
			LuckInfo luckInfo;
			// A Gson exception becomes a null result instead of escaping the callback. It then
			// falls into the same error branch as a non-"00" code.
			try {
				luckInfo = gson.fromJson(responseInfo, LuckInfo.class);
			} catch (Exception e) {
				luckInfo = null;
			}
			if(listener != null){

				// Calling equals on the literal "00" also covers a null return code without
				// throwing.
				if(luckInfo != null && "00".equals(luckInfo.getReturnCode())){
					listener.onSuccess(luckInfo);
				} else {
					listener.onError("获取数据失败");
				}
			}

		}

		@Override
		public void onError(Exception e) {
			LogUtils.e("GetCodeModel onFailure ");
			if(listener != null){
				listener.onError("获取网络连接失败");
			}
		}
	};
	private IGetLuckInfoListener listener;

	public GetLuckInfoModel(IGetLuckInfoListener listener) {
		this.listener = listener;
		url = "http://m.shop.example//nncp/lottery.action";
	}

	@Override
	public void getLuckInfo() {
		params = new HashMap<>();
		params.put("pageIndex", "1");
		params.put("pageSize", "13");
		// Here index 0 of getLongitudeLatitude() is sent as longitude and index 1 as latitude.
		params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[0]);
		params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[1]);
		// A city picked by the user is sent as is. Only when getSelectedCity() returns an empty
		// string is the detected location city sent instead.
		if(LoginInfoUtil.getSelectedCity().equals("")){
			params.put("regionName", LoginInfoUtil.getLocationCity());
		}else {
			params.put("regionName", LoginInfoUtil.getSelectedCity());
		}
		params.put("columnId", Constant.LUCKY_COLUMN_ID);
		params.put("channelId", Constant.LUCKY_CHANNEL_ID);
		params.put("channelType", "3");
		QNHttp.post(url, params, commonCallBack);

	}
}
