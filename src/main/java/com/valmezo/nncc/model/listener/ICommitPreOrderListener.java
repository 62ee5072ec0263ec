/*
 * Reports a pre-order submission: a parsed CommitPreOrderResult on success, a message string on
 * error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;

/**
 * 提交预点订单
 */
public interface ICommitPreOrderListener {
    public void onSuccess(CommitPreOrderResult result);
    public void onError(String message);

}
