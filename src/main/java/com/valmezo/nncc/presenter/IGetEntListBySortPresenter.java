/*
 * Contract with initial, refresh and load-more calls, each taking the same three ints:
 * onePageData, pn and sortKey.
 */
package com.valmezo.nncc.presenter;

public interface IGetEntListBySortPresenter {
    void getEntListBySort(int onePageData, int pn, int sortKey);
    void getRefreshEntListBySort(int onePageData, int pn, int sortKey);
    void getMoreEntListBySort(int onePageData, int pn, int sortKey);
}
