/*
 * Fetches invoice application detail for one order, identified by orderID.
 */
package com.valmezo.nncc.model;

/**
 * 开票申请订单详情
 */
public interface IGetInvoiceDetailModel {
    void getInvoiceDetail(String orderID);
}
