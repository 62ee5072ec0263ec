/*
 * Fetches the in-progress order for a user, keyed by a userId string.
 */
package com.valmezo.nncc.model;

public interface IGetEntGoingOrderModel {
    void getGoingOrder(String userId);
}
