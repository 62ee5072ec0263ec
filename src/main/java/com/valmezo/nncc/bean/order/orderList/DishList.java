package com.valmezo.nncc.bean.order.orderList;

/**
 * 订单列表里的菜品，与订单详情的菜品字段相同
 */
public class DishList extends com.valmezo.nncc.bean.order.orderDetail.DishList {
}
