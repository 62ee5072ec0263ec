/*
 * Submits an invoice request and turns the server's JSON reply into one success or failure call on
 * the listener given at construction. The constructor fixes the endpoint once. makeoutInvoice
 * wraps the caller's JSON string as the single form field "invoice" and hands it, with the shared
 * callback, to QNHttp.postBySessionId. Replies come back only through commonCallBack, which reads
 * returnCode, returnMsg and invoiceRecordId with org.json.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IMakeoutInvoiceModel;
import com.valmezo.nncc.model.listener.ImakeoutInvoiceListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开具发票Model
 */
public class MakeoutInvoiceModel implements IMakeoutInvoiceModel {
    ImakeoutInvoiceListener listener;
    String url;
    String tag = this.toString();
    /**
     * One callback instance is created per model and reused for every request, so its jsonObject
     * and message fields carry over from one reply to the next.
     */
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        JSONObject jsonObject ;
        String message ;
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("makeInvoice : "+responseInfo);
            try {
                jsonObject = new JSONObject(responseInfo);
                String returnCode = jsonObject.getString("returnCode");
                message = jsonObject.getString("returnMsg");
                // Reading invoiceRecordId here makes any reply without it throw, so that reply
                // reaches the catch whatever its returnCode. For example,
                // {"returnCode":"30","returnMsg":"m"} ends in onfailure("m") instead of the
                // code-30 message.
                jsonObject.getString("invoiceRecordId");
                if(returnCode.equals("00")){
                    if(listener!= null){
                        listener.onsuccess(jsonObject.getString("invoiceRecordId"));
                        LogUtils.e(jsonObject.getString("invoiceRecordId"));
                    }
                }else if(returnCode.equals("30")){
                    if (listener!=null){
                        listener.onfailure("发票已被开具，如需开票请联系商家");
                    }
                }else{
                    if(listener!=null){
                        listener.onfailure("网络异常");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // message holds this reply's returnMsg only when that key was read before the
                // exception.
                listener.onfailure(message);
            }





        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("makeoutInvoice onFailure ");
            if (listener != null) {
                listener.onfailure("网络异常");
            }
        }

    };
    Map<String,String> params ;



    public MakeoutInvoiceModel(ImakeoutInvoiceListener listener){
        this.listener = listener;
        url = "https://m.app.example/" +URLs.MAKEOUT_INVOICE ;
    }

    @Override
    public void makeoutInvoice(String invoiceJson) {
        params = new HashMap<String,String>();
        // The invoice JSON is sent unchanged in one field and is not parsed or checked here.
        params.put("invoice",invoiceJson);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }
}
