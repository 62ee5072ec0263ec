/*
 * Contract whose pudhInvoice call takes an invoice id and a phone number.
 */
package com.valmezo.nncc.presenter;

public interface IPushInvoicePresenter {
    void pudhInvoice(String invoiceId, String phoneNum);
}
