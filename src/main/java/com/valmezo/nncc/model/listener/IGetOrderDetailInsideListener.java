/*
 * Reports the detail of an in-store payment order: an OrderDetailOfPayInentBean on success, a
 * response string on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.orderDetail.OrderDetailOfPayInentBean;

/**
 * 获取店内支付订单详情的监听接口
 */

public interface IGetOrderDetailInsideListener {
    void onSuccess(OrderDetailOfPayInentBean orderDetailOfPayInentBean);

    void onFailure(String responseInfo);
}
