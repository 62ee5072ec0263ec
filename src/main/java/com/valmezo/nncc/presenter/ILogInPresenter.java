/*
 * Contract logging in with a phone string and a code string.
 */
package com.valmezo.nncc.presenter;

public interface ILogInPresenter {
    void logIn(String phone, String code);
}
