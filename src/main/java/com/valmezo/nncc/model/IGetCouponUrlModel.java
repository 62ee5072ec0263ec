/*
 * Fetches a URL for one coupon_id on behalf of the given user_id.
 */
package com.valmezo.nncc.model;

public interface IGetCouponUrlModel {
    void getCouponUrl(String coupon_id, String user_id);
}
