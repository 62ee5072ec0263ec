/*
 * Contract with one void order detail request keyed by orderId.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderDetailideInsPresenter {
    void getOrderDetail(String orderId);
}
