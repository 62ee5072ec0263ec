/*
 * Requests a code for the given phone number string; nothing is returned directly.
 */
package com.valmezo.nncc.model;

public interface IGetCodeModel {
    void getCode(String phone);


}
