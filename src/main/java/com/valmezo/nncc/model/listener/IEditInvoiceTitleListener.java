/*
 * Reports editing an invoice title: the raw response string via onsuccess, an error message via
 * onfailure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 编辑发票抬头的监听接口
 */
public interface IEditInvoiceTitleListener {

    public void onsuccess(String response);

    public void onfailure(String erroMessage);
}
