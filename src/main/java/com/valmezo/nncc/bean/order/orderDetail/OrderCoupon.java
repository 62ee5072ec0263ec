/*
 * Read-only pair with no setters: the same two fields as ChooseCouponsDetail, but not Parcelable.
 */
package com.valmezo.nncc.bean.order.orderDetail;

/**
 * 订单使用的优惠券：名称和张数
 */
public class OrderCoupon {
    private String content;
    private int num;

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }
}
