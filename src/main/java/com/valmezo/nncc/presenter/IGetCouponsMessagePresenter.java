/*
 * Contract fetching coupon messages from a URL string supplied by the caller.
 */
package com.valmezo.nncc.presenter;

public interface IGetCouponsMessagePresenter {
    void getCouponsMessage(String url);
}
