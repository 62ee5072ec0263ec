/*
 * Contract with search, refresh and load-more calls, all taking no arguments.
 */
package com.valmezo.nncc.presenter;

public interface ISearchInvoiceTitlePresenter {
    void searchInviceTitle();
    void refreshInvoiceTitle();
    void loadMoreInvoiceTitle();
}
