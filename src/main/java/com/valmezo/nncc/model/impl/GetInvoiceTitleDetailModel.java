/*
 * Fetches one invoice title by id. getInvoiceTitleDetial posts the id as headerId through the
 * session-based post. The callback checks returnCode with org.json before mapping the body into
 * InvoiceTitleDetailInfo with Gson. A "00" code yields onsuccess; otherwise returnMsg is passed to
 * onfailure.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleDetailInfo;
import com.valmezo.nncc.model.IGetInvoiceTitleDetailModel;
import com.valmezo.nncc.model.listener.IGetInvoiceTitleDetialListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetInvoiceTitleDetailModel implements IGetInvoiceTitleDetailModel{

	Map<String,String> paramMap;
	IGetInvoiceTitleDetialListener listener;

	String url;
	public GetInvoiceTitleDetailModel(IGetInvoiceTitleDetialListener listener){
		this.listener = listener; 
		this.url = "https://m.shop.example/" + URLs.GET_INVOICE_TITLE_DETIAL;
	}
	@Override
	public void getInvoiceTitleDetial(String titleId) {
		paramMap = new HashMap<>();
		paramMap.put("headerId", titleId);
		QNHttp.postBySessionId(url, paramMap, commonCallBack);
		
	}
	
	CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
		
		@Override
		public void onSuccess(String responseInfo) {
			LogUtils.e("InvoiceTitleDetail : " + responseInfo);
			
			// The catch takes any Exception. So a Gson mapping error, a malformed body, or a
			// missing returnCode or returnMsg all end in onfailure("提交错误"), not in a crash inside
			// the callback.
			try {
				JSONObject jsonObject = new JSONObject(responseInfo);
				if(jsonObject.getString("returnCode").equals("00")){
					Gson gson = new Gson();
					InvoiceTitleDetailInfo titleDetailInfo = gson.fromJson(responseInfo, InvoiceTitleDetailInfo.class);
					listener.onsuccess(titleDetailInfo);
				}else{
					listener.onfailure(jsonObject.getString("returnMsg"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				listener.onfailure("提交错误");
			}
			
		}
		
		@Override
		public void onError(Exception e) {
			LogUtils.d("GetInvoiceTitleDetail onFailure ");

			// Transport failures use their own text, which tells them apart from the parse failure
			// above.
			if (listener != null) {
				listener.onfailure("获取网络连接失败");
			}
		}
	};

}
