/*
 * Contract with one void method that takes a single invoice title string.
 */
package com.valmezo.nncc.presenter;

public interface IAddInvoiceTitlePresenter {
    void addInvoiceTitle(String invoiceTitle);
}
