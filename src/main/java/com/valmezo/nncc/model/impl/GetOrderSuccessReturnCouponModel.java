/*
 * Fetches the coupons returned to a consumer after an order succeeds. getReturnCoupon posts entId
 * and paymentId through QNHttp.post, and the callback maps the reply with Gson into a
 * GetOrderSuccessReturnCouponResult. Code 00 goes to listener.onSuccess, while every other code
 * and any network failure go to onError with a message string.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;
import com.valmezo.nncc.model.IGetOrderSuccessReturnCouponModel;
import com.valmezo.nncc.model.listener.IGetOrderSuccessReturnCouponListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取消费者下单成功后的返券信息
 */
public class GetOrderSuccessReturnCouponModel implements IGetOrderSuccessReturnCouponModel {

    private IGetOrderSuccessReturnCouponListener listener;

    final String tag = this.toString();
    private String url = null;
    private Map<String, String> params = null;


    public GetOrderSuccessReturnCouponModel(IGetOrderSuccessReturnCouponListener listener) {
        this.listener = listener;
    }

    @Override
    public void getReturnCoupon(String entId, String paymentId) {
        // The url and params are recomputed on each call, and params holds exactly the two ids.
        url = "https://m.qncloud.cn/" + URLs.GET_ORDER_SUCCESS_RETURN_COUPON_URL;
        params = new HashMap<>();
        params.put("paymentId", paymentId);
        params.put("entId", entId);
        // This request uses QNHttp.post rather than postBySessionId.
        QNHttp.post(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取下单成功返券的Json ：" + responseInfo);
            Gson gson = new Gson();
            try {
                GetOrderSuccessReturnCouponResult result = gson.fromJson(responseInfo, GetOrderSuccessReturnCouponResult.class);
                // A missing returnCode throws NullPointerException here, which is caught below.
                if (result.getReturnCode().equals("00")) {
                    listener.onSuccess(result);
                } else if (result.getReturnCode().equals("20")) {
                    listener.onError("returnError");
                } else {
                    listener.onError("returnError");
                }
            } catch (Exception e) {
                // An exception from parsing or from the listener is only printed, and no listener
                // callback is made for it.
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("GetOrderSuccessReturnCouponModel onFailure ");
            // Network failures carry a message text rather than "returnError".
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }
    };

}
