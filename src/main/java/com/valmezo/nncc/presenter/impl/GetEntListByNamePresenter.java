/*
 * Pages through merchants whose names match a search text and drives a list with load-more. A new
 * search and a refresh ask the model for page 1; load-more asks for curPage + 1. onSuccess takes
 * the page number from the reply, so curPage follows what was returned rather than what was
 * requested. oldPage holds the last page shown and totalPage the page count. Together they decide
 * whether a later page is appended and when load-more is switched off.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetEntListResult;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.model.IGetEntListModel;
import com.valmezo.nncc.model.impl.GetEntListModel;
import com.valmezo.nncc.model.listener.IGetEntListListener;
import com.valmezo.nncc.presenter.IGetEntListByNamePresenter;
import com.valmezo.nncc.presenter.view.IGetEntListByNameView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.List;

public class GetEntListByNamePresenter implements IGetEntListByNamePresenter, IGetEntListListener {

    private IGetEntListByNameView view;
    private IGetEntListModel model;
    /**
     * Only onSuccess and the page-1 requests change this. Several load-more calls made before a
     * reply all ask for the same next page.
     */
    private int curPage = 1;
    private int totalPage;
    /**
     * Last page shown. A reply whose page is not above it is dropped: with oldPage 2 and two
     * replies for page 3, the first is appended and the second is ignored.
     */
    private int oldPage;

    public GetEntListByNamePresenter(IGetEntListByNameView view) {
        this.view = view;
        model = new GetEntListModel(this);
    }

    /**
     * A new search resets to page 1, shows loading and re-enables load-more (a short first page of
     * an earlier search turned it off). A refresh (below) does both only when connected.
     */
    @Override
    public void getEntListByName(String searchValue) {
        curPage = 1;
        if (CommonUtils.netIsConnect(App.getInstance())) {
            view.showLoading();
            view.enableLoadMore();
            model.searchMerchantListByName(curPage,searchValue);
        } else {
            view.showNeedConnect();
        }

    }

    @Override
    public void getRefreshEntListByName(String searchValue) {
        if (CommonUtils.netIsConnect(App.getInstance())) {
            curPage = 1;
            view.enableLoadMore();
            model.searchMerchantListByName(curPage,searchValue);
        } else {
            view.showNeedConnect();
        }

    }

    @Override
    public void getMoreEntListByName(String searchValue) {
        if (CommonUtils.netIsConnect(App.getInstance())) {
            model.searchMerchantListByName(curPage + 1,searchValue);
        } else {
            view.showNeedConnect();
        }
    }

    @Override
    public void onSuccess(GetEntListResult result) {
        totalPage = result.getTotalPage();
        curPage = result.getPage();
        List<EntInfo> entInfoList = result.getEntList();

        // Page 1 with no entries still passes the list, even a null one, to
        // showRefreshListComplete so the old rows are replaced. It then shows the empty state and
        // turns load-more off.
        if (curPage == 1 && (result == null || entInfoList == null || entInfoList.size() == 0)) {
            view.showRefreshListComplete(entInfoList);
            view.showLoadComplete();
            view.showEmptyList();
            view.disableLoadMore();
        } else if (curPage == 1) {
            view.showRefreshListComplete(result.getEntList());
            // Fewer than 5 entries on page 1 is treated as the last page, so load-more is switched
            // off.
            if (result.getEntList().size() < 5) {
                view.disableLoadMore();
            }
            view.showLoadComplete();
            // Recording page 1 lets the next page, 2, pass the curPage > oldPage check.
            oldPage = curPage;
        } else {
            if (curPage > oldPage) {
                view.showLoadMoreComplete(entInfoList);
                oldPage = curPage;
                // Example: with totalPage 3, page 3 arriving after oldPage 2 is appended and sets
                // oldPage to 3. Since 3 >= 3, load-more is switched off.
                if (curPage >= totalPage) {
                    view.disableLoadMore();
                }
            }
        }
    }

    @Override
    public void onError(String errorInfo) {
        // Errors only show a toast; no view callback ends the loading or load-more state.
        ToastUtil.showToast("获取数据异常");
    }
}
