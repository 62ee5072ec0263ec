/*
 * Fetches a RemainTime record for the given wapId, entId and phoneNumber and passes it to the
 * listener. The constructor fixes the endpoint, getRemainTime builds the form and posts it, and
 * commonCallBack parses the reply with Gson. The parsed record is forwarded without checking any
 * return code.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.discover.RemainTime;
import com.valmezo.nncc.model.IGetRemainTimeModel;
import com.valmezo.nncc.model.listener.IGetRemainTimeListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetRemainTimeModel implements IGetRemainTimeModel {
	final String tag = this.toString();
	
	/**
	 * 各种自定义接口对象
	 */
	private IGetRemainTimeListener listener;
	/**
	 *  访问接口的URL 字符串
	 */
	private String url = null;
	
	Map<String, String> params = null;

	/**
	 * 显示返回数据的回调接口
	 */
	
	CommonCallBack<String> commonCallBack=new CommonCallBack<String>(){

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.d("GetRemainTimeModel onSuccess ");
			LogUtils.e(responseInfo);
			
			Gson gson = new Gson();
			RemainTime remainTime = gson.fromJson(responseInfo,
					RemainTime.class);
			// The parsed object is passed on as is; any return code inside it is left for the
			// listener to judge.
			listener.onSuccess(remainTime);
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("GetRemainTimeModel onFailure ");
			// A failure of the request itself reaches the listener as onError with a fixed
			// message.
			if(listener != null)
	            listener.onError("获取网络连接失败");
		}
	};


	/**
	 * @param listener
	 *            回调接口
	 */
	public GetRemainTimeModel(IGetRemainTimeListener listener) {
		this.listener = listener;
		// The endpoint is set once here and reused by every call.
		url = "https://m.server.example/nncp/getRemainTime.action";
	}

	@Override
	public void getRemainTime(String wapId, String entId, String phoneNumber) {

		params = new HashMap<String, String>();
		params.put("wapId", wapId);
		params.put("entId", entId);
		params.put("phoneNumber", phoneNumber);
		// versionCode is sent as the fixed text "11", not read from the installed package.
		params.put("versionCode", "11");
		QNHttp.post(url, params,commonCallBack);
	}

}
