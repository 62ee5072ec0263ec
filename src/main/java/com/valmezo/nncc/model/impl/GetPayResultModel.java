/*
 * Queries the result of a payment. getPayResult sends the payment id as businessId through
 * QNHttp.postBySessionId, and the callback maps the reply with Gson into a PayResult. Code 00 goes
 * to listener.onSuccess. Any other code, and any network failure, go to the argument-less onError;
 * a network failure also calls App.setUnionALiPayId with an empty string.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.model.IGetPayResultModel;
import com.valmezo.nncc.model.listener.IGetPayResultListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付结果的实现类
 */
public class GetPayResultModel implements IGetPayResultModel {
    private String TAG = getClass().getSimpleName();

    private IGetPayResultListener listener;

    private String url;

    private Map<String, String> params;

    // http 请求回调函数
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取支付结果返回的json> " + responseInfo);
            Gson gson = new Gson();
            // No catch surrounds this parse, so an exception from fromJson, or from a null
            // returnCode below, propagates out of onSuccess instead of reaching the listener.
            PayResult result = gson.fromJson(responseInfo, PayResult.class);
            if (listener != null) {
                if (result.getReturnCode().equals("00")) {
                    listener.onSuccess(result);
                } else if (result.getReturnCode().equals("20")) {
                    listener.onError();
                } else {
                    listener.onError();
                }
            }
        }

        @Override
        public void onError(Exception e) {

            // The App value is cleared before the listener is told, so it is already empty when
            // onError runs.
            App.setUnionALiPayId("");
            LogUtils.e(TAG + " onFailure ");
            if (listener != null) {
                listener.onError();
            }
        }
    };


    public GetPayResultModel(IGetPayResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void getPayResult(String payId) {
        url = "https://m.qncloud.cn//order/queryPrepayResult.action";

        params = new HashMap<>();
        // The payment id is sent under the key businessId.
        params.put("businessId", payId);

        QNHttp.postBySessionId(url, params, commonCallBack);
    }
}
