/*
 * Reports a chosen-coupon lookup: a ChooseCouponsResult on success, a message string on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.ChooseCouponsResult;

/**
 * 接口 获取选择的优惠券的信息
 **/
public interface IGetCouponsResultListener {

    void onSuccess(ChooseCouponsResult result);

    void onFailure(String message);

}
