/*
 * Reports issuing an invoice: the raw response via onsuccess, an error message via onfailure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 开具发票的监听
 */
public interface ImakeoutInvoiceListener {

    public void onsuccess(String response);

    public void onfailure(String errorMessage);
}
