/*
 * Callbacks for the restaurant detail page: loading, the detail result, ads as an EntAdResult,
 * error, empty and completion states, and either an add-dish entry with the EntGoingOrderResult or
 * a plain take-order entry.
 */
package com.valmezo.nncc.presenter.view;

import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.home.EntAdResult;
import com.valmezo.nncc.bean.home.EntGoingOrderResult;

/**
 * 餐厅详情的View接口
 */

public interface IGetEntDetailView {
    void onGetEntDetailSuccess(GetEntDetailResult getEntDetailResult);

    void onGetEntDetailLoading();

    void onGetEntAdSuccess(EntAdResult result);

    void onGetEntDetailError();

    void onGetEntDetailEmpty();

    void onGetEntDetailComplete();

    void onShowAddDish(EntGoingOrderResult result);

    void onShowTakeOrder();
}
