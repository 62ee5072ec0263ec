/*
 * Pages through invoice records. searchInvoice and refreshInvoice start at page 0, loadMoreInvoice
 * asks for the next page, and the callbacks adjust the view and two counters. mCurPage is the page
 * last requested and mOldPage the last page that loaded, so mCurPage is ahead only while a
 * load-more is pending. The status argument is only logged and never reaches the model.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.invoice.InvoiceInfo;
import com.valmezo.nncc.model.ISearchInvoiceModel;
import com.valmezo.nncc.model.impl.SearchInvoiceModel;
import com.valmezo.nncc.model.listener.ISearchInvoiceListener;
import com.valmezo.nncc.presenter.ISearchVoincePresenter;
import com.valmezo.nncc.presenter.view.ISearchInvoiceView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.List;

public class SearchInvoicePresenter implements ISearchInvoiceListener, ISearchVoincePresenter {
    ISearchInvoiceView mISearchInvoiceView;
    ISearchInvoiceModel mISearchInvoiceModel;
    private List<InvoiceInfo.RecordsBean> mInvoiceInfoList;
    private int mCurPage = 0;
    private int mOldPage = 0;

    public SearchInvoicePresenter(ISearchInvoiceView iSearchInvoiceView) {
        this.mISearchInvoiceView = iSearchInvoiceView;
        mISearchInvoiceModel = new SearchInvoiceModel(this);
    }


    @Override
    public void searchInvoice(int status) {
        if (CommonUtils.netIsConnect()) {
            LogUtils.d("SearchMyCouponsPresenter", "反馈内容" + status);
            mCurPage = 0;
            mISearchInvoiceModel.searchInvoice(mCurPage);
            // Only this entry shows the progress dialog; refresh and load-more do not.
            mISearchInvoiceView.showProgressDialog();
        } else {
            //网络断开
            mISearchInvoiceView.showNetError();
        }
    }

    @Override
    public void loadMoreInvoice(int status) {
        // There is no network check here. The counter moves before the request, and onError or an
        // empty page moves it back.
        mCurPage++;
        mISearchInvoiceModel.searchInvoice(mCurPage);
    }

    @Override
    public void refreshInvoice(int status) {
        if (CommonUtils.netIsConnect()) {
            LogUtils.d("SearchMyCouponsPresenter", "反馈内容" + status);
            mCurPage = 0;
            // The counter is reset to 0 and that same page is requested.
            mISearchInvoiceModel.searchInvoice(mCurPage);
        } else {
            //网络断开
            mISearchInvoiceView.showNetError();
        }
    }

    @Override
    public void onSuccess(InvoiceInfo result) {
        mISearchInvoiceView.hideProgressDialog();
        mISearchInvoiceView.refreshCompleted();
        mInvoiceInfoList = result.getRecords();
        // On page 0, a null or empty record list shows the empty view and turns off load-more.
        if (mCurPage == 0 && (result.getRecords() == null || mInvoiceInfoList == null || mInvoiceInfoList.size() == 0)) {
            mISearchInvoiceView.showEmptyView();
            mISearchInvoiceView.disableLoadMore();
        } else if (mCurPage == 0) {
            mISearchInvoiceView.showList(result);
            // Fewer than 6 first-page records disable load-more: 5 records turn it off, while 6
            // leave it on.
            if (mInvoiceInfoList.size() < 6) {
                mISearchInvoiceView.disableLoadMore();
            }
            // Setting mOldPage to 0 here also resyncs it after a refresh, when it may still hold a
            // later page.
            mOldPage = mCurPage;
        } else if (mCurPage > mOldPage) {
            if (mInvoiceInfoList != null && mInvoiceInfoList.size() > 0) {
                mISearchInvoiceView.showLoadMoreComplete(mInvoiceInfoList);
                mOldPage = mCurPage;
            } else {
                // Null or no records undo the increment: if page 3 returns none, both counters go
                // back to 2 and the next load-more asks for 3 again.
                mCurPage--;
                mOldPage = mCurPage;
                mISearchInvoiceView.showNoMore();
                ToastUtil.showToast("没有更多优惠券了");
            }
        }
    }

    @Override
    public void onError(String error) {
        // A failed load-more rolls the counter back. If page 2 loaded and page 3 fails, mCurPage
        // returns to 2, and the next load-more asks for 3 again.
        if (mCurPage > mOldPage) {
            mCurPage = mOldPage;
        }
        mISearchInvoiceView.hideProgressDialog();
        mISearchInvoiceView.showDataError();
        ToastUtil.showToast("网络连接错误");
    }
}
