/*
 * Pages through the user's coupons for a given status. searchMyCoupons and refreshMyCoupons start
 * at page 0, loadMoreMyCoupons requests the next page, and the callbacks update the view and two
 * page counters. mCurPage is the page last requested and mOldPage the last page shown, so mCurPage
 * is ahead only while a load-more is waiting. The status is sent to the model with every request.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.me.MyCoupons;
import com.valmezo.nncc.bean.me.MyCouponsInfo;
import com.valmezo.nncc.model.ISearchMyCouponsModel;
import com.valmezo.nncc.model.impl.SearchMyCouponsModel;
import com.valmezo.nncc.model.listener.ISearchMyCouponsListener;
import com.valmezo.nncc.presenter.ISearchMyCouponsPresenter;
import com.valmezo.nncc.presenter.view.ISearchMyCouponsView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.List;

public class SearchMyCouponsPresenter implements ISearchMyCouponsListener, ISearchMyCouponsPresenter {
    ISearchMyCouponsModel mISearchMyCouponsModel;
    ISearchMyCouponsView mISearchMyCouponsView;
    private List<MyCouponsInfo> mCouponsInfoList;
    private int mCurPage = 0;
    private int mOldPage = 0;

    public SearchMyCouponsPresenter(ISearchMyCouponsView iSearchMyCouponsView) {
        this.mISearchMyCouponsView = iSearchMyCouponsView;
        mISearchMyCouponsModel = new SearchMyCouponsModel(this);
    }

    @Override
    public void searchMyCoupons(int status) {
        if (CommonUtils.netIsConnect()) {
            LogUtils.d("SearchMyCouponsPresenter", "反馈内容" + status);
            mCurPage = 0;
            // The model gets the page and that page plus one. Page 0 sends 0 and 1, and page 2
            // sends 2 and 3.
            mISearchMyCouponsModel.searchMyCoupons(mCurPage, mCurPage + 1, status);
            // Only the first search shows the progress dialog; refresh does not.
            mISearchMyCouponsView.showProgressDialog();
        } else {
            //网络断开
            mISearchMyCouponsView.showNetError();
        }
    }

    @Override
    public void loadMoreMyCoupons(int status) {
        // There is no network check here. The counter moves first, and onError or an empty page
        // brings it back.
        mCurPage++;
        mISearchMyCouponsModel.searchMyCoupons(mCurPage, mCurPage + 1, status);
    }

    @Override
    public void refreshMyCoupons(int status) {
        if (CommonUtils.netIsConnect()) {
            LogUtils.d("SearchMyCouponsPresenter", "反馈内容" + status);
            mCurPage = 0;
            mISearchMyCouponsModel.searchMyCoupons(mCurPage, mCurPage + 1, status);
        } else {
            //网络断开
            mISearchMyCouponsView.showNetError();
        }
    }

    @Override
    public void onSuccess(MyCoupons result) {
        mISearchMyCouponsView.hideProgressDialog();
        mISearchMyCouponsView.refreshCompleted();
        mCouponsInfoList = result.getData();
        // The empty view applies only to page 0. An empty later page goes to the no-more branch
        // instead.
        if (mCurPage == 0 && (result.getData() == null || mCouponsInfoList == null || mCouponsInfoList.size() == 0)) {
            mISearchMyCouponsView.showEmptyView();
            mISearchMyCouponsView.disableLoadMore();
        } else if (mCurPage == 0) {
            mISearchMyCouponsView.showList(result);
            // Fewer than 6 coupons on page 0 disable load-more: 4 coupons turn it off, while 6 or
            // more leave it on.
            if (result.getData().size() < 6) {
                mISearchMyCouponsView.disableLoadMore();
            }
            // Setting mOldPage to 0 here also resyncs it after a refresh, when it may still hold a
            // later page.
            mOldPage = mCurPage;
        } else if (mCurPage > mOldPage) {
            // A null or empty list ends paging.
            if (result.getData() != null && result.getData().size() > 0) {
                mISearchMyCouponsView.showLoadMoreComplete(result.getData());
                mOldPage = mCurPage;
            } else {
                // If page 4 returns none, both counters become 3, so the next load-more requests
                // page 4 again.
                mCurPage--;
                mOldPage = mCurPage;
                mISearchMyCouponsView.showNoMore();
                ToastUtil.showToast("没有更多优惠券了");
            }
        }
    }

    @Override
    public void onError(String result) {
        // This rolls back a pending load-more. If page 2 loaded and page 3 fails, mCurPage goes
        // back to 2, so the next load-more retries 3.
        if (mCurPage > mOldPage) {
            mCurPage = mOldPage;
        }
        mISearchMyCouponsView.hideProgressDialog();
        mISearchMyCouponsView.showDataError();
        ToastUtil.showToast("网络连接错误");
    }
}
