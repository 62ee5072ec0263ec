/*
 * Generic request model: get forwards any URL and parameter map to QNHttp, with or without the
 * session. The shared callback passes the raw response string untouched to an IBaseListener, so
 * parsing is left to the caller.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;

import java.util.Map;

public class BaseModel implements IBaseModel {
	private IBaseListener listener = null;

	public BaseModel(IBaseListener listener) {
		this.listener = listener;
	}

	/**
	 * @param url
	 *            访问的路径
	 * @param params
	 *            调用接口需要的参数 null 无参数时
	 * @param isNeedSessionId
	 *            是否需要SessionId
	 */
	@Override
	public void get(String url, Map<String, String> params, boolean isNeedSessionId) {
		if (isNeedSessionId) { // 需要SessionId
			// Both branches send a POST; the flag only chooses between postBySessionId and post.
			QNHttp.postBySessionId(url, params, commonCallBack);
		} else {
			QNHttp.post(url, params, commonCallBack);
		}
	}

	CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {
			if(listener != null) {
				listener.onSuccess(responseInfo);
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("onFailure ");
			if(listener != null) {
				// A network error reaches the listener as onFailure with a fixed message, and the
				// exception itself is not passed on.
				listener.onFailure("获取网络连接失败");
			}
		}

	};

}
