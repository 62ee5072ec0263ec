/*
 * Contract loading shake information from the detailUrl string.
 */
package com.valmezo.nncc.presenter;

public interface IGetShakeInfoPresenter {
    void getShakeInfo(String detailUrl);
}
