/*
 * Callbacks for submitting an order: loading, success with a CommitOrderResult, error, and a
 * completion signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;

/**
 * 提交订单到服务器接口
 */

public interface ICommitOrderView {
    void commitSuccess(CommitOrderResult commitOrderResult);

    void commitError();

    void loading();

    void commitComplete();
}
