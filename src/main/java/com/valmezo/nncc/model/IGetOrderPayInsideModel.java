/*
 * Fetches pay-inside order data for one user, identified by an int userId.
 */
package com.valmezo.nncc.model;

public interface IGetOrderPayInsideModel {
    void getOrderPayInside(int userId);
}
