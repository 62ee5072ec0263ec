/*
 * Fetches one order's details: onGetOrderDetailInfo posts the order id through
 * QNHttp.postBySessionId, and the shared callback parses the reply with Gson into an
 * OrderDetailResult and passes it on to the listener according to its return code. The url and
 * params fields are rebuilt on every call, so the callback is the only link between a request and
 * its result.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.OrderDetailResult;
import com.valmezo.nncc.model.IGetOrderDetailModel;
import com.valmezo.nncc.model.listener.IGetOrderDetailListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取订单详情的实现类
 */
public class GetOrderDetailModel implements IGetOrderDetailModel {
    private IGetOrderDetailListener listener;

    private String url;

    private Map<String, String> params;

    // http 请求回调函数
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {


        // Return code 00 goes to onSuccess, 20 goes to onFailure with the whole result, and any
        // other code goes to onError("returnError"). With a null listener the reply is only
        // logged. A reply Gson can't read, or one without returnCode, throws inside the try and is
        // caught below.
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取订单详情返回的jsonfff> ", responseInfo);
            Gson gson = new Gson();
            try {
                OrderDetailResult orderDetailResult = gson.fromJson(responseInfo, OrderDetailResult.class);
                if (listener != null) {
                    LogUtils.d("GetOrderDetailModel", "状态：" + orderDetailResult.getReturnMsg() + "returnCode:" + orderDetailResult.getReturnCode());
                    // 返回码 00 成功，20 不正确，其他按异常处理
                    if (orderDetailResult.getReturnCode().equals("00")) {
                        listener.onSuccess(orderDetailResult);
                    } else if (orderDetailResult.getReturnCode().equals("20")) {
                        listener.onFailure(orderDetailResult);
                    } else {
                        listener.onError("returnError");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("GetOrderDetailModel","状态：" + "失败" + e.toString());

                listener.onError("returnError");
            }

        }

        // A transport failure is reported as onError("returnFailure"), so the listener can tell it
        // apart from the "returnError" of a bad reply.
        @Override
        public void onError(Exception e) {
            LogUtils.e("GetOrderDetail onFailure ");
            if (listener != null) {
                listener.onError("returnFailure");
            }
        }
    };


    /**
     * The listener is kept for the model's lifetime and receives every outcome.
     */
    public GetOrderDetailModel(IGetOrderDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGetOrderDetailInfo(String orderId) {
        LogUtils.d("GetOrderDetailModel","状态：" + "orderId" +  orderId );
        url = "https://m.qncloud.cn//nncp/order/queryOrderInfoToUser.action";
        params = new HashMap<>();
        // The order id is the only form field sent.
        params.put("orderId", orderId);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }
}
