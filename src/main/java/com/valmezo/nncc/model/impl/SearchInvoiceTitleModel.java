/*
 * Fetches the user's saved invoice titles and reports either the parsed InvoiceTitleInfo or an
 * error text to the listener. The constructor fixes the endpoint and searchInvoicTitle posts
 * through QNHttp.postBySessionId. commonCallBack checks the reply with org.json before mapping it
 * with Gson and branching on returnCode.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.model.ISearchInvoiceTitleModel;
import com.valmezo.nncc.model.listener.ISearchInvoiceTitleListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的发票抬头Model
 */
public class SearchInvoiceTitleModel implements ISearchInvoiceTitleModel {
    final String tag = this.toString();
    String url = null;
    /**
     * Nothing in this class assigns params, so it stays null and is passed as null to the post.
     */
    Map<String, String> params = null;
    ISearchInvoiceTitleListener listener;

    public SearchInvoiceTitleModel(ISearchInvoiceTitleListener listener){
        this.listener = listener;
        url = "https://m.app.example/"+URLs.SEARCH_INVOICE_TITLE;
    }

    @Override
    public void searchInvoicTitle() {


        QNHttp.postBySessionId(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("获取我的发票抬头返回的Json " + responseInfo);
            LogUtils.e(responseInfo);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseInfo);
                // throws if the response has no returnCode
                jsonObject.getString("returnCode");
                // Because of the earlier org.json parse, only a JSON object with a returnCode gets
                // this far. Anything else is reported as a parse failure in the catch.
                Gson gson = new Gson();
                InvoiceTitleInfo myInvoiceTitle = gson.fromJson(responseInfo, InvoiceTitleInfo.class);
                if(listener!= null){
                    // Only "00" counts as success. Other codes forward the server's returnMsg, and
                    // with no listener the result is dropped.
                    if(myInvoiceTitle.getReturnCode().equals("00")){
                        listener.onSuccess(myInvoiceTitle);
                    }else{
                        listener.onError(myInvoiceTitle.getReturnMsg());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("数据解析失败");
                }
            }

        }


        @Override
        public void onError(Exception e) {
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }

    };
}
