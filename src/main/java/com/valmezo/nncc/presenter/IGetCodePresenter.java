/*
 * Contract requesting a code for the given phone number string.
 */
package com.valmezo.nncc.presenter;

public interface IGetCodePresenter {
    void getCode(String phoneNum);
}
