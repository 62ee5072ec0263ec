package com.valmezo.nncc.model;

/**
 * Description : 模型接口 订单ID
 */
public interface ICheckRefundModel {
    /**
     * Takes the ID of the order whose refund is checked.
     */
    void checkOrderID(String orderID);
}
