/*
 * Response model that adds the order and its discount options to the common return code and
 * message. Both fields are read-only from this class.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.order.coupon.DiscountInfo;
import com.valmezo.nncc.bean.order.coupon.OrderInfo;

/**
 * 确认订单页：订单信息和可用的优惠信息
 */
public class CouponsMessageInfo extends BaseInfo {
    private OrderInfo orderInfo;
    private DiscountInfo discountInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }
}
