/*
 * Callbacks for loading invoice titles to choose from: an InvoiceTitleInfo on success, or a
 * failure message.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

/**
 * Description:获取发票抬头信息显示接口
 */

public interface IGetTitleToChooseView {
    void onGetTitleSuccessViewChange(InvoiceTitleInfo result);  //返回结果成功，发票抬头信息显示

    void onGetTitleFailureViewChange(String message);  // 返回结果失败，发票抬头信息显示
}
