/*
 * Fetches the coupon and discount details for an order and passes them to the view.
 * getCouponComplete is called before both the success and the failure callback, so the view is
 * always told the request has ended before it gets the outcome.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.CouponsMessageInfo;
import com.valmezo.nncc.bean.order.coupon.DiscountInfo;
import com.valmezo.nncc.model.IGetCouponsMessageModel;
import com.valmezo.nncc.model.impl.GetCouponsMessageModel;
import com.valmezo.nncc.model.listener.IGetCouponsMessageListener;
import com.valmezo.nncc.presenter.IGetCouponsMessagePresenter;
import com.valmezo.nncc.presenter.view.IGetCouponsMessageView;

public class GetCouponsMessagePresenter implements IGetCouponsMessageListener, IGetCouponsMessagePresenter {

    private IGetCouponsMessageView view;
    private IGetCouponsMessageModel model;

    public GetCouponsMessagePresenter(IGetCouponsMessageView view) {
        this.view = view;
        model = new GetCouponsMessageModel(this);
    }

    @Override
    public void getCouponsMessage(String orderId) {

        model.getCouponsMessageParams(orderId);
    }

    @Override
    public void onGetCouponSuccess(CouponsMessageInfo info) {
        if (view != null) {
            view.getCouponComplete();
            // A null info is routed through onGetCouponFailure, which calls getCouponComplete
            // again, so the view gets that callback twice in this case.
            if (info == null) {
                onGetCouponFailure("returnError");
            } else {
                DiscountInfo discountInfo = info.getDiscountInfo();
                if (discountInfo.hasPrivilege() || discountInfo.hasMember() || discountInfo.hasCoupons()) {
                }
                view.getCouponsMessage(info);
            }

        }
    }

    @Override
    public void onGetCouponFailure(String info) {
        if (view != null) {
            view.getCouponComplete();
            view.getCouponsMessageFailure();
        }
    }
}
