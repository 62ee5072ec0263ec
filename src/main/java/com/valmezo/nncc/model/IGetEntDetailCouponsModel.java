/*
 * Fetches the coupons for an enterprise's detail view, keyed by entId.
 */
package com.valmezo.nncc.model;

public interface IGetEntDetailCouponsModel {
    void getEntCoupons(String entId);
}
