/*
 * Drives two order-submission requests for one view. commitAddOrder goes through
 * CommitPreOrderModel, and modifyToSubmit goes through iBaseModel.get with the modify-to-submit
 * action path. The presenter listens to both models, so it has two onSuccess overloads: one takes
 * a parsed CommitPreOrderResult and the other takes the raw JSON string from BaseModel. The view
 * receives commitError in each of these cases: a failure on either path, a null pre-order result,
 * or a modify reply whose return code is not "00".
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.dish.CommitModifyDishResult;
import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.ICommitPreOrderModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.impl.CommitPreOrderModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.model.listener.ICommitPreOrderListener;
import com.valmezo.nncc.presenter.ICommitPreOrderPresenter;
import com.valmezo.nncc.presenter.view.ICommitPreOrderView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CommitPreOrderPresenter implements ICommitPreOrderPresenter, ICommitPreOrderListener, IBaseListener {
    private String TAG = getClass().getSimpleName();
    private ICommitPreOrderView view;
    private ICommitPreOrderModel model;
    private IBaseModel iBaseModel = null;

    public CommitPreOrderPresenter(ICommitPreOrderView view) {
        this.view = view;
        model = new CommitPreOrderModel(this);
        iBaseModel = new BaseModel(this);
    }


    @Override
    public void commitAddOrder(String dishData, String orderId) {
        Timber.d("提交生成暂存单 de参数 dishData <%s> orderId<%s>", dishData, orderId);
        model.commit(dishData, orderId);

    }

    @Override
    public void modifyToSubmit(String orderData, String orderId) {

        Map<String, String> params = new HashMap<>();
        params.put("orderData", orderData);
        params.put("orderId", orderId);
        iBaseModel.get("/order/modifyToSubmit.action", params, false);

    }

    @Override
    public void onSuccess(CommitPreOrderResult result) {
        if (view != null) {
            if (result == null) {
                view.commitError();
            } else {
                view.commitSuccess(result);
            }
        }
    }

    @Override
    public void onError(String result) {
        if (view != null) {
            view.commitError();
        }
    }

    @Override
    public void onSuccess(String info) {
        LogUtils.e(TAG, " 修改订单返回的Json " + info);
        if (view != null) {
            Gson gson = new Gson();
            // The raw reply is parsed here with Gson, unlike the pre-order path, whose model
            // delivers a ready CommitPreOrderResult.
            CommitModifyDishResult result = gson.fromJson(info, CommitModifyDishResult.class);
            // Only code "00" counts as a successful modification. Anything else gets the same
            // commitError used for pre-order failures.
            if (result.getReturnCode().equals("00")) {
                view.modifySuccess(result);
            } else {
                view.commitError();
            }
        }
    }

    /**
     * Failure callback from BaseModel for the modify request.
     */
    @Override
    public void onFailure(String error) {
        if (view != null) {
            view.commitError();
        }
    }
}
