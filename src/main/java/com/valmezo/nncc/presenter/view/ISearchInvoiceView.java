/*
 * Callbacks for a paged invoice search: showing or hiding the progress dialog, refresh completion,
 * no-more and disabled load-more, appended RecordsBean items, an empty view, the full InvoiceInfo
 * list, and network or data errors.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.invoice.InvoiceInfo;

import java.util.List;

/**
 * Description:查询发票接口
 */

public interface ISearchInvoiceView {
    void showProgressDialog();  //初始化显示加载进度条dialog

    void hideProgressDialog();  //初始化显示加载进度条dialog消失

    void refreshCompleted(); //刷新的view操作

    void showNoMore(); //加载更多的view操作

    void disableLoadMore();

    void showLoadMoreComplete(List<InvoiceInfo.RecordsBean> headers); //加载更多的view操作

    void showEmptyView(); //显示空布局view

    void showList(InvoiceInfo bean);  //显示列表

    void showNetError(); //网络出错view

    void showDataError();
}
