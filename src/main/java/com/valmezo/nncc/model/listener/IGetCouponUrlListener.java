/*
 * Reports a coupon share-link request as the raw response string or an error message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 分享优惠券的接口
 */
public interface IGetCouponUrlListener {
    public void onGetWebLinkSuccess(String response);
    public void onGetWebLinkError(String errorMessage);
}
