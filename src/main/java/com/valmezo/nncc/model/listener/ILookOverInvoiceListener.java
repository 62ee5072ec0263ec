/*
 * Reports viewing invoice content: the raw response via onsucess, an error message via onfailure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 查看发票内容的监听
 */
public interface ILookOverInvoiceListener {

    public void onsucess(String response);

    public void onfailure(String errorMessage);
}
