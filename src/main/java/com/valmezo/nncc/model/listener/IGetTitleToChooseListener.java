/*
 * Reports the invoice title selected for an order: an InvoiceTitleInfo on success, a message
 * string on failure.
 */
package com.valmezo.nncc.model.listener;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

/**
 * 订单中获取被选中的抬头的回调接口
 */
public interface IGetTitleToChooseListener {

    public void onGetSuccess(InvoiceTitleInfo infos);

    public void onGetFailure(String message);
}
