/*
 * Fetches a page of in-store payment orders. The constructor fixes the endpoint from
 * URLs.GET_ORDER_INSIDE, and getOrderPayInside sends only pageNow. The callback reads returnCode
 * with org.json before letting Gson map the whole reply into a PayInEntOrderListInfo. Non-success
 * codes, unreadable JSON and network failures all reach the listener through onError with a
 * message string.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;
import com.valmezo.nncc.model.IGetOrderPayInsideModel;
import com.valmezo.nncc.model.listener.IGetOrderPayInsideListener;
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
 * 获取店内付列表的model 实现类
 */
public class GetOrderPayInsideModel implements IGetOrderPayInsideModel {
    final String tag = this.toString();
    private String url = null;
    IGetOrderPayInsideListener listener;
    Map<String,String> params = null;
    public GetOrderPayInsideModel(IGetOrderPayInsideListener listener){
        this.listener = listener;
        url = "https://m.qncloud.cn/" + URLs.GET_ORDER_INSIDE;
    }
    @Override
    public void getOrderPayInside(int pageNow) {
        params = new HashMap<>();
        // pageNow becomes a string by concatenation, e.g. 3 becomes "3"; no page size is sent.
        params.put("pageNow",""+pageNow);
        QNHttp.postBySessionId(url,params,commonCallBack);
    }
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            //http返回成功
            LogUtils.d("店内付列表Json "  + responseInfo);
            LogUtils.e(responseInfo);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseInfo);
                // A missing returnCode makes getString throw into the catch below; only 00 leads
                // to Gson parsing.
                if (jsonObject.getString("returnCode").equals("00")){
                    Gson gson = new Gson();
                    PayInEntOrderListInfo insideInfo = gson.fromJson(responseInfo,PayInEntOrderListInfo.class);
                    listener.onSuccess(insideInfo);
                }
                else {
                    // The message field read here is returnMessage; if it is absent, getString
                    // throws and the catch reports its fixed network-failure text instead.
                    listener.onError(jsonObject.getString("returnMessage"));
                }

            } catch (JSONException e) {
                // A JSON parse failure prints the trace and notifies the listener.
                e.printStackTrace();
                listener.onError("获取网络连接失败");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("SearchMyCouponstModel onFailure ");
            if(listener != null){
                listener.onError("获取网络连接失败");
            }
        }
    };
}
