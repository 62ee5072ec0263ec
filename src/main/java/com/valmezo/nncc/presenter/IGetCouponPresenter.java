/*
 * Contract with two coupon calls, where only exchangePointCoupon also takes a couponId.
 */
package com.valmezo.nncc.presenter;

public interface IGetCouponPresenter {
    void exchangePointCoupon(String id, String couponId, String couponCount);
    void getCouponPresenter(String id, String couponCount);
}
