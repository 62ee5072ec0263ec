/*
 * Contract requesting the pay result for one order id string.
 */
package com.valmezo.nncc.presenter;

public interface IGetPayResultPresenter {
    void getPayResult(String orderId);
}
