/*
 * Contract requesting invoice detail for one order id string.
 */
package com.valmezo.nncc.presenter;

public interface IGetInvoiceDetailPresenter {
    void getInvoiceDetail(String orderId);
}
