/*
 * Reports an invoice-title detail lookup: an InvoiceTitleDetailInfo via onsuccess, an error
 * message string via onfailure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.invoice.InvoiceTitleDetailInfo;

/**
 * 获取发票抬头详情的监听
 */
public interface IGetInvoiceTitleDetialListener {

    public void onsuccess(InvoiceTitleDetailInfo invoiceTitleDetailInfo);

    public void onfailure(String errormessage);
}
