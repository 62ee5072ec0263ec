/*
 * Response wrapper for an order's coupon-return list: extends BaseInfo and holds the ReturnCoupon
 * list, which stays null until set.
 */
package com.valmezo.nncc.bean.order.orderreturncoupon;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 订单返券列表的接口返回结果
 */

public class GetOrderDetailReturnCouponResult extends BaseInfo{
    private List<ReturnCoupon> returnCouponList;

    public List<ReturnCoupon> getReturnCouponList() {
        return returnCouponList;
    }

    public void setReturnCouponList(List<ReturnCoupon> returnCouponList) {
        this.returnCouponList = returnCouponList;
    }
}
