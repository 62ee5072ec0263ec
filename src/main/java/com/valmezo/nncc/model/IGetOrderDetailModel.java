/*
 * Fetches detail information for the order identified by the orderId string.
 */
package com.valmezo.nncc.model;

public interface IGetOrderDetailModel {
    void onGetOrderDetailInfo(String orderId);
}
