/*
 * Callbacks for a paged restaurant search by name: loading, a refreshed first list, lists appended
 * on load-more, turning load-more on or off, completion, empty, and need-connection states.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.home.EntInfo;

import java.util.List;

/**
 * 根据名称获取餐厅
 */

public interface IGetEntListByNameView {


    void showLoading();

    void showRefreshListComplete(List<EntInfo> dataList);

    void disableLoadMore();

    void showLoadMoreComplete(List<EntInfo> dataList);

    void enableLoadMore();

    void showLoadComplete();

    void showEmptyList();

    void showNeedConnect();
}
