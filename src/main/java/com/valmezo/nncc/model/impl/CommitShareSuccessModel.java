/*
 * Records a completed share with the server. shareSuccess posts nine share fields to
 * URLs.COMMIT_SHARE_RECORD through QNHttp.post rather than the session-id variant, and the
 * callback reports the parsed BaseInfo or an error text to the listener.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICommitShareSuccessModel;
import com.valmezo.nncc.model.listener.ICommitShareSuccessListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/*
 *    描述：提交分享记录的接口
 */
public class CommitShareSuccessModel implements ICommitShareSuccessModel {
	final String tag = toString();
	private String url = null;
	Map<String, String> params = null;
	private ICommitShareSuccessListener listener ;
	
	public CommitShareSuccessModel(ICommitShareSuccessListener listener) {
		this.listener = listener ;
		// The endpoint is set once at construction and reused for every shareSuccess call.
		url = URLs.COMMIT_SHARE_RECORD ;
	}


	@Override
	public void shareSuccess(String pic_url, String share_url, String call_url, String entId,
			String activityType, String wapId, String content, String loginName, String mediaType) {
		// Every field is put as given, null values included; nothing is filtered out.
		params = new HashMap<String,String>() ;
		params.put("pic_url", pic_url) ;
		params.put("share_url", share_url) ;
		params.put("call_url", call_url) ;
		params.put("entId", entId) ;
		params.put("activityType", activityType) ;
		params.put("wapId", wapId) ;
		params.put("content", content) ;
		params.put("loginName", loginName) ;
		params.put("mediaType", mediaType) ;
		QNHttp.post(url, params, callBack);
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {

			LogUtils.d("提交分享成功返回的Json ："+ responseInfo);
			Gson gson = new Gson() ;
			BaseInfo result = null;
			// The one catch covers a parse failure, a null result or returnCode
			// (NullPointerException), and anything thrown by the listener's own success callback.
			// All of these are reported as "returnError".
			try {
				result = gson.fromJson(responseInfo, BaseInfo.class) ;
				if (result.getReturnCode().equals("00")) {
					listener.onCommitShareSuccess(result);
				} else if(result.getReturnCode().equals("20")){
					listener.onCommitShareError("returnError");
				}else {
					listener.onCommitShareError("returnError");
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onCommitShareError("returnError");
			}

		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("CommitShareSuccessModel onFailure ");
			if (listener != null) {
				// Network failures pass a readable message rather than the "returnError" code used
				// for server replies.
				listener.onCommitShareError("获取网络连接失败");
			}
		}
	};
	
	

}
