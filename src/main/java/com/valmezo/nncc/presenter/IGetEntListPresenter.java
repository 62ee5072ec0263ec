/*
 * Contract with initial, refresh and load-more calls, each given a sortUrl.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntListPresenter {
    void getEntList(String sortUrl);
    void referenceEntList(String sortUrl);
    void loadMoreEntList(String sortUrl);
}
