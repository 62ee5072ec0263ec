/*
 * Logs in with a verify_code and a phone; note that the code comes first.
 */
package com.valmezo.nncc.model;

public interface ILogInModel {
    void logIn(String verify_code,String phone);
}
