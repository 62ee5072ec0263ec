/*
 * Issues an invoice for the order identified by orderID.
 */
package com.valmezo.nncc.model;

/**
 * 使用订单ID开票
 */
public interface IMakeoutInvoiceModel {
    void makeoutInvoice(String orderID);
}
