/*
 * Requests a merchant's detail information through the generic BaseModel and reports the parsed
 * EntInfoDetail, or an error, to the view. get sends entId to "getCompanyInfo.action", and replies
 * arrive at onSuccess or onFailure because the model was built with this presenter as its
 * listener.
 */
package com.valmezo.nncc.presenter.impl;

import com.valmezo.nncc.bean.home.EntInfoDetail;
import com.valmezo.nncc.model.IBaseModel;
import com.valmezo.nncc.model.impl.BaseModel;
import com.valmezo.nncc.model.listener.IBaseListener;
import com.valmezo.nncc.presenter.IGetEntDetailInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetEntDetailInfoView;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetEntDetailInfoPresenter implements IGetEntDetailInfoPresenter,IBaseListener {
    private String TAG = this.getClass().getSimpleName();
    private IBaseModel model = null;
    /**
     * Neither callback checks this for null, so the view passed to the constructor must be
     * non-null.
     */
    private IGetEntDetailInfoView view = null;

    public GetEntDetailInfoPresenter(IGetEntDetailInfoView view) {
        this.view = view;
        model = new BaseModel(this);
    }

    @Override
    public void get(String entId) {
        Map<String,String> params=new HashMap<>();
        params.put("entId",entId);
        model.get("getCompanyInfo.action",params,false);
    }

    @Override
    public void onSuccess(String info) {
        LogUtils.e(TAG,"获取商家详情信息返回的Json "+info);
        Gson gson=new Gson();
        EntInfoDetail detail=gson.fromJson(info,EntInfoDetail.class);
        // Only a non-null parse with return code "00" reaches getSuccess; everything else goes to
        // getError.
        if(detail!=null && "00".equals(detail.getReturnCode())){
            view.getSuccess(detail);
        }
        else{
            view.getError();
        }
    }

    @Override
    public void onFailure(String error) {
        // Every failure reaches the same getError as a rejected reply.
        view.getError();
    }
}
