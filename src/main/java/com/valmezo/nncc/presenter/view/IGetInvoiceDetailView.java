/*
 * Callbacks for invoice details: loading, network error, load failure, a message from a failed
 * query, and the InvoiceDetailInfo shown with a message.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;

/**
 * Description:发票信息显示接口
 */

public interface IGetInvoiceDetailView {
    void showLoadingView();  //加载中页面显示

    void showNetErrorView();  //网络错误页面显示

    void onGetDateFailure(String message);  //查询数据库返回的提示信息处理

    void ShowView(InvoiceDetailInfo result, String message);  //显示补寄提交结果

    void showLoadFailure(); //加载失败页面显示
}
