/*
 * Fetches the return-coupon rule for an order, keyed by orderId and userId.
 */
package com.valmezo.nncc.model;

public interface IGetReturnCouponRuleModel {
    void getRule(String orderId, String userId);
}
