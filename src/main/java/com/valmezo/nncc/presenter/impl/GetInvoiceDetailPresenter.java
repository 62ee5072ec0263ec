/*
 * Loads an invoice's detail together with a URL through one model that reports to two listener
 * interfaces, both implemented here. Each success callback stores its value and increments state.
 * Whichever success arrives second sees state reach 2 and hands both stored values to the view, so
 * the order of arrival does not matter. A failure from either side goes straight to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;
import com.valmezo.nncc.model.IGetInvoiceDetailModel;
import com.valmezo.nncc.model.impl.GetInvoiceDetailModle;
import com.valmezo.nncc.model.listener.IGetInvoiceDetailListener;
import com.valmezo.nncc.model.listener.ILookOverInvoiceListener;
import com.valmezo.nncc.presenter.IGetInvoiceDetailPresenter;
import com.valmezo.nncc.presenter.view.IGetInvoiceDetailView;

public class GetInvoiceDetailPresenter implements IGetInvoiceDetailPresenter, IGetInvoiceDetailListener, ILookOverInvoiceListener {
    IGetInvoiceDetailView iGetInvoiceDetailView;
    IGetInvoiceDetailModel model;
    InvoiceDetailInfo info;
    /**
     * Counts successful answers for the current request. It is reset to 0 by getInvoiceDetail, and
     * the view is shown when it reaches exactly 2.
     */
    int state = 0;
    String url;

    public GetInvoiceDetailPresenter(IGetInvoiceDetailView iGetInvoiceDetailView) {
        this.iGetInvoiceDetailView = iGetInvoiceDetailView;
        // The same object is passed for both listeners, so detail and URL results both come back
        // here.
        this.model = new GetInvoiceDetailModle(this, this);
    }

    @Override
    public void getInvoiceDetail(String invoiceId) {
        state = 0;
        iGetInvoiceDetailView.showLoadingView();
        model.getInvoiceDetail(invoiceId);
    }

    @Override
    public void onSuccess(InvoiceDetailInfo info) {
        this.info = info;
        state++;
        if (state == 2) {
            iGetInvoiceDetailView.ShowView(info, url);
        }
    }

    @Override
    public void onFailure(String message) {
        // Failures do not touch state or the stored values.
        iGetInvoiceDetailView.onGetDateFailure(message);
    }

    @Override
    public void onsucess(String url) {
        this.url = url;
        state++;
        if (state == 2) {
            iGetInvoiceDetailView.ShowView(info, url);
        }
    }

    @Override
    public void onfailure(String message) {
        iGetInvoiceDetailView.onGetDateFailure(message);
    }
}
