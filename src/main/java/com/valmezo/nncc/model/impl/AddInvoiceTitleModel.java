/*
 * Posts an invoice title, which the caller supplies as a ready-made JSON string, with the session
 * and relays the server's message to an IAddInvoiceTitleListener. The URL is fixed in the
 * constructor as a host plus URLs.ADD_INVOICE_TITLE, and addInvoiceTitle wraps the string in a
 * one-entry map. The shared commonCallBack then reads the reply with org.json.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IAddInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IAddInvoiceTitleListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceTitleModel implements IAddInvoiceTitleModel {

	final String tag = this.toString();
	IAddInvoiceTitleListener listener = null;
	String url = null;
	Map<String, String> params = null;

	public AddInvoiceTitleModel(IAddInvoiceTitleListener listener) {
		super();
		this.listener = listener;
		url = "https://m.shop-backend.example/" + URLs.ADD_INVOICE_TITLE;
	}

	@Override
	public void addInvoiceTitle(String pasramsJson) {
		params = new HashMap<String, String>();
		// The whole JSON payload travels as the single form field "header" and is neither parsed
		// nor checked here.
		params.put("header", pasramsJson);
		QNHttp.postBySessionId(url, params, commonCallBack);
	}

	CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("addTitle : " + responseInfo);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseInfo);
				// Success and failure both pass the server's returnMsg to the listener. A reply
				// that is not JSON, or that lacks returnCode or returnMsg, falls into the catch
				// and reports a generic error.
				if (jsonObject.getString("returnCode").equals("00")) {
					listener.onSuccess(jsonObject.getString("returnMsg"));
				} else {
					listener.onError(jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onError("提交错误");
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("SearchMyCouponstModel onFailure ");
			if(listener != null) {
				listener.onError("获取网络连接失败");
			}
		}

	};
}
