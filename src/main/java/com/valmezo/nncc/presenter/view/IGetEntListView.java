/*
 * Callbacks for the restaurant list: the first result, results appended on load-more, no-more,
 * loading, error, empty, and completion.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetEntListResult;

/**
 * 获取餐厅列表的View接口
 */

public interface IGetEntListView {
    void getEntSuccess(GetEntListResult getEntListResult);
    void getEntError();
    void getEntComplete();
    void getEntEmpty();
    void loading();
    void loadNoMore();
    void loadMoreEntSuccess(GetEntListResult loadMoreResult);
}
