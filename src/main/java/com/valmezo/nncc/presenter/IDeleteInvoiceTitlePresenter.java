/*
 * Contract removing an invoice title selected by its id string.
 */
package com.valmezo.nncc.presenter;

public interface IDeleteInvoiceTitlePresenter {
    void deleteInvoiceTitle(String invoiceTitleId);
}
