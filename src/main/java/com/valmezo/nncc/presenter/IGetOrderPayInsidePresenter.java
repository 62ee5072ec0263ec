/*
 * Contract with fetch, refresh and load-more calls, all taking no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderPayInsidePresenter {
    void getOrderPayInside();
    void refreshOrderList();
    void loadMoreOrder();
}
