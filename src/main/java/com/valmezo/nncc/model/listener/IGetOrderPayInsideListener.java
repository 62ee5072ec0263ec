/*
 * Reports an in-store payment order list: a PayInEntOrderListInfo on success, a response string on
 * error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;

/**
 * 获取店内支付订单列表的监听接口
 */
public interface IGetOrderPayInsideListener {
    void onSuccess(PayInEntOrderListInfo payInEntOrderListInfo);

    void onError(String responseInfo);
}
