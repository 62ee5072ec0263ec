/*
 * Forwards a request for an invoice title's details to the model after showing the view's loading
 * state. It passes the model's success object or failure message straight back to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleDetailInfo;
import com.valmezo.nncc.model.IGetInvoiceTitleDetailModel;
import com.valmezo.nncc.model.impl.GetInvoiceTitleDetailModel;
import com.valmezo.nncc.model.listener.IGetInvoiceTitleDetialListener;
import com.valmezo.nncc.presenter.IGetInvoiceTitleDetailPresenter;
import com.valmezo.nncc.presenter.view.IGetInvocieTitleDetailView;

public class GetInvoiceTitleDetialPresenter implements IGetInvoiceTitleDetailPresenter, IGetInvoiceTitleDetialListener {
    IGetInvocieTitleDetailView view;
    IGetInvoiceTitleDetailModel model;

    public GetInvoiceTitleDetialPresenter(IGetInvocieTitleDetailView view) {
        this.view = view;
        // The model reports through onsuccess and onfailure on this object.
        this.model = new GetInvoiceTitleDetailModel(this);
    }

    @Override
    public void getInvoiceTitleDetail(String id) {
        // Loading is shown before the request, so a fast callback cannot arrive before the view
        // has entered its loading state.
        view.LoadingTitleDetail();
        model.getInvoiceTitleDetial(id);
    }

    @Override
    public void onsuccess(InvoiceTitleDetailInfo titleDetial) {
        view.successViewChange(titleDetial);
    }

    @Override
    public void onfailure(String message) {
        view.failureViewChange(message);
    }
}
