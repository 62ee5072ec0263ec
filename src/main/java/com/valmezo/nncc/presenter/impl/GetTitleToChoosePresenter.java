/*
 * Loads the invoice titles a user can choose from and reports the result to the view.
 * getTitleToChoose starts the model request. onGetSuccess passes the InvoiceTitleInfo straight to
 * the view, and onGetFailure passes the failure text, so the view must be non-null when either
 * callback arrives.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.model.impl.GetTitleToChooseModel;
import com.valmezo.nncc.model.listener.IGetTitleToChooseListener;
import com.valmezo.nncc.presenter.IGetTitleToChoosePresenter;
import com.valmezo.nncc.presenter.view.IGetTitleToChooseView;

public class GetTitleToChoosePresenter implements IGetTitleToChoosePresenter,IGetTitleToChooseListener{

    IGetTitleToChooseView view;
    GetTitleToChooseModel model;


    public GetTitleToChoosePresenter(IGetTitleToChooseView view) {
        this.view=view;
        model = new GetTitleToChooseModel(this);
    }

    @Override
    public void getTitleToChoose() {
        model.getTitleToChoose();
    }

    @Override
    public void onGetSuccess(InvoiceTitleInfo info) {
        view.onGetTitleSuccessViewChange(info);
    }

    @Override
    public void onGetFailure(String info) {
        view.onGetTitleFailureViewChange(info);
    }
}
