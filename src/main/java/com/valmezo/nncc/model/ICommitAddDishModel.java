/*
 * Submits added dishes for an order: the order id, a JSON body, and isSoonArrive passed as a
 * string.
 */
package com.valmezo.nncc.model;

/**
 * 提交点餐样式数据
 */
public interface ICommitAddDishModel {
    void commitAddDish(String orderId, String requestJson,String isSoonArrive);
}
