/*
 * Loads order details after checking the network. When there is no connection it shows a network
 * error view instead of sending the request. Results and failures from the model go straight to
 * the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.orderDetail.OrderDetailOfPayInentBean;
import com.valmezo.nncc.model.impl.GetOrderDetailModleInside;
import com.valmezo.nncc.model.listener.IGetOrderDetailInsideListener;
import com.valmezo.nncc.presenter.IGetOrderDetailideInsPresenter;
import com.valmezo.nncc.presenter.view.IGetOrrderDetailInsideView;
import com.valmezo.nncc.utils.CommonUtils;

public class GetOrderDetailInsidePresenter implements IGetOrderDetailideInsPresenter, IGetOrderDetailInsideListener {
    IGetOrrderDetailInsideView view;

    GetOrderDetailModleInside model;

    public GetOrderDetailInsidePresenter(IGetOrrderDetailInsideView iGetInvoiceDetailView) {
        this.view = iGetInvoiceDetailView;
        this.model = new GetOrderDetailModleInside(this);
    }

    @Override
    public void getOrderDetail(String orderId) {
        // The connectivity check uses the application instance. When offline, neither the loading
        // view nor the request happens.
        if (CommonUtils.netIsConnect(App.getInstance())) {
            view.showLoadingView();
            model.getOrdereDetail(orderId);
        } else {
            view.showNetErrorView();
        }
    }


    @Override
    public void onSuccess(OrderDetailOfPayInentBean info) {
        view.ShowView(info);
    }

    @Override
    public void onFailure(String message) {
        // The failure message is not passed on; the view only switches to its load-failure state.
        view.showLoadFailure();
    }
}
