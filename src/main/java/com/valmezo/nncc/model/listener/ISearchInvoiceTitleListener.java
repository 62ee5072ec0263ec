/*
 * Reports a lookup of the user's existing invoice titles: an InvoiceTitleInfo on success, an error
 * message string on error.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

/**
 * 接口 获取用户已有发票抬头
 **/
public interface ISearchInvoiceTitleListener {
    public void onSuccess(InvoiceTitleInfo responseInfo);

    public void onError(String erroMessage);
}
