/*
 * Reports a coupon search: a MyCoupons on success, a message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.me.MyCoupons;

/**
 * 优惠券的model的代理接口
 */
public interface ISearchMyCouponsListener {
    public void onSuccess(MyCoupons myCoupons);
    public void onError(String message);
}
