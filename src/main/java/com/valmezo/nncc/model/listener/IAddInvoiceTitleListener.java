/*
 * Reports adding an invoice title: success passes the raw response string, failure an error
 * message.
 */
package com.valmezo.nncc.model.listener;

/**
 * 添加发票抬头的监听器
 */
public interface IAddInvoiceTitleListener {

    public void onSuccess(String response);

    public void onError(String message);
}
