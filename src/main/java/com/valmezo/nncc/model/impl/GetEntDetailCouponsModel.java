/*
 * Fetches a merchant's coupon list. getEntCoupons posts the entity id and a fixed version value to
 * one endpoint. The shared callback rc then passes the result to the listener given at
 * construction: the raw response string on success, or a fixed error text when the request fails.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.model.IGetEntDetailCouponsModel;
import com.valmezo.nncc.model.listener.IGetEntDetailCouponsListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述: 获取商家优惠券列表
 */

public class GetEntDetailCouponsModel implements IGetEntDetailCouponsModel {
    final String tag = toString();
    private String url = null;
    private Map<String, String> params = null;
    /**
     * The callback does not parse the body; the listener receives it as is. A transport failure
     * drops the exception and sends only a fixed text. Both paths skip delivery when listener is
     * null.
     */
    CommonCallBack<String> rc = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取商家优惠券列表返回的json> " + responseInfo);

            if(listener != null) {
                listener.onGetEntCouponsSuccess(responseInfo);
            }


        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("获取商家优惠券列表 onFailure ");
            if(listener != null) {
                listener.onGetEntCouponsError("接口没通");
            }
        }
    };
    /** 回调、观察者 . */
    private IGetEntDetailCouponsListener listener;

    public GetEntDetailCouponsModel(IGetEntDetailCouponsListener listener) {
        this.listener = listener;
        url = "http://m.shop.example//order/getAllPrivilegeByEntId.action";
    }

    @Override
    public void getEntCoupons(String entId) {
        params = new HashMap<>();
        params.put("entId", entId);

        params.put("version", "2.5.3");
        QNHttp.post(url, params, rc);
    }

}
