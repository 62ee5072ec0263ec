/*
 * Reports an unpaid-order check as a response string on both success and error.
 */
package com.valmezo.nncc.model.listener;

/**
 * 回调 检查未支付订单
 */
public interface IGetOrderListInfoListener {

    void onSuccess(String response);

    void onError(String response);
}
