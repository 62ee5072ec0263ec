/*
 * Result model combining order detail information with the list of Privilege entries attached as
 * the order's coupons; both are held by reference through plain accessors.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class OrderDetailResult extends BaseInfo {
    private OrderDetailResultInfo orderInfo;  //菜品信息
    private List<Privilege> orderCoupon;

    public List<Privilege> getOrderCoupon() {
        return orderCoupon;
    }

    public void setOrderCoupon(List<Privilege> orderCoupon) {
        this.orderCoupon = orderCoupon;
    }

    public OrderDetailResultInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetailResultInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
