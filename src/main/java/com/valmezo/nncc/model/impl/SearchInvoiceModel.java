/*
 * Loads one page of the user's invoices and gives the listener either the parsed InvoiceInfo or an
 * error text. searchInvoice sends the page number as the only field through
 * QNHttp.postBySessionId. commonCallBack first parses the reply with org.json as a check, then
 * parses it again with Gson into InvoiceInfo and branches on its returnCode.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.invoice.InvoiceInfo;
import com.valmezo.nncc.model.ISearchInvoiceModel;
import com.valmezo.nncc.model.listener.ISearchInvoiceListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的发票,查询发票
 */
public class SearchInvoiceModel implements ISearchInvoiceModel {
    final String tag = this.toString();
    String url = null;
    Map<String, String> params = null;
    ISearchInvoiceListener listener;
    public SearchInvoiceModel(ISearchInvoiceListener listener){
        this.listener = listener;
        url = "https://m.app.example/"+URLs.SEARCH_INVOICE;

    }

    @Override
    public void searchInvoice(int page) {
        params = new HashMap<String,String>();
        // The page number goes out as its decimal string, so 3 becomes "3".
        params.put("page",""+page);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }



    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("获取我的发票返回的Json " + responseInfo);
            LogUtils.e(responseInfo);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(responseInfo);
                // throws if the response has no returnCode
                jsonObject.getString("returnCode");
                // The org.json pass guards this Gson parse: text that is not a JSON object, or
                // that lacks returnCode, goes to the catch before Gson sees it.
                Gson gson = new Gson();
                InvoiceInfo myInvoice = gson.fromJson(responseInfo, InvoiceInfo.class);
                // With no listener the parsed result is dropped and nothing else happens.
                if(listener!= null){
                    if(myInvoice.getReturnCode().equals("00")){
                        listener.onSuccess(myInvoice);
                    }else{
                        // A code other than "00" forwards the server's own returnMsg rather than a
                        // fixed text.
                        listener.onError(myInvoice.getReturnMsg());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onError("网络连接错误");
            }

        }


        @Override
        public void onError(Exception e) {
            LogUtils.d("SearchInvoicetModel onFailure ");
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }

    };

}
