/*
 * Pushes an invoice, given its url and a destination address string.
 */
package com.valmezo.nncc.model;

/**
 * 推送发票
 */
public interface IPushInvoiceModel {
    void pushInvoice(String url, String address);
}
