/*
 * Cancels an order by handing its ID to a model and reports the model's result to a view that is
 * held only weakly. Each callback checks that the view can still be reached before using it. The
 * error toast is shown whether or not the view still exists.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ICancelOrderModel;
import com.valmezo.nncc.model.impl.CancelOrderModel;
import com.valmezo.nncc.model.listener.ICancelOrderListener;
import com.valmezo.nncc.presenter.ICancelOrderPresenter;
import com.valmezo.nncc.presenter.view.ICancelOrderView;
import com.valmezo.nncc.utils.ToastUtil;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class CancelOrderPresenter implements ICancelOrderPresenter, ICancelOrderListener {
    /**
     * Held weakly so the presenter does not keep the view alive; getView yields null once the view
     * has been collected.
     */
    private WeakReference<ICancelOrderView> view;
    private ICancelOrderModel model;

    public CancelOrderPresenter(ICancelOrderView view) {
        this.view = new WeakReference<>(view);
        model = new CancelOrderModel(this);
    }

    ICancelOrderView getView() {
        return view != null ? view.get() : null;
    }


    @Override
    public void cancelOrder(String orderID) {
        Timber.d("取消订单 的参数orderID  <%s>", orderID);

        model.checkOrderID(orderID);
    }

    @Override
    public void onSuccess(BaseInfo result) {
        ICancelOrderView view = getView();
        if (view != null) {
            view.onGetCancelInfo(result);
        }
    }

    @Override
    public void onError(String result) {
        ICancelOrderView view = getView();
        if (view != null) {
            view.onGetCancelInfoFailure();
        }
        // Shown even when the view is gone, so the user still learns that the cancel failed.
        ToastUtil.showToast("取消订单失败，请重试");
    }

}
