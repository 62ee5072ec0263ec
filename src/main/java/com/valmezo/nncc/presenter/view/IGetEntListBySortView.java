/*
 * Callbacks for a paged restaurant list by sort order, matching the name search set: loading,
 * refresh, appended pages, turning load-more on or off, completion, empty, and need-connection.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.home.EntInfo;

import java.util.List;

/**
 * 根据排序方式请求餐厅列表
 */

public interface IGetEntListBySortView {

    void showLoading();

    void showRefreshListComplete(List<EntInfo> dataList);

    void disableLoadMore();

    void showLoadMoreComplete(List<EntInfo> dataList);

    void enableLoadMore();

    void showLoadComplete();

    void showEmptyList();

    void showNeedConnect();
}
