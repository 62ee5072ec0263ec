/*
 * Callbacks for submitting a pre-order document: success with a CommitPreOrderResult, a bare
 * error, or a CommitModifyDishResult after dishes are modified.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.dish.CommitModifyDishResult;
import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;

/**
 * Description：提交单据View
 */

public interface ICommitPreOrderView {

    void commitSuccess(CommitPreOrderResult commitPreOrderResult);

    void commitError();

    void modifySuccess(CommitModifyDishResult result);
}
