/*
 * Fetches a coupon given its rule id, the user id and the entId.
 */
package com.valmezo.nncc.model;

public interface IGetCouponModel {
    void getCouponModel(String couponRuleId, String user_id, String entId);
}
