package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

import java.util.List;

/**
 * Description : SearchInvoiceTitlePresenter的视图抽象
 */

public interface ISearchInvoiceTitleView {

    /** 显示开具发票抬头搜索的加载进度 */
    void showProgressDialog();

    /** 隐藏开具发票抬头搜索的加载进度 */
    void hideProgressDialog();

    /** 下拉刷新结束后刷新布局 */
    void refreshCompleted();

    /** 上拉获取更多数据发现没有更多后执行的刷新布局操作 */
    void showNoMore();

    /** 关闭加载更多 */
    void disableLoadMore();

    /** 上拉获取更多数据结束之后执行刷新布局操作 */
    void showLoadMoreComplete(List<InvoiceTitleInfo.HeadersBean> headers);

    /** 显示数据为空布局 */
    void showEmptyView();

    /** 显示请求到的数据列表 */
    void showList(InvoiceTitleInfo bean);

    /** 显示请求时网络异常的布局 */
    void showNetError();

    /** 显示请求时数据异常的布局 */
    void showDataError();
}
