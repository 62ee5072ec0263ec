/*
 * Sends an issued invoice, identified by its record id, to an email address and reports the result
 * to the listener. pushInvoice builds a two-field form and posts it through
 * QNHttp.postBySessionId. commonCallBack reads returnCode and returnMsg from the reply with
 * org.json.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IPushInvoiceModel;
import com.valmezo.nncc.model.listener.IPushInvoiceListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送电子发票Model
 */
public class PushInvoiceModel implements IPushInvoiceModel {


    final String tag = this.toString();
    private String url = null;
  Map<String, String> params;

    private IPushInvoiceListener listener;

    public PushInvoiceModel(IPushInvoiceListener listener) {
        this.listener = listener;
        url = "https://m.app.example/" + URLs.PUSH_INVOICE;

    }

    @Override
    public void pushInvoice(String invoiceRecordId, String notifyEmail) {
        // The map is rebuilt on every call, so each push sends only its own record id and email.
        params = new HashMap<>();
        params.put("invoiceRecordId",invoiceRecordId);
        params.put("notifyEmail",notifyEmail);
        QNHttp.postBySessionId(url,params,commonCallBack);
    }


    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("pushINvocie : "+responseInfo);
            try {
                JSONObject jsonObject = new JSONObject(responseInfo);
                // Both outcomes forward the server's returnMsg text, so
                // {"returnCode":"01","returnMsg":"m"} gives onFailure("m"). A reply lacking either
                // key throws and falls through to the fixed text in the catch.
                if(jsonObject.getString("returnCode").equals("00")){
                    listener.onSuccess(jsonObject.getString("returnMsg"));
                }else {
                    listener.onFailure(jsonObject.getString("returnMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onFailure("提交错误");
            }



        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("SearchMyCouponstModel onFailure ");
            if (listener != null) {
                listener.onFailure("获取网络连接失败");
            }
        }

    };
}
