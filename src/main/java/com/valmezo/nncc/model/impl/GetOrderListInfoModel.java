/*
 * Requests one page of the consumer's order list. getOrderListInfo sends pageNow and pageSize as
 * strings through QNHttp.postBySessionId. The callback checks only that the reply parses and
 * carries a return code, then hands the raw JSON string to the listener, which does the parsing of
 * the list itself.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IGetOrderListInfoModel;
import com.valmezo.nncc.model.listener.IGetOrderListInfoListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取消费者订单列表实现类
 */
public class GetOrderListInfoModel implements IGetOrderListInfoModel {
    private IGetOrderListInfoListener listener;

    private String url;

    private Map<String, String> params;

    public GetOrderListInfoModel(IGetOrderListInfoListener listener) {
        this.listener = listener;
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取订单列表返回的json> " + responseInfo);
            Gson gson = new Gson();
            try {
                // BaseInfo is read only for its return code; the rest of the reply isn't mapped
                // here.
                BaseInfo orderListResult = gson.fromJson(responseInfo, BaseInfo.class);
                // Every code is passed on; the listener checks it and steps its page back on a
                // non-00 code.
                if (listener != null && orderListResult.getReturnCode() != null) {
                    listener.onSuccess(responseInfo);
                } else if (listener != null) {
                    listener.onError("returnError");
                }
            } catch (Exception e) {
                // Malformed JSON throws from fromJson and ends in the same onError("returnError")
                // as a missing code.
                e.printStackTrace();
                listener.onError("returnError");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e("GetOrderListInfoModel onFailure ");
            if (listener != null) {
                // Network failures report "returnFailure" instead of "returnError".
                listener.onError("returnFailure");
            }
        }
    };

    @Override
    public void getOrderListInfo(int pageNow, int pageSize) {
        url = "https://m.qncloud.cn//nncp/order/getOrderList.action";
        params = new HashMap<>();
        // Both page values are sent as decimal strings, e.g. pageNow 2 and pageSize 10 become "2"
        // and "10".
        params.put("pageNow", String.valueOf(pageNow));
        params.put("pageSize", String.valueOf(pageSize));

        QNHttp.postBySessionId(url, params, commonCallBack);
    }
}
