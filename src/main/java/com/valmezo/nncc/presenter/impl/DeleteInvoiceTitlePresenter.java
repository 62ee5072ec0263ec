/*
 * Deletes an invoice title by header ID. The view shows loading first, then the model runs the
 * request and reports back through onSuccss or onFailure. These map directly to the view's delete
 * success and failure callbacks.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.impl.DeleteInvoiceTitleModel;
import com.valmezo.nncc.model.listener.IDeleteInvoiceTitleListener;
import com.valmezo.nncc.presenter.IDeleteInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IDeleteInvoiceTitleView;

public class DeleteInvoiceTitlePresenter implements IDeleteInvoiceTitlePresenter,IDeleteInvoiceTitleListener{
    IDeleteInvoiceTitleView deleteInvoiceTitleView;
    DeleteInvoiceTitleModel model;
    public DeleteInvoiceTitlePresenter(IDeleteInvoiceTitleView deleteInvoiceTitleView){
        this.deleteInvoiceTitleView =  deleteInvoiceTitleView;
        model = new DeleteInvoiceTitleModel(this);
    }
    @Override
    public void deleteInvoiceTitle(String headerId) {
        // Loading is shown before the model call, so even an immediate callback from the model
        // arrives after the view has entered its loading state.
        deleteInvoiceTitleView.showLoadingView();
        model.deleteInvoiceTitle(headerId);
    }

    @Override
    public void onSuccss(String message) {
        deleteInvoiceTitleView.onDeleteTitleSucess();
    }

    @Override
    public void onFailure(String message) {
        deleteInvoiceTitleView.onDeleteTitleFailure();
    }
}
