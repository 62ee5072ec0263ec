/*
 * Sends a seat request for a waiting-list order as a GET of order id, desk number and enterprise
 * id through BaseModel, and turns its JSON reply into a view callback. The listener is a field
 * initializer, so it already exists when the constructor hands it to BaseModel. Only a parsed
 * result with return code "00" reaches seatSuccess; parse errors, other codes and transport
 * failures all reach seatFailure.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.wait.WaitOrderSeatResult;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.presenter.IWaitOrderPresenter;
import com.valmezo.nncc.presenter.view.IWaitOrderView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

/**
 * 等位喊号点餐的Presenter
 */

public class WaitOrderPresenter implements IWaitOrderPresenter {

    private String TAG = this.getClass().getSimpleName();
    private IBaseModel waitOrderModel = null;
    private IWaitOrderView view = null;


    public WaitOrderPresenter(IWaitOrderView view) {
        this.view = view;
        waitOrderModel = new BaseModel(waitOrderListener);
    }

    private IBaseListener waitOrderListener = new IBaseListener() {
        @Override
        public void onSuccess(String json) {
            LogUtils.e(TAG, "等位点餐菜扫码入座返回的Json " + json);
            // A null view drops the reply with no callback at all.
            if (view != null) {
                Gson gson = new Gson();
                WaitOrderSeatResult result = null;
                try {
                    // Gson returns null for an empty body, and a JsonParseException leaves result
                    // null, so both fall through to seatFailure below.
                    result = gson.fromJson(json, WaitOrderSeatResult.class);
                } catch (JsonParseException e) {
                    LogUtils.e(TAG, "等位点餐菜扫码入座返回的Json解析失败 " + e.getMessage());
                }
                //扫码入座成功
                if (result != null && "00".equals(result.getReturnCode())) {
                    view.seatSuccess(result);
                }
                //失败
                else {
                    view.seatFailure();
                }
            }
        }

        @Override
        public void onFailure(String error) {
            if (view != null) {
                view.seatFailure();
            }
        }
    };

    @Override
    public void requestSeat(String orderId, String deskNum, String entId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deskNum", deskNum);
        params.put("entId", entId);
        waitOrderModel.get("/order/setOrderDeskInfo.action", params, true);
    }
}
