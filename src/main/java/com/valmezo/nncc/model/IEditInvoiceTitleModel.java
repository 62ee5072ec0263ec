/*
 * Contract for editing an invoice title, with the changes passed as one JSON string.
 */
package com.valmezo.nncc.model;

/**
 * 开票抬头修改
 */
public interface IEditInvoiceTitleModel {
    void editInvoiceModel(String dataJson);
}
