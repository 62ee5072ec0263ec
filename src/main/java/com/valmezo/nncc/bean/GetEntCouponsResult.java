/*
 * Wraps one merchant's coupon details, entInfo, in the BaseInfo response shape and only stores and
 * returns it.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.home.EntCouponsInfo;

/**
 * 获取单个商家的优惠券信息
 */
public class GetEntCouponsResult extends BaseInfo {
    private EntCouponsInfo entInfo;

    public EntCouponsInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(EntCouponsInfo entInfo) {
        this.entInfo = entInfo;
    }
}
