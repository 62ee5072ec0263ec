/*
 * Callbacks for deleting an invoice title: loading, network error, load failure, and the outcome
 * of the delete.
 */
package com.valmezo.nncc.presenter.view;

public interface IDeleteInvoiceTitleView {
    void showLoadingView();  //加载中页面显示

    void showNetErrorView();  //网络错误页面显示

    void showLoadFailure();  //加载失败页面显示
    void onDeleteTitleSucess();

    void onDeleteTitleFailure();
}
