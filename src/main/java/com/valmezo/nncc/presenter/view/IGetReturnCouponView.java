/*
 * Callbacks for claiming a return coupon: success, error, or cancel information, none of which
 * carries data.
 */
package com.valmezo.nncc.presenter.view;

/**
 * 获取返劵的View接口
 */

public interface IGetReturnCouponView {

    void onGetSuccess();
    void onGetError();
    void onGetCancelInfo();
}
