/*
 * Callbacks that deliver an order detail's return-coupon result as a
 * GetOrderDetailReturnCouponResult, or a bare failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.orderreturncoupon.GetOrderDetailReturnCouponResult;

public interface IGetOrderDetailReturnCouponView {
    void onSuccessGetReturnCoupon(GetOrderDetailReturnCouponResult getOrderDetailReturnCouponResult);
    void onFailureGetReturnCoupon();

}
