/*
 * Contract with two void calls, each keyed by entId and orderId.
 */
package com.valmezo.nncc.presenter;

public interface ICommitPreOrderPresenter {
    void commitAddOrder(String entId, String orderId);
    void modifyToSubmit(String entId, String orderId);
}
