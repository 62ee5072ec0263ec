/*
 * Delivers a parsed CouponsMessageInfo on success, or a response message string on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.CouponsMessageInfo;

/**
 * 接口 获取已使用更多优惠
 **/
public interface IGetCouponsMessageListener {

    void onGetCouponSuccess(CouponsMessageInfo couponsMessageInfo);

    void onGetCouponFailure(String responseMessage);

}
