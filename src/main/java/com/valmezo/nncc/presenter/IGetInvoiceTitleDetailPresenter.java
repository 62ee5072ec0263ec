/*
 * Contract requesting invoice title detail by its id string.
 */
package com.valmezo.nncc.presenter;

public interface IGetInvoiceTitleDetailPresenter {
    void getInvoiceTitleDetail(String invoiceTitleDetailId);
}
