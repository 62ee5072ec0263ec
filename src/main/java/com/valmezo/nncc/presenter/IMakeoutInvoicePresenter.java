/*
 * Contract requesting that an invoice be made out for one order id.
 */
package com.valmezo.nncc.presenter;

public interface IMakeoutInvoicePresenter {
    void makeoutInvoice(String orderId);
}
