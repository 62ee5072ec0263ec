/*
 * Asks the server for the coupon-return rule of an entId, optionally narrowed to one order, and
 * delivers the parsed GetReturnCouponRuleResult to the listener. getRule builds the form and posts
 * it, and commonCallBack parses the reply with Gson. Only a returnCode of "00" counts as success.
 * Every other code ends in onError("returnError"), while a failed request sends a network message
 * instead.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;

import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;
import com.valmezo.nncc.model.IGetReturnCouponRuleModel;
import com.valmezo.nncc.model.listener.IGetReturnCouponRuleListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获得返券规则的MODEL
 *
 */
public class GetReturnCouponRuleModel implements IGetReturnCouponRuleModel {
    final String tag = this.toString();

    /**
     * 各种自定义接口对象
     */
    private IGetReturnCouponRuleListener listener;
    /**
     * 访问接口的URL 字符串
     */
    private String url = null;

    Map<String, String> params = null;

    /**
     * 显示返回数据的回调接口
     */

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取返券规则的Json ：" + responseInfo);

            Gson gson = new Gson();
            try {
                // Any exception from parsing or from the listener is caught, printed and
                // reported to the listener as "returnError".
                GetReturnCouponRuleResult getReturnCouponRuleResult = gson.fromJson(responseInfo, GetReturnCouponRuleResult.class);

                // Code "20" has its own branch but sends the same "returnError" as every other
                // non-"00" code, so the caller cannot tell them apart.
                if (getReturnCouponRuleResult.getReturnCode().equals("00")) {
                    listener.onSuccess(getReturnCouponRuleResult);
                } else if (getReturnCouponRuleResult.getReturnCode().equals("20")) {
                    listener.onError("returnError");
                } else {
                    listener.onError("returnError");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null)
                    listener.onError("returnError");
            }

        }

        @Override
        public void onError(Exception e) {
            // Request failures use a different message from server-side failures, which lets the
            // listener distinguish the two.
            LogUtils.d("GetReturnCouponRuleModel onFailure ");
            if (listener != null)
                listener.onError("获取网络连接失败");
        }
    };


    /**
     * @param listener 回调接口
     */
    public GetReturnCouponRuleModel(IGetReturnCouponRuleListener listener) {
        this.listener = listener;
        // The URL joins the server root with URLs.GET_RETURN_COUPON_RULE_URL once, at
        // construction.
        url = "https://m.server.example/" + URLs.GET_RETURN_COUPON_RULE_URL;
    }

    @Override
    public void getRule(String entId, String orderId) {

        // A fresh map per call keeps an orderId from an earlier call from lingering when the next
        // call omits it.
        params = new HashMap<String, String>();
        // orderId is left out entirely when null or empty; entId is always put, even when null.
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        params.put("entId", entId);

        QNHttp.post(url, params, commonCallBack);
    }

}
