/*
 * Callbacks for sending an invoice: a loading state, and success or failure, each with a result
 * string.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description:发送发票显示接口
 */

public interface IPushInvoiceView {
    void showLoadingView();  // 加载中页面显示

    void onPushSuccessViewChange(String result);  // 发送发票成功，页面切换显示方法

    void onPushFailureViewChange(String result);  // 发送发票失败，页面切换显示方法
}
