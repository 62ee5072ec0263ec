/*
 * Contract with a single void city request that takes no arguments.
 */
package com.valmezo.nncc.presenter;

public interface IGetCityPresenter {
    void getCity();
}
