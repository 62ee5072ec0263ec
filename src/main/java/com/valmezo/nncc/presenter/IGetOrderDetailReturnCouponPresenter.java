/*
 * Contract requesting a return coupon by entId and orderId, with a void result.
 */
package com.valmezo.nncc.presenter;

public interface IGetOrderDetailReturnCouponPresenter {
    void getReturnCoupon(String entId, String orderId);
}
