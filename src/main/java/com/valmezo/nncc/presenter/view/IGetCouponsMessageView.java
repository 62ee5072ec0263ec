/*
 * Callbacks for loading coupon information: the CouponsMessageInfo, a failure signal, and a
 * completion signal.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.CouponsMessageInfo;

/**
 * 获取优惠券信息的View接口
 */

public interface IGetCouponsMessageView {
    void getCouponsMessage(CouponsMessageInfo couponsMessageInfo);
    void getCouponsMessageFailure();
    void getCouponComplete();
}
