/*
 * Requests payment message data, passing the whole request as one body string.
 */
package com.valmezo.nncc.model;

public interface IGetPayMessageModel {
    void getPayMessage(String body);
}
