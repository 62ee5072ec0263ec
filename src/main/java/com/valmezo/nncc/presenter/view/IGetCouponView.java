/*
 * Callbacks for claiming a coupon: a success screen with the CouponInfo, exchange success or a
 * failure message, and showing or hiding the progress dialog.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.discover.CouponInfo;

/**
 * 领取优惠券的View接口
 */

public interface IGetCouponView {

    void startGetCouponSuccessActivity(CouponInfo obj);

    void onExchangeSuccess();

    void showProgressDialog();

    void hideProgressDialog();

    void onExchangeFailure(String msg);
}
