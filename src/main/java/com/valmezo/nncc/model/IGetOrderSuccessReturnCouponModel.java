/*
 * Fetches the coupon returned after an order, keyed by orderId and userId.
 */
package com.valmezo.nncc.model;

public interface IGetOrderSuccessReturnCouponModel {
    void getReturnCoupon(String orderId, String userId);
}
