/*
 * Cancels a saved favourite. deleteCollection posts the entity id and phone number with the
 * session id to the endpoint fixed at construction, and the callback parses the reply into
 * BaseInfo and tells the listener whether it succeeded.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICollectionModel;
import com.valmezo.nncc.model.listener.ICollectionListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/*
 *    描述：删除收藏的接口实现
 */
public class DeleteCollectionModel implements ICollectionModel {
	final String tag = toString();
	private String url = null;
	Map<String, String> params = null;
	private ICollectionListener listener ;
	
	public DeleteCollectionModel(ICollectionListener listener) {
		this.listener = listener ;
		url = "https://m.diningapp.example/order/cancelCollection.action" ;
	}


	@Override
	public void deleteCollection(String entId,String phoneNum) {
		params = new HashMap<String,String>() ;
		// The single id is sent under the plural key entIds, unchanged.
		params.put("entIds", entId) ;
		params.put("phoneNumber", phoneNum) ;
		QNHttp.postBySessionId(url, params, callBack);
	}


	CommonCallBack<String> callBack = new CommonCallBack<String>() {
		@Override
		public void onSuccess(String responseInfo) {

			LogUtils.e("取消收藏返回的Json "+ responseInfo);
			Gson gson = new Gson() ;
			BaseInfo result = null ;
			try {
				result = gson.fromJson(responseInfo, BaseInfo.class) ;
			} catch (JsonParseException e) {
				LogUtils.d("DeleteCollectionModel parse failure ");
			}
			// A body that fails to parse leaves result null and is reported as "returnError". Only
			// returnCode "00" reaches onSuccess; every other code, "20" included, gives the same
			// error.
			if (result == null) {
				listener.onError("returnError");
			} else if ("00".equals(result.getReturnCode())) {
				listener.onSuccess(result);
			} else if("20".equals(result.getReturnCode())){
				listener.onError("returnError");
			}else {
				listener.onError("returnError");
			}

		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("DeleteCollectionModel onFailure ");
			if (listener != null) {
				// Transport failures use the separate code "onFailure", which lets the listener
				// tell them apart from server rejections.
				listener.onError("onFailure");
			}
		}
	};
	
}
