/*
 * Checks whether a merchant has an order in progress and tells the view either to show it or that
 * there is none. getEntGoingOrder delegates to GetEntGoingOrderModel, which calls back
 * getGoingSuccess or getGoingError on this presenter. Every outcome other than a "00" reply that
 * carries an order ends in dataEmpty. That includes an empty-string orderVo, a missing key, a
 * parse exception and a failed request.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.home.EntGoingOrderResult;
import com.valmezo.nncc.model.IGetEntGoingOrderModel;
import com.valmezo.nncc.model.impl.GetEntGoingOrderModel;
import com.valmezo.nncc.model.listener.IGetEntGoingListener;
import com.valmezo.nncc.presenter.IGetEntGoingOrderPresenter;
import com.valmezo.nncc.presenter.view.IGetEntGoingOrderView;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetEntGoingOrderPresenter implements IGetEntGoingOrderPresenter, IGetEntGoingListener {
    private IGetEntGoingOrderModel orderModel = null;
    private IGetEntGoingOrderView view = null;

    public GetEntGoingOrderPresenter(IGetEntGoingOrderView view){
        // The model receives this presenter as its listener, which routes its results to
        // getGoingSuccess and getGoingError.
        orderModel= new GetEntGoingOrderModel(this);
        this.view = view;
    }

    @Override
    public void getEntGoingOrder(String entId) {
        orderModel.getGoingOrder(entId);
    }

    @Override
    public void getGoingSuccess(String result) {
        if (view != null) {
            try{
            JSONObject jsonObject = new JSONObject(result);
            // org.json is checked first so that an empty-string "orderVo" reads as no order. A
            // missing key throws and ends in dataEmpty through the catch.
            if (jsonObject.get("orderVo").equals("")){
                view.dataEmpty();
            }else {
                Gson gson = new Gson();
                EntGoingOrderResult goingOrderInfo = gson.fromJson(result, EntGoingOrderResult.class);
                // Only the combination of return code "00" and a non-null order reaches
                // onGoingOrderResult.
                if (goingOrderInfo.getReturnCode().equals("00")) {
                    if (goingOrderInfo.getOrderVo() != null) {
                        view.onGoingOrderResult(goingOrderInfo);
                    } else {
                        view.dataEmpty();
                    }
                } else {
                    view.dataEmpty();
                }
            }}catch (Exception e){
                e.printStackTrace();
                view.dataEmpty();
            }
        }
    }

    @Override
    public void getGoingError() {
       if (view != null){
           // A failed request shows the same empty state as a reply with no order.
           view.dataEmpty();
       }
    }
}
