/*
 * Submits an invoice given as a JSON string and moves the view through making, success and failure
 * states. makeoutInvoice checks connectivity first. When offline it shows the network error UI and
 * sends nothing. Otherwise it shows the making UI, and the model later reports either the record
 * id or a message.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.model.IMakeoutInvoiceModel;
import com.valmezo.nncc.model.impl.MakeoutInvoiceModel;
import com.valmezo.nncc.model.listener.ImakeoutInvoiceListener;
import com.valmezo.nncc.presenter.IMakeoutInvoicePresenter;
import com.valmezo.nncc.presenter.view.IMakeoutInvoiceView;
import com.valmezo.nncc.utils.CommonUtils;

public class MakeOutInvoicePresenter implements IMakeoutInvoicePresenter,ImakeoutInvoiceListener {

    IMakeoutInvoiceView view;
    IMakeoutInvoiceModel model;

    public MakeOutInvoicePresenter(IMakeoutInvoiceView view) {
        this.view=view;
        model = new MakeoutInvoiceModel(this);
    }

    @Override
    public void makeoutInvoice(String invoiceJson) {
        if(CommonUtils.netIsConnect()){
            view.showMakingUI();
            model.makeoutInvoice(invoiceJson);
        }else{
            view.showNetErrorUI();
        }
    }

    @Override
    public void onsuccess(String invoiceRecordId) {
        view.showMakeSuccessUI(invoiceRecordId);
    }

    @Override
    public void onfailure(String message) {
        view.showMakeFailuerUI(message);
    }
}
