/*
 * Loads an invoice record with two requests. getInvoiceDetail posts the same invoice id to a
 * detail endpoint and to a view endpoint, each with its own param map and callback. A "00" detail
 * reply is mapped into InvoiceDetailInfo for listener, and a "00" view reply hands its imgPath
 * string to listenerLook. Every failure from either request goes through listener.onFailure, never
 * through listenerLook.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;
import com.valmezo.nncc.model.IGetInvoiceDetailModel;
import com.valmezo.nncc.model.listener.IGetInvoiceDetailListener;
import com.valmezo.nncc.model.listener.ILookOverInvoiceListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInvoiceDetailModle implements IGetInvoiceDetailModel{

	Map<String,String> params;
	Map<String,String> paramsLook;
	final String tag = toString();

	
	IGetInvoiceDetailListener listener;
	ILookOverInvoiceListener listenerLook;
	String url;//发票详情
	String urllook;//查看发票
	
	

	public GetInvoiceDetailModle(IGetInvoiceDetailListener listener ,ILookOverInvoiceListener listenerLook ){
		
		this.listener = listener; 
		this.listenerLook = listenerLook;
		
		// Both endpoints join the same host prefix with a relative path taken from URLs.
		this.url = "https://m.shop.example/" + URLs.GET_INVOICE_DETIAL;
		this.urllook = "https://m.shop.example/" + URLs.LOOKOVER_INVOICE;
		
	}

	@Override
	public void getInvoiceDetail(String invoiceId) {
		
		params = new HashMap<String, String>();
		params.put("invoiceRecordId", invoiceId);
		// The second post is issued straight after the first without waiting for it. The view
		// request does not depend on the detail result, and the two replies can arrive in either
		// order.
		QNHttp.postBySessionId(url, params, commonCallBack); 
		
		paramsLook = new HashMap<String, String>();
		paramsLook.put("invoiceRecordId", invoiceId);
		QNHttp.postBySessionId(urllook, paramsLook, commonCallBacklook); 

		
	}	
		
	CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("获取发票详情"+responseInfo);

			try {
				JSONObject jsonObject = new JSONObject(responseInfo);
				// returnCode is read with org.json first, so returnMsg can be passed on when the
				// call fails; Gson maps the full body only on success. A missing key or malformed
				// body throws JSONException, which ends in the "解析出现异常" failure.
				if(jsonObject.getString("returnCode").equals("00")){
					Gson gson = new Gson();
					InvoiceDetailInfo invoiceInfo = gson.fromJson(responseInfo, InvoiceDetailInfo.class);
					listener.onSuccess(invoiceInfo);

				}else{
					listener.onFailure(jsonObject.getString("returnMsg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onFailure("解析出现异常");
			}
		
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("getInvoicedetil onFailure ");

			if (listener != null) {
				listener.onFailure("获取网络连接失败");
			}
		}
	};
	
	CommonCallBack<String> commonCallBacklook = new CommonCallBack<String>() {

		@Override
		public void onSuccess(String responseInfo) {

			LogUtils.e("LookOvreINvocie : " + responseInfo);
			try {
				JSONObject jsonObject = new JSONObject(responseInfo);
				// Only the imgPath field is extracted here; the rest of the view reply is not
				// mapped into any object.
				if(jsonObject.getString("returnCode").equals("00")){
					listenerLook.onsucess(jsonObject.getString("imgPath"));
				}else{
					listener.onFailure(jsonObject.getString("returnMsg"));
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onFailure("提交错误");
			}
		}

		@Override
		public void onError(Exception e) {
			LogUtils.d("lookOverInvoice onFailure ");
			if (listener != null) {
				listener.onFailure("获取网络连接失败");
			}

		}
	};

}
