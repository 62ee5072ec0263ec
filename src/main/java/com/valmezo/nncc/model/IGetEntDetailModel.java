/*
 * Fetches detail data for the enterprise identified by the entId string.
 */
package com.valmezo.nncc.model;

public interface IGetEntDetailModel {
    void getEntDetail(String entId);
}
