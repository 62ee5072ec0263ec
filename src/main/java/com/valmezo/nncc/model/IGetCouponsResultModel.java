/*
 * Requests coupon results for an amount, entId and userId, all passed as strings.
 */
package com.valmezo.nncc.model;

public interface IGetCouponsResultModel {
    void getCouponsResultParams(String amount, String entId, String userId);
}
