/*
 * Has three outcomes: onSuccess and onFailure both receive an OrderDetailResult, while onError
 * receives only a string.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.OrderDetailResult;

/**
 * 订单详情获取监听器
 */
public interface IGetOrderDetailListener {

    public void onError(String response);

    public void onSuccess(OrderDetailResult orderDetailResult);

    public void onFailure(OrderDetailResult orderDetailResult);
}
