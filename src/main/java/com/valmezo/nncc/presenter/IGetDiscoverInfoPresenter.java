/*
 * Contract loading discover information from a URL supplied by the caller.
 */
package com.valmezo.nncc.presenter;

public interface IGetDiscoverInfoPresenter {
    void getDiscoverInfo(String url);
}
