/*
 * Callbacks for the coupon-selection calculation: a ChooseCouponsResult on success, or a bare
 * failure.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.ChooseCouponsResult;

/**
 * 选择优惠券接口计算结果的View接口
 */

public interface IGetCouponsResultView {
    public void returnCalculateResultFailure();
    public void returnCalculateResult(ChooseCouponsResult chooseCouponsResult);
}
