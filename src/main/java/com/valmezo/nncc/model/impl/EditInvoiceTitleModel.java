/*
 * Submits an invoice-title JSON string under the "header" form field with the session-bound POST
 * and reports the server's verdict to the listener. The shared commonCallBack reads returnCode
 * from the reply: "00" sends returnMsg to onsuccess, and any other code sends returnMsg to
 * onfailure. A body that is not JSON reports a fixed submit-error message, and a network error
 * reports a fixed connection-failure message.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IEditInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IEditInvoiceTitleListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInvoiceTitleModel implements IEditInvoiceTitleModel {
    String tag = this.toString();
    String url;
    Map<String,String> params;
    IEditInvoiceTitleListener listener;
    public EditInvoiceTitleModel(IEditInvoiceTitleListener listener){
        this.listener = listener;
		url = "https://m.shop-cloud.example/" + URLs.EDIT_INVOICE_TITLE;

    }

    @Override
    public void editInvoiceModel(String invoicetitleJson) {

        params = new HashMap<>();
        // The whole title travels as one JSON string, so the caller must serialize it before
        // calling.
        params.put("header",invoicetitleJson);
        QNHttp.postBySessionId(url,params,commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("editinvoicetitle : "+responseInfo);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseInfo);
                // getString throws JSONException when returnCode or returnMsg is missing. That
                // lands in the catch below, so the listener gets the fixed message rather than a
                // server message.
                if(jsonObject.getString("returnCode").equals("00")){
                    listener.onsuccess(jsonObject.getString("returnMsg"));
                }else {
                    listener.onfailure(jsonObject.getString("returnMsg"));
                }
            }catch (JSONException e) {
                e.printStackTrace();
                listener.onfailure("提交错误");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("editInvoiceTitle onFailure ");
            if(listener != null) {
                listener.onfailure("获取网络连接失败");
            }
        }
    };
}
