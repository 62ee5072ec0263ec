/*
 * Reports a usable-coupon lookup as a raw response string or an error message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 获取可使用的优惠券的Listener回调
 */
public interface IGetEntDetailCouponsListener {

    public void onGetEntCouponsSuccess(String response);

    public void onGetEntCouponsError(String message);

}
