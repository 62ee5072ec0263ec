/*
 * Fetches one page of order list data; here userId and page are ints.
 */
package com.valmezo.nncc.model;

public interface IGetOrderListInfoModel {
    void getOrderListInfo(int userId, int page);
}
