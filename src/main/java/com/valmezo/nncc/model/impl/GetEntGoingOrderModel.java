/*
 * Requests the in-progress order for one merchant. getGoingOrder posts the entity id with
 * QNHttp.postBySessionId, unlike the plain post used by the coupon and detail models. The shared
 * callback rc forwards the raw JSON on success and a bare error signal on failure, and calls
 * nothing when listener is null.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IGetEntGoingOrderModel;
import com.valmezo.nncc.model.listener.IGetEntGoingListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述 : 获取进行中订单信息
 */
public class GetEntGoingOrderModel implements IGetEntGoingOrderModel{

    private IGetEntGoingListener listener = null;
    final String tag = toString();
    private String url = null;
    private Map<String, String> params = null;
    CommonCallBack<String> rc = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取商家详情中加菜/点菜 返回的json> " + responseInfo);

            Gson gson = new Gson();
            BaseInfo info = gson.fromJson(responseInfo, BaseInfo.class);
            if (listener != null) {
                listener.getGoingSuccess(responseInfo);
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("获取商家详情中加菜/点菜 onFailure ");
            if (listener != null) {
                // This error callback carries no message or exception, so the listener learns only
                // that the request failed.
                listener.getGoingError();
            }
        }
    };

    public GetEntGoingOrderModel(IGetEntGoingListener listener) {
        this.listener = listener;
        url = "https://m.shop.example//nncp/order/onGoingOrder.action";
    }
    @Override
    public void getGoingOrder(String entId) {
        params = new HashMap<>();
        params.put("entId", entId);
        QNHttp.postBySessionId(url, params, rc);
    }
}
