/*
 * Fetches the coupon-return info for a just-placed order and passes the outcome to a view. The
 * presenter builds its own model with itself as the listener. getReturnCoupon starts the request,
 * and the model later calls onSuccess or onError, which forward to the view only when it is
 * non-null.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;
import com.valmezo.nncc.model.IGetOrderSuccessReturnCouponModel;
import com.valmezo.nncc.model.impl.GetOrderSuccessReturnCouponModel;
import com.valmezo.nncc.model.listener.IGetOrderSuccessReturnCouponListener;
import com.valmezo.nncc.presenter.IGetOrderSuccessReturnCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderSuccessReturnCouponView;

import timber.log.Timber;

/**
 * 功能描述：获取下单成功后的返券信息
 */
public class GetOrderSuccessReturnCouponPresenter  implements IGetOrderSuccessReturnCouponPresenter,IGetOrderSuccessReturnCouponListener{
    private IGetOrderSuccessReturnCouponView view;
    private IGetOrderSuccessReturnCouponModel model;

    public GetOrderSuccessReturnCouponPresenter(IGetOrderSuccessReturnCouponView view) {
     this.view=view;
        model= new GetOrderSuccessReturnCouponModel(this);
    }

    @Override
    public void getReturnCoupon(String entId, String paymentId) {
        // Logs both ids before the request so the exact arguments handed to the model can be
        // traced.
        Timber.d("获取下单成功后返券信息的参数 entId  <%s> paymentId= <%s>",entId,paymentId);
        model.getReturnCoupon(entId,paymentId);
    }

    @Override
    public void onSuccess(GetOrderSuccessReturnCouponResult result) {
        if (view!=null){
            view.onSuccessGetReturnCoupon(result);
        }
    }

    @Override
        public void onError(String result) {
        // The error text is dropped, so the view only learns that the fetch failed.
        if (view!=null){
            view.onFailureGetReturnCoupon();
        }
    }
}
