/*
 * Single-call contract that requests coupon message parameters for one entId.
 */
package com.valmezo.nncc.model;

public interface IGetCouponsMessageModel {
    void getCouponsMessageParams(String entId);
}
