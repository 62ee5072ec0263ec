/*
 * Fetches invoice order data using an invoiceApplicationId string.
 */
package com.valmezo.nncc.model;

/**
 * 使用开票申请ID获取开票订单数据
 */
public interface ILookOverInvoiceModel {
    void lookoverInvoice(String invoiceApplicationId);
}
