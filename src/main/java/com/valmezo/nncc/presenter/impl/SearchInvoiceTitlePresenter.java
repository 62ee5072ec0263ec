/*
 * Loads invoice titles through a model and shows them as a list, an empty view or an error. Only
 * searchInviceTitle starts a request. loadMoreInvoiceTitle and refreshInvoiceTitle have empty
 * bodies, so they neither request data nor change the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.model.ISearchInvoiceTitleModel;
import com.valmezo.nncc.model.impl.SearchInvoiceTitleModel;
import com.valmezo.nncc.model.listener.ISearchInvoiceTitleListener;
import com.valmezo.nncc.presenter.ISearchInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.ISearchInvoiceTitleView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.List;

public class SearchInvoiceTitlePresenter implements ISearchInvoiceTitlePresenter, ISearchInvoiceTitleListener {
    ISearchInvoiceTitleView mISearchInvoiceTitleView;
    ISearchInvoiceTitleModel mISearchInvoiceTitleModel;
    private List<InvoiceTitleInfo.HeadersBean> mInvoiceTitleList;

    public SearchInvoiceTitlePresenter(ISearchInvoiceTitleView iSearchInvoiceView) {
        mISearchInvoiceTitleView = iSearchInvoiceView;
        mISearchInvoiceTitleModel = new SearchInvoiceTitleModel(this);
    }

    @Override
    public void searchInviceTitle() {
        // When offline, only the network error is shown and no request is sent.
        if (CommonUtils.netIsConnect()) {
            mISearchInvoiceTitleModel.searchInvoicTitle();
            mISearchInvoiceTitleView.showProgressDialog();
        } else {
            //网络断开
            mISearchInvoiceTitleView.showNetError();
        }
    }

    @Override
    public void loadMoreInvoiceTitle() {

    }

    @Override
    public void refreshInvoiceTitle() {

    }

    @Override
    public void onSuccess(InvoiceTitleInfo result) {
        mISearchInvoiceTitleView.hideProgressDialog();
        // refreshCompleted is called on every success, whichever call started the request.
        mISearchInvoiceTitleView.refreshCompleted();
        mInvoiceTitleList = result.getHeaders();
        // A null headers list and a zero-size one both lead to the empty view.
        if (mInvoiceTitleList != null && mInvoiceTitleList.size() != 0) {
            mISearchInvoiceTitleView.showList(result);
        } else {
            mISearchInvoiceTitleView.showEmptyView();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // On error the stored title list is left unchanged; the view shows the data-error state
        // and a toast appears.
        mISearchInvoiceTitleView.hideProgressDialog();
        mISearchInvoiceTitleView.showDataError();
        ToastUtil.showToast("网络连接错误");
    }
}
