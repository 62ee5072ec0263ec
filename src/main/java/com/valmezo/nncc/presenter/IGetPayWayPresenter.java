/*
 * Contract requesting the available pay ways for one order id.
 */
package com.valmezo.nncc.presenter;

public interface IGetPayWayPresenter {
    void getPayWay(String orderId);
}
