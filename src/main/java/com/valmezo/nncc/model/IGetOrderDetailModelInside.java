/*
 * Separate order-detail contract with the same single orderId argument under a different method
 * name.
 */
package com.valmezo.nncc.model;

public interface IGetOrderDetailModelInside {
    void getOrdereDetail(String orderId);
}
