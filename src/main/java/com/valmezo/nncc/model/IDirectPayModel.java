/*
 * Creates a virtual order from the enterprise id, counts, phone, JSON body, pay type and an int
 * amount.
 */
package com.valmezo.nncc.model;

public interface IDirectPayModel {
    void createVirtualOrder(String entId, int peopleCount, int userNum, String phone, String requestJson, int payType, int amount);
}
