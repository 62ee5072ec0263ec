/*
 * Fetches the invoice titles the user can choose from and hands the parsed InvoiceTitleInfo to the
 * listener. getTitleToChoose posts url and params with the session id, and params starts out null.
 * commonCallBack checks that the reply is a JSON object with a returnCode before parsing it with
 * Gson. A "00" code goes to onGetSuccess and any other code to onGetFailure with the server's
 * returnMsg; JSON errors and request failures go to onGetFailure with fixed messages.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.model.IGetTitleToChooseModel;
import com.valmezo.nncc.model.listener.IGetTitleToChooseListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTitleToChooseModel implements IGetTitleToChooseModel {
    IGetTitleToChooseListener listener;
    String url;
    /**
     * Starts null and is sent as it stands by getTitleToChoose.
     */
    Map<String,String> params=null;
    CommonCallBack<String> commonCallBack=new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("title to choose : "+responseInfo);
            LogUtils.d("获取我的发票抬头返回的Json " + responseInfo);
            LogUtils.e(responseInfo);


            try {
                LogUtils.e("try");
                // A reply that is not a JSON object throws JSONException here and ends in
                // onGetFailure with a fixed message.
                JSONObject jsonObject=new JSONObject(responseInfo);
                // throws JSONException when returnCode is missing
                jsonObject.getString("returnCode");
                Gson gson=new Gson();
                InvoiceTitleInfo myInvoiceTitle=gson.fromJson(responseInfo,InvoiceTitleInfo.class);
                if (listener != null) {
                    // A non-"00" reply passes the server's own returnMsg to the listener.
                    if (myInvoiceTitle.getReturnCode().equals("00")) {
                        LogUtils.e("成功");

                        listener.onGetSuccess(myInvoiceTitle);
                    } else {
                        LogUtils.e("失败");
                        listener.onGetFailure(myInvoiceTitle.getReturnMsg());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onGetFailure("网络连接错误");
            }

        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("SearchInvoiceTitle Model onFailur ");
            if (listener != null) {
                listener.onGetFailure("获取网络连接失败");
            }
        }
    };

    public GetTitleToChooseModel(IGetTitleToChooseListener listener) {
        this.listener=listener;
        // The URL is built once from the server root and URLs.SEARCH_INVOICE_TITLE.
        url= "https://m.server.example/"+ URLs.SEARCH_INVOICE_TITLE;
    }

    @Override
    public void getTitleToChoose() {
        // Takes no arguments, so each call sends the same request as long as url and params are
        // unchanged.
        QNHttp.postBySessionId(url,params,commonCallBack);
    }
}
