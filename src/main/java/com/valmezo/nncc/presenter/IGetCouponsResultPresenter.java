/*
 * Contract posting a phone and a code to a URL string supplied by the caller.
 */
package com.valmezo.nncc.presenter;

public interface IGetCouponsResultPresenter {
    void getCouponsResult(String url, String phone, String code);
}
