/*
 * Fetches the remaining time for an order, given the order, restaurant and user ids.
 */
package com.valmezo.nncc.model;

public interface IGetRemainTimeModel {
    void getRemainTime(String order_id, String restaurantId, String userId);
}
