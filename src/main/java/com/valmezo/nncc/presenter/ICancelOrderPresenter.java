/*
 * Contract for cancelling an order, given only its order id string.
 */
package com.valmezo.nncc.presenter;

public interface ICancelOrderPresenter {
    void cancelOrder(String orderId);
}
