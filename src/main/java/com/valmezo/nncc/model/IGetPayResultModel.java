/*
 * Requests the payment result, passing the whole request as one body string.
 */
package com.valmezo.nncc.model;

public interface IGetPayResultModel {
    void getPayResult(String body);
}
