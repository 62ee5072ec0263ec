package com.valmezo.nncc.model;

/**
 * Description : 模型接口 订单ID
 */
public interface ICancelOrderModel {
    /**
     * Takes the ID of the order to cancel.
     */
    void checkOrderID(String orderID);
}
