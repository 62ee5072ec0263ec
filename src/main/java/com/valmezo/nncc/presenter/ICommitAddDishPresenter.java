/*
 * Contract submitting a dish id, a count and an order id, all passed as strings.
 */
package com.valmezo.nncc.presenter;

public interface ICommitAddDishPresenter {
    void commitAddDish(String dishId, String dishCount, String orderId);
}
