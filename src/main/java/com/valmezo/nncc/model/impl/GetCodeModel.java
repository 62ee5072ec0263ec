/*
 * Requests a verification code for a phone number, sending the number with a fixed action value of
 * "17" by plain POST. The reply is parsed as BaseInfo, and a "00" returnCode passes the server's
 * returnMsg to listener.onSuccess. A parse error, a non-"00" code and a network error all call
 * onSuccess as well, but with the literal "returnError". Callers must compare the argument against
 * that string to tell failure from success.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IGetCodeModel;
import com.valmezo.nncc.model.listener.IGetCodeListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GetCodeModel implements IGetCodeModel{

	final String tag = toString();
	private IGetCodeListener listener;
	private String url = null;
	Map<String,String> params = null;

	public GetCodeModel(IGetCodeListener listener) {
		this.listener = listener;
		url = "https://m.shop-cloud.example//nncpverify/getCode.action";

	}

	CommonCallBack<String> callBack = new CommonCallBack<String>()
	{

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("GetCodeModel onSuccess "+responseInfo );
			try {
				new String(responseInfo.getBytes( "gbk" ),"utf-8");
				new String(responseInfo.getBytes( "utf-8" ),"gbk");
				new String(responseInfo.getBytes( "gb2312" ),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Gson gson = new Gson();
			BaseInfo info = null;
			try {
				// A RuntimeException from Gson, such as a syntax error, is swallowed here so that
				// info stays null and the branch below reports "returnError".
				info = gson.fromJson(responseInfo,BaseInfo.class);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			if(listener != null) {
				if(info != null && "00".equals(info.getReturnCode())) {
					listener.onSuccess(info.getReturnMsg());
				}else{
					listener.onSuccess("returnError");
				}
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("GetCodeModel onFailure ");
			if(listener != null) {
				listener.onSuccess("returnError");
			}
		}
	};

	@Override
	public void getCode(String phoneNum) {
		LogUtils.d("GetCodeModel","getCode( " + phoneNum );
		params = new HashMap<>();
		params.put("phoneNumber",phoneNum);
		params.put("action","17");
		QNHttp.post(url, params, callBack);
	}
}
