/*
 * Posts the dish list as a temporary order to generateTempOrder and reports the parsed
 * CommitPreOrderResult to the listener. Each commit call rebuilds the url and params fields, and
 * the shared callBack turns the reply into onSuccess or an error string.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;

import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;
import com.valmezo.nncc.model.ICommitPreOrderModel;
import com.valmezo.nncc.model.listener.ICommitPreOrderListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：预提交订单Model层实现类
 */
public class CommitPreOrderModel implements ICommitPreOrderModel {
    private String TAG = this.getClass().getSimpleName();
    private ICommitPreOrderListener listener;
    private String url;
    private Map<String, String> params;

    public CommitPreOrderModel(ICommitPreOrderListener listener) {
        this.listener = listener;
    }

    /**
     * dishData is sent as orderData. orderId is added only when non-empty, so with a null or empty
     * orderid the request carries orderData alone.
     */
    @Override
    public void commit(String dishData, String orderid) {
        url = "http://m.diningapp.example//nncp/order/generateTempOrder.action";
        params = new HashMap<>();
        params.put("orderData", dishData);
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderId", orderid);
            url = "http://m.diningapp.example//nncp/order/generateTempOrder.action";
        }
        QNHttp.postBySessionId(url, params, callBack);
    }


    CommonCallBack<String> callBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("预提订单返回的json> " + responseInfo);
            Gson gson = new Gson();
            CommitPreOrderResult preOrderResult;
            // A parse failure is folded into a null result, so it takes the same error path as a
            // bad return code.
            try {
                preOrderResult = gson.fromJson(responseInfo, CommitPreOrderResult.class);
            } catch (JsonParseException e) {
                preOrderResult = null;
            }

            // With no listener the reply is dropped. Only returnCode "00" succeeds. The code "20",
            // any other code and an unparseable body all give onError("returnError"), while
            // transport failures below send "returnFailure".
            if (listener != null) {
                if (preOrderResult != null && "00".equals(preOrderResult.getReturnCode())) {
                    listener.onSuccess(preOrderResult);
                } else if (preOrderResult != null && "20".equals(preOrderResult.getReturnCode())) {
                    listener.onError("returnError");
                } else {
                    listener.onError("returnError");
                }
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e(TAG + " onFailure ");
            if (listener != null) {
                listener.onError("returnFailure");
            }
        }
    };
}
