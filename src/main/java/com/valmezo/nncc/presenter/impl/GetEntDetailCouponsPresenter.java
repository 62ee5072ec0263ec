/*
 * Fetches a merchant's coupon and privilege information and hands it to the view. getEntCoupons
 * logs the id and asks GetEntDetailCouponsModel. The model reports back to this presenter through
 * onGetEntCouponsSuccess or onGetEntCouponsError, and both do nothing when the view is null.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.GetEntCouponsResult;
import com.valmezo.nncc.bean.home.EntCouponsInfo;
import com.valmezo.nncc.model.IGetEntDetailCouponsModel;
import com.valmezo.nncc.model.impl.GetEntDetailCouponsModel;
import com.valmezo.nncc.model.listener.IGetEntDetailCouponsListener;
import com.valmezo.nncc.presenter.IGetEntDetailCouponsPresenter;
import com.valmezo.nncc.presenter.view.IGetEntDetailCouponsView;
import com.google.gson.Gson;

import timber.log.Timber;

public class GetEntDetailCouponsPresenter implements IGetEntDetailCouponsPresenter, IGetEntDetailCouponsListener {

    private IGetEntDetailCouponsView view;
    private IGetEntDetailCouponsModel couponsModel;

    public GetEntDetailCouponsPresenter(IGetEntDetailCouponsView view) {
        this.view = view;
        // The model receives this presenter as its listener, which routes its results to the
        // callbacks below.
        couponsModel = new GetEntDetailCouponsModel(this);
    }

    @Override
    public void getEntCoupons(String entId) {
        Timber.d("获取商家优惠券参数 entId <%s> ", entId);
        if (couponsModel != null) {
            couponsModel.getEntCoupons(entId);
        }
    }

    @Override
    public void onGetEntCouponsSuccess(String result) {
        if (view != null) {
            Gson gson = new Gson();
            GetEntCouponsResult couponsResult = gson.fromJson(result, GetEntCouponsResult.class);
            // A null parse or a missing entInfo triggers no callback at all, not even the error
            // one, so the view keeps whatever it showed before.
            if (couponsResult != null && couponsResult.getEntInfo() != null) {
                EntCouponsInfo entCouponsInfo = couponsResult.getEntInfo();
                // The same EntCouponsInfo goes to two view callbacks: coupons first, then dish
                // privilege info.
                view.onGetEntDetailCoupons(couponsResult.getEntInfo());
                view.onGetDishPrivilegeInfo(couponsResult.getEntInfo());
                if (entCouponsInfo.getDataList() != null && entCouponsInfo.getDataList().size() != 0
                        && entCouponsInfo.getReturnCouponActivityInfo() != null
                        && entCouponsInfo.getReturnCouponActivityInfo().getContent() != null
                        && entCouponsInfo.getReturnCouponActivityInfo().getContent().equals("")) {
                }
            }
        }
    }

    @Override
    public void onGetEntCouponsError(String info) {
        if (view != null){
            // The error text is dropped, so the view cannot tell one failure from another.
            view.onGetEntDetailCouponsError();
        }

    }
}
