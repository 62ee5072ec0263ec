/*
 * Contract with two dish requests, both keyed by orderId.
 */
package com.valmezo.nncc.presenter;

public interface IGetDishPresenter {
    void getDish(String orderId);
    void getChosenDish(String orderId);
}
