/*
 * Callbacks for the return coupon on an order success page: a GetOrderSuccessReturnCouponResult,
 * or a failure signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;

public interface IGetOrderSuccessReturnCouponView {
    void onSuccessGetReturnCoupon(GetOrderSuccessReturnCouponResult getOrderSuccessReturnCouponResult);
    void onFailureGetReturnCoupon();
}
