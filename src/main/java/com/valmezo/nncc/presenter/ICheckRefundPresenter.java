/*
 * Contract for a refund check keyed by an order id string that returns nothing.
 */
package com.valmezo.nncc.presenter;

public interface ICheckRefundPresenter {
    void checkRefund(String orderId);
}
