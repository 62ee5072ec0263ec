/*
 * Sends an invoice to an email address through a model and relays the model's success or failure
 * message straight to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.impl.PushInvoiceModel;
import com.valmezo.nncc.model.listener.IPushInvoiceListener;
import com.valmezo.nncc.presenter.IPushInvoicePresenter;
import com.valmezo.nncc.presenter.view.IPushInvoiceView;

public class PushInvoicePresenter implements IPushInvoiceListener, IPushInvoicePresenter {
    PushInvoiceModel model;
    IPushInvoiceView pushInvoiceView;

    public PushInvoicePresenter(IPushInvoiceView iPushInvoiceView) {
        this.pushInvoiceView=iPushInvoiceView;
        model=new PushInvoiceModel(this);
    }

    @Override
    public void onFailure(String errorMessage) {
        pushInvoiceView.onPushFailureViewChange(errorMessage);
    }

    @Override
    public void onSuccess(String Successmessage) {
        pushInvoiceView.onPushSuccessViewChange(Successmessage);
    }

    @Override
    public void pudhInvoice(String id, String checkemail) {
        // The loading view is shown before the request. This presenter makes no hide call, so the
        // success and failure callbacks are the only signals that follow.
        pushInvoiceView.showLoadingView();
        model.pushInvoice(id,checkemail);
    }
}
