/*
 * Contract with search, refresh and load-more calls, each taking an int pn.
 */
package com.valmezo.nncc.presenter;

public interface ISearchMyCouponsPresenter {
    void searchMyCoupons(int pn);
    void refreshMyCoupons(int pn);
    void loadMoreMyCoupons(int pn);
}
