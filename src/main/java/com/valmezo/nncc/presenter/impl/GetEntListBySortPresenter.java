/*
 * Pages through merchants filtered by sort, marketing and trade type, and drives a list with
 * load-more. The three filter values go unchanged to searchMerchantListBySort, with page 1 for a
 * new query or a refresh and curPage + 1 for load-more. onSuccess takes the page number from the
 * reply and compares it with oldPage, the last page shown, to decide whether to append it. It
 * compares the same page number with the reply's total page count to decide when load-more ends.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetEntListResult;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.model.IGetEntListModel;
import com.valmezo.nncc.model.impl.GetEntListModel;
import com.valmezo.nncc.model.listener.IGetEntListListener;
import com.valmezo.nncc.presenter.IGetEntListBySortPresenter;
import com.valmezo.nncc.presenter.view.IGetEntListBySortView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.List;

public class GetEntListBySortPresenter implements IGetEntListBySortPresenter, IGetEntListListener {

    private IGetEntListBySortView view;
    private IGetEntListModel model;
    /**
     * Only onSuccess and the page-1 requests change this, so load-more calls made before a reply
     * all ask for the same next page.
     */
    private int curPage = 1;
    /**
     * Last page shown. A reply for a page not above it, such as a duplicate or a late page, is
     * dropped.
     */
    private int oldPage;

    public GetEntListBySortPresenter(IGetEntListBySortView view) {
        this.view = view;
        model = new GetEntListModel(this);
    }


    /**
     * A new query resets to page 1, shows loading and re-enables load-more (a short first page of
     * an earlier filter turned it off). A refresh does both only when connected.
     */
    @Override
    public void getEntListBySort(int sortType,int marketingType,int tradeType) {
        curPage = 1;
        if (CommonUtils.netIsConnect(App.getInstance())) {
            view.showLoading();
            view.enableLoadMore();
            model.searchMerchantListBySort(curPage,sortType,marketingType,tradeType);
        } else {
            view.showNeedConnect();
        }

    }

    @Override
    public void getRefreshEntListBySort(int sortType,int marketingType,int tradeType) {
        if (CommonUtils.netIsConnect(App.getInstance())) {
            curPage = 1;
            view.enableLoadMore();
            model.searchMerchantListBySort(curPage,sortType,marketingType,tradeType);
        } else {
            view.showNeedConnect();
        }
    }

    @Override
    public void getMoreEntListBySort(int sortType,int marketingType,int tradeType) {
        if (CommonUtils.netIsConnect(App.getInstance())) {
            model.searchMerchantListBySort(curPage + 1,sortType,marketingType,tradeType);
        } else {
            view.showNeedConnect();
        }
    }

    @Override
    public void onSuccess(GetEntListResult result) {
        curPage = result.getPage();
        List<EntInfo> entInfoList = result.getEntList();
        // Page 1 with no entries replaces the list with the empty or null result, shows the empty
        // state and turns load-more off.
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
            // Recording page 1 lets page 2 pass the curPage > oldPage check next.
            oldPage = curPage;
        } else {
            if (curPage > oldPage) {
                view.showLoadMoreComplete(entInfoList);
                oldPage = curPage;
                // The total is read from each reply, not stored. Example: a reply for page 4 of 4
                // after oldPage 3 is appended and then switches load-more off.
                if (curPage >= result.getTotalPage()) {
                    view.disableLoadMore();
                }
            }
        }
    }

    @Override
    public void onError(String errorInfo) {
        // Errors only show a toast; the list's loading state is not ended here.
        ToastUtil.showToast("获取数据异常");
    }
}
