/*
 * Contract updating an invoice title passed as a single string.
 */
package com.valmezo.nncc.presenter;

public interface IEditInvoiceTitlePresenter {
    void editInvoiceTitle(String invoiceTitle);
}
