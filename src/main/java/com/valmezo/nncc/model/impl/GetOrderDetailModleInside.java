/*
 * Loads the detail of an in-store payment order. getOrdereDetail posts the order id to an endpoint
 * built once in the constructor from URLs.GET_ORDER_DETAIL_INSIDE. The shared callback reads
 * returnCode with org.json before mapping the reply with Gson into an OrderDetailOfPayInentBean.
 * Non-success replies, unreadable JSON and network failures reach the listener as onFailure with a
 * message string.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.order.orderDetail.OrderDetailOfPayInentBean;
import com.valmezo.nncc.model.IGetOrderDetailModelInside;
import com.valmezo.nncc.model.listener.IGetOrderDetailInsideListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderDetailModleInside implements IGetOrderDetailModelInside {
    final String tag = this.toString();
    IGetOrderDetailInsideListener listener ;
    String url ;
    Map<String,String> params ;
    public GetOrderDetailModleInside (IGetOrderDetailInsideListener listener){
        this.listener = listener;
        // The url is fixed at construction, so every request reuses it, while params is replaced
        // on each call.
        url = "https://m.qncloud.cn/" + URLs.GET_ORDER_DETAIL_INSIDE;
    }

    @Override
    public void getOrdereDetail(String orderId) {
        params = new HashMap<>();
        params.put("orderId",orderId);
        QNHttp.postBySessionId(url, params , commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            //http返回成功
            LogUtils.e("获取订单详情" + responseInfo);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseInfo);
                // getString throws JSONException when returnCode is missing, which lands in the
                // catch below; only 00 counts as success.
                if (jsonObject.getString("returnCode").equals("00")){
                    LogUtils.e("3");
                    Gson gson = new Gson();
                    // The reply is parsed twice: first as a JSONObject to read the code, then
                    // whole by Gson into the bean. The TypeToken yields the same type as the bean
                    // class.
                    OrderDetailOfPayInentBean info = gson.fromJson(responseInfo, new TypeToken<OrderDetailOfPayInentBean>() {}
                            .getType());
                    listener.onSuccess(info);
                }
                else {
                    LogUtils.e("xiamian");
                    // Any other code passes the server's returnMsg through; a reply without
                    // returnMsg throws and falls to the catch below.
                    listener.onFailure(jsonObject.getString("returnMsg"));
                }
            } catch (JSONException e) {
                LogUtils.e("4");
                e.printStackTrace();
                listener.onFailure("解析出现异常");
            }

        }

        @Override
        public void onError(Exception e) {
            LogUtils.e(e.toString());
            LogUtils.d("getInvoicedetil onFailure ");
            LogUtils.e("5");
            // Within this callback, only this network-failure path checks the listener for null.
            if(listener != null){
                listener.onFailure("获取网络连接失败");
            }
        }
    };
}
