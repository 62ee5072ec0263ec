/*
 * Holds a page of coupons as a list of MyCouponsInfo; total has a setter but no getter in this
 * class.
 */
package com.valmezo.nncc.bean.me;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 我的优惠券接口返回
 */
public class MyCoupons extends BaseInfo {
    private int total;
    private List<MyCouponsInfo> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MyCouponsInfo> getData() {
        return data;
    }
}
