/*
 * Contract requesting order detail information for one order id.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderDetailPresenter {
    void orderDetailInfo(String orderId);
}
