/*
 * Reports an invoice list search: a parsed InvoiceInfo on success, an error message string on
 * error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.invoice.InvoiceInfo;

/**
 * 搜索发票列表的监听
 */
public interface ISearchInvoiceListener {
    public void onSuccess(InvoiceInfo invoiceInfo);

    public void onError(String errorMessage);
}
