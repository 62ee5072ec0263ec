/*
 * Reports an invoice push: the raw response string on success, an error message on failure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 推送发票的监听接口
 */
public interface IPushInvoiceListener {

    public void onSuccess(String response);

    public void onFailure(String errorMessage);
}
