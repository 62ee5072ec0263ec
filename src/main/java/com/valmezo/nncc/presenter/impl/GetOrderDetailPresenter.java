/*
 * Requests an order's details for a view that is held weakly. The view receives the response
 * object on both success and failure, so it must read the result itself to tell the two apart. A
 * transport error goes instead to a separate failure method.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.OrderDetailResult;
import com.valmezo.nncc.model.IGetOrderDetailModel;
import com.valmezo.nncc.model.impl.GetOrderDetailModel;
import com.valmezo.nncc.model.listener.IGetOrderDetailListener;
import com.valmezo.nncc.presenter.IGetOrderDetailPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderDetailView;
import com.valmezo.nncc.utils.LogUtils;

import java.lang.ref.WeakReference;

public class GetOrderDetailPresenter implements IGetOrderDetailListener, IGetOrderDetailPresenter {
    private WeakReference<IGetOrderDetailView> view;
    private IGetOrderDetailModel model;

    public GetOrderDetailPresenter(IGetOrderDetailView view) {
        this.view = new WeakReference<>(view);
        model = new GetOrderDetailModel(this);
    }

    IGetOrderDetailView getView() {
        return view != null ? view.get() : null;
    }

    @Override
    public void orderDetailInfo(String info) {
        // The order id is logged before the model is asked for its details.
        LogUtils.d("GetOrderDetailPresenter", "状态：orderId" + info);
        model.onGetOrderDetailInfo(info);
    }

    @Override
    public void onSuccess(OrderDetailResult result) {
        IGetOrderDetailView view = getView();
        if (view != null) {
            // This logging reads the return message and code, so the result is expected to be
            // non-null here.
            LogUtils.d("GetOrderDetailPresenter", "状态：" + result.getReturnMsg() + "returnCode:" + result.getReturnCode());
            view.onGetOrderDetailInfo(result);
        }
    }

    @Override
    public void onFailure(OrderDetailResult result) {
        IGetOrderDetailView view = getView();
        if (view != null) {
            // This is the same view method the success path uses; only onError selects the failure
            // method.
            view.onGetOrderDetailInfo(result);
        }
    }

    @Override
    public void onError(String errorInfo) {
        IGetOrderDetailView view = getView();
        // The error text is dropped and the view gets a plain failure call.
        if (view != null) {
            view.onGetOrderDetailFailure();
        }
    }
}
