/*
 * Fetches the dishes for one enterprise identified by its entId string.
 */
package com.valmezo.nncc.model;

public interface IGetDishModel {
    void getDish(String entId);
}
