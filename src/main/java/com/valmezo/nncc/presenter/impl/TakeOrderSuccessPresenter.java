/*
 * Fetches an order's result after it is placed and hands either the parsed order info or an error
 * label to the view. getTakeOrderResult builds the query from the order id and a pay id stored on
 * App. The generic BaseModel returns raw JSON text to onSuccess, which parses it with Gson.
 */
package com.valmezo.nncc.presenter.impl;

import android.text.TextUtils;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.orderList.GetTakeOrderResult;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.presenter.ITakeOrderSuccessPresenter;
import com.valmezo.nncc.presenter.view.ITakeOrderSuccessView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TakeOrderSuccessPresenter implements ITakeOrderSuccessPresenter, IBaseListener {

    private ITakeOrderSuccessView view = null;
    private IBaseModel baseModel = null;

    public TakeOrderSuccessPresenter(ITakeOrderSuccessView view) {
        this.view = view;
        baseModel = new BaseModel(this);
    }

    @Override
    public void getTakeOrderResult(String orderId) {
        String payId = App.getPayId();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // payId is sent only when non-empty. A null or empty one leaves orderId as the only
        // parameter.
        if (!TextUtils.isEmpty(payId)) {
            params.put("payId", payId);
        }

        LogUtils.e("下单成功 参数 orderId =" + orderId + " payId=" + payId);
        baseModel.get(URLs.GET_TAKE_ORDER_SUCCESS_URL, params, false);
    }

    /**
     * 请求成功
     * @param info
     */
    @Override
    public void onSuccess(String info) {
        LogUtils.e("下单成功 Json" + info);
        // Each failure path gives the view its own label: empty body, unparsable JSON, a null
        // result or a code other than "00", and request failure.
        if (TextUtils.isEmpty(info)) {
            view.onError("Data empty");
        } else {
            Gson gson = new Gson();
            GetTakeOrderResult result;
            try {
                result = gson.fromJson(info, GetTakeOrderResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError("Data exception");
                // This return is needed because result is unassigned when parsing throws.
                return;
            }

            // A null result also maps to "Data error", the same as an unmatched return code.
            if (result != null && "00".equals(result.getReturnCode())) {
                view.onSuccess(result.getOrderInfo());
            } else {
                view.onError("Data error");
            }
        }
    }

    /**
     * 请求失败
     * @param error
     */
    @Override
    public void onFailure(String error) {
        view.onError("Data failure");
    }
}
