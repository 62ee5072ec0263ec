/*
 * Reports an invoice detail lookup: a parsed InvoiceDetailInfo on success, an error message string
 * on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;

/**
 * 获取发票信息详情的监听
 */

public interface IGetInvoiceDetailListener {

    public void onSuccess(InvoiceDetailInfo invoiceDetailInfo);

    public void onFailure(String errorMessage);
}
