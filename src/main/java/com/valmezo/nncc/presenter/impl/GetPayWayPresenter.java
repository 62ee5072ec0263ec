/*
 * Loads the payment methods available for the given entId and hands the list to the view.
 * getPayWay triggers the model, which calls back onGetPayWay on this presenter. The list is passed
 * through unchanged, and this listener has no error callback.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.model.IGetPayWayModel;
import com.valmezo.nncc.model.impl.GetPayWayModel;
import com.valmezo.nncc.model.listener.IGetPayWayListener;
import com.valmezo.nncc.presenter.IGetPayWayPresenter;
import com.valmezo.nncc.presenter.view.IGetPayWayView;

import java.util.List;

public class GetPayWayPresenter implements IGetPayWayPresenter,IGetPayWayListener {
    private IGetPayWayView view;
    private IGetPayWayModel model;

    public GetPayWayPresenter(IGetPayWayView view) {
        this.view = view;
        model = new GetPayWayModel(this);
    }

    @Override
    public void getPayWay(String entId) {
        model.getPayWay(entId);
    }

    @Override
    public void onGetPayWay(List<PayWayInfo> payWays) {
        if (view!=null){
            view.onGetPayWay(payWays);
        }
    }
}
