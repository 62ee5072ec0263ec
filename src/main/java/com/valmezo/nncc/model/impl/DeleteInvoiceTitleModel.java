/*
 * Deletes an invoice header. deleteInvoiceTitle posts its id as headerId with the session id to
 * the URLs.DELETE_INVOICE_TITLE path on the fixed host, and the callback passes the server's
 * returnMsg to the listener as success or failure.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IDeleteInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IDeleteInvoiceTitleListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：删除发票抬头的model实现类
 */
public class DeleteInvoiceTitleModel implements IDeleteInvoiceTitleModel {
    final String tag = toString();
    IDeleteInvoiceTitleListener listener;
    String url;
    Map<String, String> params;

    public DeleteInvoiceTitleModel(IDeleteInvoiceTitleListener listener) {
        this.listener = listener;
        url = "https://m.diningapp.example/" + URLs.DELETE_INVOICE_TITLE;
    }

    @Override
    public void deleteInvoiceTitle(String id) {
        params = new HashMap<>();
        // The header is identified only by this id; no other field is sent.
        params.put("headerId", id);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("deletetitle : " + responseInfo);
            try {
                JSONObject jsonObject = new JSONObject(responseInfo);
                // Unlike optString, getString throws JSONException when returnCode or returnMsg is
                // missing. That sends the reply to the catch below, which uses a fixed message.
                String code = jsonObject.getString("returnCode");
                // Only "00" counts as success, and both outcomes pass on the server's returnMsg
                // text rather than a fixed code.
                if(code.equals("00")){
                    listener.onSuccss(jsonObject.getString("returnMsg"));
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
            LogUtils.d("SearchMyCouponstModel onFailure ");
            if (listener != null) {
                // Network errors get a fixed message text instead of one from the server.
                listener.onFailure("获取网络连接失败");
            }
        }

    };
}
