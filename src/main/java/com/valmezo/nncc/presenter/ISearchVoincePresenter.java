/*
 * Contract with search, refresh and load-more calls, each taking an int page.
 */
package com.valmezo.nncc.presenter;

public interface ISearchVoincePresenter {
    void searchInvoice(int page);
    void refreshInvoice(int page);
    void loadMoreInvoice(int page);
}
