/*
 * Sends an add-invoice-title request to the model and turns the model's success or error callback
 * into the view's addSuccess or addFailed.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.IAddInvoiceTitleModel;
import com.valmezo.nncc.model.impl.AddInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IAddInvoiceTitleListener;
import com.valmezo.nncc.presenter.IAddInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IAddInvoiceTitleView;

public class AddInvoiceTitlePresenter implements IAddInvoiceTitlePresenter,IAddInvoiceTitleListener{
    /**
     * The model is built with this presenter as its listener, so its results come back through
     * onSuccess and onError below.
     */
    IAddInvoiceTitleModel model = new AddInvoiceTitleModel(this);
    IAddInvoiceTitleView addInvoiceTitleView;
    public AddInvoiceTitlePresenter(IAddInvoiceTitleView addInvoiceTitleView){
        this.addInvoiceTitleView = addInvoiceTitleView;
    }
    @Override
    public void addInvoiceTitle(String paramesJson) {
        model.addInvoiceTitle(paramesJson);
        // The loading view is shown only after the model call returns. If the model calls back
        // synchronously, addSuccess or addFailed runs before showLoadingView.
        addInvoiceTitleView.showLoadingView();
    }
    @Override
    public void onSuccess(String info) {
        addInvoiceTitleView.addSuccess();
    }

    @Override
    public void onError(String error) {
        addInvoiceTitleView.addFailed();
    }
}
