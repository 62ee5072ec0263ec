/*
 * Reports deleting an invoice title: the raw response string via onSuccss, an error message via
 * onFailure.
 */
package com.valmezo.nncc.model.listener;

/**
 * 删除发票抬头列表的监听接口
 */
public interface IDeleteInvoiceTitleListener {

    public void onSuccss(String response);

    public void onFailure(String errorMessage);
}
