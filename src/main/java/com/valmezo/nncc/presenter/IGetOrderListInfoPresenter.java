/*
 * Contract with an initial fetch and a loadMore call, neither taking arguments.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderListInfoPresenter {
    void getOrderListInfo();
    void loadMore();
}
