/*
 * Reports an order submission: a parsed CommitOrderResult on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;

/**
 * 提交订单接口回调
 */
public interface ICommitOrderListener {

    public void onSuccess(CommitOrderResult result);

    public void onError(String message);
}
