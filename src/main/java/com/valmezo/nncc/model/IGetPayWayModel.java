/*
 * Fetches the available payment methods for the order identified by order_id.
 */
package com.valmezo.nncc.model;

/**
 * Description : 获取支付方式
 */
public interface IGetPayWayModel {
    void getPayWay(String order_id);
}
