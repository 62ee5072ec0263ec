/*
 * Pairs a list of coupon detail beans with one returnCouponsDetail object. The list's element type
 * comes from the bean.home package import, which takes precedence over the CouponsDetailInfo class
 * in this package, so instances of the local class cannot be stored here.
 */
package com.valmezo.nncc.models;

import com.valmezo.nncc.bean.home.CouponsDetailInfo;

import java.util.List;

public class CouponsInfo {

    private List<CouponsDetailInfo> dataList;

    private returnCouponsDetail returnCouponActivityInfo;

    public returnCouponsDetail getReturnCouponActivityInfo() {
        return returnCouponActivityInfo;
    }

    public void setReturnCouponActivityInfo(returnCouponsDetail returnCouponActivityInfo) {
        this.returnCouponActivityInfo = returnCouponActivityInfo;
    }

    public List<CouponsDetailInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<CouponsDetailInfo> dataList) {
        this.dataList = dataList;
    }
}
