/*
 * Callbacks for adding an invoice title: loading, network error, load failure, and add success or
 * failure.
 */
package com.valmezo.nncc.presenter.view;

/**
 * Description:新增发票抬头显示接口
 */

public interface IAddInvoiceTitleView {
    void showLoadingView();  //加载中页面显示
    void showNetErrorView();  //网络错误页面显示
    void addFailed();

    void addSuccess();

    void showLoadFailure(); //加载失败页面显示
}
