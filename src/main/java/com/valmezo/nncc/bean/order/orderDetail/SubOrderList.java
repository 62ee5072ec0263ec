/*
 * Holds only the dishes of one add-on suborder, as a read-only list.
 */
package com.valmezo.nncc.bean.order.orderDetail;

import java.util.List;

/**
 * 一次加菜的子订单
 */
public class SubOrderList {
    private List<DishList> dishList;

    public List<DishList> getDishList() {
        return dishList;
    }
}
