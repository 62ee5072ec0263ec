/*
 * Creates a virtual order for paying a merchant directly. createVirtualOrder posts the amount,
 * origin and payWay with optional discount fields, and the callback hands the raw reply to the
 * listener without parsing it or checking its return code.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;

import com.valmezo.nncc.model.IDirectPayModel;
import com.valmezo.nncc.model.listener.IDirectListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：直接支付impl层
 */
public class DirectPayModel implements IDirectPayModel {
    final String tag = this.toString();
    private String url = null;
    Map<String, String> params = null;
    private IDirectListener listener = null;

    public DirectPayModel(IDirectListener directListener) {
        listener = directListener;
        url = "https://m.diningapp.example/" + URLs.CREATE_VIRTUAL_order;
    }

    @Override
    public void createVirtualOrder(String entId, int price, int payOrigin, String actKeyIds, String privilegeId, int disableCouponPrice, int payWay) {
        // price, payOrigin and payWay are always sent as decimal strings; only the three discount
        // fields are optional.
        params = new HashMap<>();
        params.put("entId", entId);
        params.put("price", "" + price);
        params.put("payOrigin", "" + payOrigin);
        params.put("payWay", "" + payWay);
        // actKeyIds and privilegeId are left out when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(actKeyIds)) {
            params.put("actKeyIds", actKeyIds);
        }
        if (!TextUtils.isEmpty(privilegeId)) {
            params.put("privilegeId", privilegeId);
        }
        // A disableCouponPrice of 0 or below is omitted: 300 is sent as "300", while 0 sends no
        // key.
        if (disableCouponPrice>0) {
            params.put("disableCouponPrice", "" + disableCouponPrice);
        }
        QNHttp.postBySessionId(url, params, callBack);
    }

    CommonCallBack<String> callBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {

            LogUtils.e("直接支付创建虚拟订单 返回的json> " + responseInfo);
            if (listener != null) {
                // The unparsed JSON goes straight to getCreateSuccess; no return-code check is
                // made here.
                listener.getCreateSuccess(responseInfo);
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("直接支付创建虚拟订单 onFailure ");
            if (listener != null) {
                // Failures reach the listener with no message or exception attached.
                listener.getCreateError();
            }
        }
    };
}
