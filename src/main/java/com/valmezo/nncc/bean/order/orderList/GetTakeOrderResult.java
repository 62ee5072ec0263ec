/*
 * Response wrapper for a takeaway order detail call: extends BaseInfo and holds one TakeOrderInfo
 * behind a plain getter and setter.
 */
package com.valmezo.nncc.bean.order.orderList;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.order.TakeOrderInfo;

/**
 * 外卖订单详情的接口返回实体类
 */

public class GetTakeOrderResult extends BaseInfo{
    private TakeOrderInfo orderInfo;

    public TakeOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(TakeOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
