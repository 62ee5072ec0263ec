/*
 * Reports cancelling an order: a BaseInfo on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.BaseInfo;

/**
 * 取消订单接口
 */
public interface ICancelOrderListener {

    public void onSuccess(BaseInfo baseInfo);
    public void onError(String message);
}
