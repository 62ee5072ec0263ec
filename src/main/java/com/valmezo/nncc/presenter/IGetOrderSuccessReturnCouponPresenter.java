/*
 * Contract with the same getReturnCoupon(entId, orderId) signature as
 * IGetOrderDetailReturnCouponPresenter.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderSuccessReturnCouponPresenter {
    void getReturnCoupon(String entId, String orderId);
}
