/*
 * Fetches arrival information given the order, user and restaurant ids.
 */
package com.valmezo.nncc.model;

public interface IUserArrivedModel {
    void getArriveInfo(String order_id, String user_id, String restaurant_id);
}
