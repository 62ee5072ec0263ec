/*
 * Drives a merchant detail screen from three independent requests: merchant details through
 * GetEntDetailModel, an order already in progress through GetEntGoingOrderModel, and scrolling ad
 * text through a BaseModel. Each model calls back through its own listener interface. Detail
 * results land in onGetEntDetail*, in-progress order results in getGoing*, and ad results in
 * onSuccess/onFailure. The BaseModel is created only inside getEntAd, so the ad callbacks can only
 * follow that call. Any unusable in-progress order reply falls back to onShowTakeOrder.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.home.EntAdResult;
import com.valmezo.nncc.bean.home.EntGoingOrderResult;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.IGetEntDetailModel;
import com.valmezo.nncc.model.IGetEntGoingOrderModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.impl.GetEntDetailModel;
import com.valmezo.nncc.model.impl.GetEntGoingOrderModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.model.listener.IGetEntDetailListener;
import com.valmezo.nncc.model.listener.IGetEntGoingListener;
import com.valmezo.nncc.presenter.IGetEntDetailPresenter;
import com.valmezo.nncc.presenter.view.IGetEntDetailView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class GetEntDetailPresenter implements IGetEntDetailPresenter,IGetEntDetailListener,IGetEntGoingListener,IBaseListener {
    private String TAG=this.getClass().getSimpleName();
    private IGetEntDetailView view;
    private IGetEntDetailModel detailModel=null;
    private IGetEntGoingOrderModel orderModel=null;
    /**
     * Stays null until getEntAd runs; each call to getEntAd replaces it with a new BaseModel.
     */
    private IBaseModel baseModel=null;
    public GetEntDetailPresenter( IGetEntDetailView view) {
        this.view = view;
        detailModel = new GetEntDetailModel(this);
        orderModel= new GetEntGoingOrderModel(this);
    }
    @Override
    public void getEntAd(String entId) {
        baseModel = new BaseModel(this);
        Map<String,String> params=new HashMap<>();
        params.put("entId",entId);
        baseModel.get("order/queryRollingAds.action",params,false);
    }
    @Override
    public void getEntGoingOrder(String entId) {
        orderModel.getGoingOrder(entId);
    }

    @Override
    public void getEntDetail(String entId) {
        Timber.d("获取商家详情参数 entId <%s> ", entId);
        if (view != null) {
            // Loading is shown before the request. onGetEntDetailComplete is sent only on the
            // error path, not after success.
            view.onGetEntDetailLoading();
        }
        detailModel.getEntDetail(entId);
    }

    @Override
    public void onGetEntDetailSuccess(String result) {
        if (view != null) {
            Gson gson = new Gson();
            GetEntDetailResult entDetail = gson.fromJson(result, GetEntDetailResult.class);
            // A null parse and a return code other than "00" both lead to onGetEntDetailEmpty, so
            // the view cannot tell them apart.
            if (entDetail == null) {
                view.onGetEntDetailEmpty();
            } else {
                if(entDetail.getReturnCode().equals("00")){
                    view.onGetEntDetailSuccess(entDetail);
                }
               else{
                    view.onGetEntDetailEmpty();
                }
            }
        }
    }

    @Override
    public void onGetEntDetailError(String info) {
        if (view != null) {
            // Loading ends before the error is shown.
            view.onGetEntDetailComplete();
            view.onGetEntDetailError();
        }
    }

    @Override
    public void getGoingSuccess(String result) {
        if (view != null) {
            try {
                // org.json reads the raw reply first. An "orderVo" equal to the empty string means
                // there is no order. A missing key makes get throw, and the catch shows
                // take-order.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.get("orderVo").equals("")) {
                    view.onShowTakeOrder();
                } else {
                    Gson gson = new Gson();
                    EntGoingOrderResult goingOrderInfo = gson.fromJson(result, EntGoingOrderResult.class);
                    // Only a "00" reply that carries an order object shows add-dish. For example,
                    // "00" with a null orderVo still shows take-order.
                    if (goingOrderInfo.getReturnCode().equals("00")) {
                        if (goingOrderInfo.getOrderVo() != null) {
                            view.onShowAddDish(goingOrderInfo);
                        } else {
                            view.onShowTakeOrder();
                        }
                    } else {
                        view.onShowTakeOrder();
                    }
                }
            }catch(Exception e){
                // Any failure to read the reply ends in the take-order view.
                e.printStackTrace();
                view.onShowTakeOrder();
            }
        }
    }
    @Override
    public void getGoingError() {
        if (view != null) {
            view.onShowTakeOrder();
        }
    }

    @Override
    public void onSuccess(String info) {
        LogUtils.e(TAG,"获取商家走字广告返回的Json "+info);
        if(view!=null){
            Gson gson=new Gson();
            EntAdResult ad =gson.fromJson(info,EntAdResult.class);
            // The view hears about ads only when the list is non-empty. A null parse or an empty
            // list triggers no callback.
            if(ad!=null&&ad.getRollingAdsList()!=null&&ad.getRollingAdsList().size()>0){
                view.onGetEntAdSuccess(ad);
            }
        }
    }

    @Override
    public void onFailure(String error) {
        // A failed ad request is only logged; the view is never told.
        LogUtils.e(TAG,"获取商家走字广告  onFailure");
    }
}
