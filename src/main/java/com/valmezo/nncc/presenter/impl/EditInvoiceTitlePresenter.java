/*
 * Forwards an invoice title edit, given as a JSON string, to its model and maps the model's
 * success or failure callback to the matching view change; neither callback uses its message text.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.IEditInvoiceTitleModel;
import com.valmezo.nncc.model.impl.EditInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IEditInvoiceTitleListener;
import com.valmezo.nncc.presenter.IEditInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IEditInvoiceTitleView;

public class EditInvoiceTitlePresenter implements IEditInvoiceTitlePresenter, IEditInvoiceTitleListener {

    IEditInvoiceTitleView view;
    IEditInvoiceTitleModel model;

    public EditInvoiceTitlePresenter(IEditInvoiceTitleView view) {
        this.view = view;
        // The model gets this presenter as its listener, so onsuccess and onfailure are its
        // replies.
        model = new EditInvoiceTitleModel(this);
    }

    @Override
    public void onsuccess(String message) {
        view.onEditSuccessViewChange();
    }

    @Override
    public void onfailure(String message) {
        view.onEditFailureViewChange();
    }

    @Override
    public void editInvoiceTitle(String invoiceTitleJosn) {
        model.editInvoiceModel(invoiceTitleJosn);
    }

}
