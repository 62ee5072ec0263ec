/*
 * Contract for deleting an invoice title described by one JSON request string.
 */
package com.valmezo.nncc.model;

/**
 * 开票抬头删除
 */
public interface IDeleteInvoiceTitleModel {
    void deleteInvoiceTitle(String requestJson);
}
