/*
 * Contract loading a head picture from the miUrl string argument.
 */
package com.valmezo.nncc.presenter;

public interface IGetHeadPicPresenter {
    void getHeadView(String miUrl);
}
