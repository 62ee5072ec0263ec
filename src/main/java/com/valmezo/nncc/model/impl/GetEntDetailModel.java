/*
 * Loads merchant details for the ordering screen. getEntDetail posts the entity id, plus the
 * stored user phone number when there is one. The shared callback rc hands the raw JSON string or
 * a fixed error text to the listener. Each call builds a fresh params map, so nothing from an
 * earlier request carries over.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IGetEntDetailModel;
import com.valmezo.nncc.model.listener.IGetEntDetailListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述 : 商家点菜界面获取商家信息接口
 */
public class GetEntDetailModel implements IGetEntDetailModel{
    final String tag = toString();
    private String url = null;
    private Map<String, String> params = null;
    CommonCallBack<String> rc = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取商家详情返回的json> " + responseInfo);

            Gson gson = new Gson();
            BaseInfo info = gson.fromJson(responseInfo, BaseInfo.class);
            if(listener != null) {
                listener.onGetEntDetailSuccess(responseInfo);
            }


        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("获取商家详情 onFailure ");
            // Only a fixed text reaches the listener; the exception itself is not forwarded.
            if(listener != null) {
                listener.onGetEntDetailError("接口没通");
            }
        }
    };
    /** 回调、观察者 . */
    private IGetEntDetailListener listener;

    public GetEntDetailModel(IGetEntDetailListener listener) {
        this.listener = listener;
        url = "http://m.shop.example//nncp/entBasicInfo.action";
    }

    @Override
    public void getEntDetail(String entId) {
        params = new HashMap<>();
        params.put("entId", entId);
        // TextUtils.isEmpty treats both null and "" as empty. In either case the phoneNumber key
        // is left out entirely rather than sent blank.
        if(!TextUtils.isEmpty(LoginInfoUtil.getUserPhone())) {
            params.put("phoneNumber", LoginInfoUtil.getUserPhone());
        }
        QNHttp.post(url, params, rc);
    }
}
