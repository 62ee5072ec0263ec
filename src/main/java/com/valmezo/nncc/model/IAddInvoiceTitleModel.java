/*
 * Contract for adding an invoice title, taking the whole request as one JSON string.
 */
package com.valmezo.nncc.model;

/**
 * 开票抬头新增
 */
public interface IAddInvoiceTitleModel {
    void addInvoiceTitle(String requestJson);
}
