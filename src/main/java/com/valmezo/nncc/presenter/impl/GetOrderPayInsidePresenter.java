/*
 * Pages through orders starting at page 0 and keeps two counters. mCurPage is the page last
 * requested and mOldPage is the last page that loaded successfully. A first load or refresh resets
 * to page 0 after a network check, and loadMoreOrder asks for the next page. onSuccess chooses
 * between empty, first-page and appended results by comparing the two counters. An empty later
 * page or a failed request rolls mCurPage back to mOldPage.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;
import com.valmezo.nncc.model.impl.GetOrderPayInsideModel;
import com.valmezo.nncc.model.listener.IGetOrderPayInsideListener;
import com.valmezo.nncc.presenter.IGetOrderPayInsidePresenter;
import com.valmezo.nncc.presenter.view.IGetOrderPayInsideView;
import com.valmezo.nncc.utils.CommonUtils;

import java.util.List;

public class GetOrderPayInsidePresenter implements IGetOrderPayInsideListener, IGetOrderPayInsidePresenter {
    private int mCurPage = 0;
    /**
     * Last page known to be loaded, used to undo mCurPage after an empty or failed load-more.
     */
    private int mOldPage = 0;
    private List<PayInEntOrderListInfo.DataBean> mOrderList;//订单列表
    IGetOrderPayInsideView view;
    GetOrderPayInsideModel model;

    public GetOrderPayInsidePresenter(IGetOrderPayInsideView view) {
        this.view = view;
        this.model = new GetOrderPayInsideModel(this);
    }


    @Override
    public void getOrderPayInside() {
        // The request is sent before the progress dialog is shown, and only when connected.
        if (CommonUtils.netIsConnect()) {
            mCurPage = 0;
            model.getOrderPayInside(mCurPage);
            view.showProgressDialog();
        } else {
            view.showNetError();
        }
    }

    @Override
    public void loadMoreOrder() {
        // No network check here; a failure comes back through onError, which restores the page.
        mCurPage++;
        model.getOrderPayInside(mCurPage);
    }

    @Override
    public void refreshOrderList() {
        // Same reset as the first load, but without the progress dialog.
        if (CommonUtils.netIsConnect()) {
            mCurPage = 0;
            model.getOrderPayInside(mCurPage);
        } else {
            view.showNetError();
        }
    }


    @Override
    public void onSuccess(PayInEntOrderListInfo result) {
        // Both indicators are cleared on every reply before the result is examined, which also
        // reads result without a null check.
        view.hideProgressDialog();
        view.refreshCompleted();
        mOrderList = result.getData();
        if (mCurPage == 0 && (result.getData() == null || mOrderList == null || mOrderList.size() == 0)) {//返回第一页的数据结果为空
            view.showEmptyView();
            view.disableLoadMore();
        } else if (mCurPage == 0) {
            view.showList(result);
            // A first page with fewer than 6 orders is taken to be the whole list. Example: with 4
            // orders, load-more is turned off.
            if (result.getData().size() < 6) {
                view.disableLoadMore();
            }
            mOldPage = mCurPage;
        } else if (mCurPage > mOldPage) {
            if (result.getData() != null && result.getData().size() > 0) {
                view.showLoadMoreComplete(result.getData());
                mOldPage = mCurPage;
            } else {
                // Example: with mOldPage 2, an empty reply for page 3 sets both counters to 2 and
                // the view shows no more.
                mCurPage--;
                mOldPage = mCurPage;
                view.showNoMore();
            }
        }
    }

    @Override
    public void onError(String error) {
        view.hideProgressDialog();
        // Example: a failed request for page 3 after page 2 loaded sets mCurPage back to 2, so the
        // next load-more asks for page 3 again.
        if (mCurPage > mOldPage) {
            mCurPage = mOldPage;
        }
        view.showDataError();
    }
}
