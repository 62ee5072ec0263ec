/*
 * Contract logging out, given a token string, and returning nothing.
 */
package com.valmezo.nncc.presenter;

public interface ILogOutPresenter {
    void logOut(String token);
}
