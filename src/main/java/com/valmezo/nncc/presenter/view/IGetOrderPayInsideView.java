/*
 * Callbacks for a paged list of in-restaurant payment orders: showing or hiding progress, refresh
 * completion, no-more and disabled load-more, appended DataBean items, an empty view, the full
 * list, and network or data errors.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;

import java.util.List;

public interface IGetOrderPayInsideView {
    void showProgressDialog();

    void hideProgressDialog();

    void refreshCompleted(); //刷新的view操作

    void showNoMore(); //加载更多的view操作

    void disableLoadMore();

    void showLoadMoreComplete(List<PayInEntOrderListInfo.DataBean> headers); //加载更多的view操作

    void showEmptyView(); //显示空布局view

    void showList(PayInEntOrderListInfo info);  //显示列表

    void showNetError(); //网络出错view

    void showDataError();
}
