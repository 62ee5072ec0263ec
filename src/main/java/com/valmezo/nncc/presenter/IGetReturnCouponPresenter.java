/*
 * Contract confirming a coupon by id, couponId and count, all passed as strings.
 */
package com.valmezo.nncc.presenter;

public interface IGetReturnCouponPresenter {
    void sureGetCoupon(String id, String couponId, String count);
}
