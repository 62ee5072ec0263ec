/*
 * Contract starting payment with an order id and an int paySource.
 */
package com.valmezo.nncc.presenter;

public interface IPayPresenter {
    void prePay(String orderId, int paySource);
}
