/*
 * Sends an order ID to a refund-check model and passes a successful result to a weakly held view,
 * if that view still exists. Error results produce no call to the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICheckRefundModel;
import com.valmezo.nncc.model.impl.CheckRefundModel;
import com.valmezo.nncc.model.listener.ICheckRefundListener;
import com.valmezo.nncc.presenter.ICheckRefundPresenter;
import com.valmezo.nncc.presenter.view.ICheckRefundView;

import java.lang.ref.WeakReference;

public class CheckRefundPresenter implements ICheckRefundListener, ICheckRefundPresenter {
    private WeakReference<ICheckRefundView> view;
    private ICheckRefundModel model;

    public CheckRefundPresenter(ICheckRefundView view) {
        this.view = new WeakReference<>(view);
        model = new CheckRefundModel(this);
    }


    /**
     * Returns null once the view has been garbage-collected, so every caller checks the result
     * before using it.
     */
    ICheckRefundView getView() {
        return view != null ? view.get() : null;
    }

    @Override
    public void checkRefund(String orderID) {
        model.checkOrderID(orderID);
    }

    @Override
    public void onSuccess(BaseInfo result) {
        ICheckRefundView view = getView();
        if (view != null) {
            view.onGetRefundInfo(result);
        }
    }

    @Override
    public void onError(String result) {

    }

}
