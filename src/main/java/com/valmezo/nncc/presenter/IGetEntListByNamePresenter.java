/*
 * Contract with initial, refresh and load-more calls, each taking the same key.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntListByNamePresenter {
    void getEntListByName(String key);
    void getRefreshEntListByName(String key);
    void getMoreEntListByName(String key);
}
