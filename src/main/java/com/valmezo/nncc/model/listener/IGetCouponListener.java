/*
 * Reports a coupon-count request: a GetCouponMessage on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.discover.GetCouponMessage;

/**
 * 接口 获取券的张数
 */

public interface IGetCouponListener {

    void onSuccess(GetCouponMessage getCouponMessage);

    void onError(String message);

}
