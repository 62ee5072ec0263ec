/*
 * Fetches the coupons returned after an order through the generic base model, which reports the
 * raw response text back here. onSuccess turns that JSON into a result object with Gson, and only
 * a return code of "00" counts as success. Any other code, any exception thrown while parsing or
 * reading the result, and any transport failure all lead to the same failure call on the view.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.order.orderreturncoupon.GetOrderDetailReturnCouponResult;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.presenter.IGetOrderDetailReturnCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderDetailReturnCouponView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GetOrderDetailReturnCouponPresenter implements IGetOrderDetailReturnCouponPresenter, IBaseListener {
    private IGetOrderDetailReturnCouponView view;
    private IBaseModel model;
    String url;
    public GetOrderDetailReturnCouponPresenter(IGetOrderDetailReturnCouponView view) {
        this.view = view;
        model = new BaseModel(this);
    }

    @Override
    public void getReturnCoupon(String entId, String orderId) {

        Timber.d("获取下单成功后返券信息 entId  <%s> orderId= <%s>", entId, orderId);
        // Both ids go into the query parameters under these keys; null values are put in as they
        // are.
        Map<String, String> params = new HashMap<>();
        params.put("entId", entId);
        params.put("orderId", orderId);
        model.get(URLs.GET_ORDER_DETAIL_RETURN_COUPON_URL, params, false);
    }

    @Override
    public void onSuccess(String result) {
        // The raw JSON is logged before the view check, so it appears even after the view has been
        // cleared.
        LogUtils.e("订单详情中获取返券信息返回的Json " + result);
        if (view != null) {
            Gson gson = new Gson();
            try {
                GetOrderDetailReturnCouponResult couponResult = gson.fromJson(result, GetOrderDetailReturnCouponResult.class);
                // If fromJson returns null or the return code is missing, the exception raised
                // here is caught below and reported as a failure.
                if (couponResult.getReturnCode().equals("00")) {
                    view.onSuccessGetReturnCoupon(couponResult);
                } else {
                    view.onFailureGetReturnCoupon();
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onFailureGetReturnCoupon();
            }
        }
    }

    @Override
    public void onFailure(String result) {
        if (view!=null){
            view.onFailureGetReturnCoupon();
        }
    }
}
