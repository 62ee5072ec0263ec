/*
 * Contract with one void welcome image request that takes no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IGetWelcomeImgPresenter {
    void getWelcomeImg();
}
