/*
 * Contract loading ent coupons from a URL string supplied by the caller.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntDetailCouponsPresenter {
    void getEntCoupons(String url);
}
