/*
 * Asks the server to apply or cancel a member price change for an order and reports the outcome to
 * one listener. change and chancelChange each rebuild the shared url and params fields, then post
 * the order id through QNHttp.postBySessionId with their own callback, changeRc or cancelRc. Each
 * callback maps the reply with Gson into BaseInfo and picks the listener method by returnCode.
 * Because every call overwrites url and params, the fields keep only the values of the last
 * request.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IMemberChangePriceModel;
import com.valmezo.nncc.model.listener.IMemberChangePriceListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员改价Model
 */
public class MemberChangePriceModel implements IMemberChangePriceModel {
    final String tag = this.toString();
    private IMemberChangePriceListener listener =null ;
    private String url = null;
    Map<String, String> params = null;
    public MemberChangePriceModel(IMemberChangePriceListener
                                          listener){
        this.listener = listener;

    }

    @Override
    public void change(String orderId) {
        // The endpoint is set per call rather than in the constructor because both operations
        // share this one url field.
        url = "https://m.app.example/"+URLs.MEMBER_CHANGE_PRICE_URL;
        params = new HashMap<String, String>();
        params.put("orderId",orderId);
        QNHttp.postBySessionId(url,params,changeRc);

    }

    @Override
    public void chancelChange(String orderId) {
        url = "https://m.app.example/"+URLs.MEMBER_CANCEL_PRICE_URL;
        LogUtils.e("MEMBER_CANCEL_PRICE_URL",url);
       params = new HashMap<String,String>();
        params.put("orderId",orderId);
        QNHttp.postBySessionId(url,params,cancelRc);
    }


    /**
     * Field initializers run during construction, so both callbacks exist before change or
     * chancelChange can be called, even though they are declared after those methods.
     */
    CommonCallBack<String> changeRc = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("申请会员改价返回的Json ：" + responseInfo);
            Gson gson = new Gson();
            BaseInfo result;
            try {
                result = gson.fromJson(responseInfo, BaseInfo.class);
                // For an empty reply, Gson returns null, and a missing returnCode leaves the code
                // null. Either way the resulting NullPointerException lands in the catch below and
                // is reported as a change failure.
                if(result.getReturnCode().equals("00")){
                  listener.onChange(result);
                } else {
                  listener.onChangeError("会员改价失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onChangeError("会员改价失败");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e("MemberChangePriceModel onFailure ");
            if (listener != null) {
                listener.onChangeError("获取网络连接失败");
            }
        }

    };


    CommonCallBack<String> cancelRc = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("取消会员改价返回的Json ："+responseInfo);
            Gson gson = new Gson();
            BaseInfo result;
            try {
                result = gson.fromJson(responseInfo, BaseInfo.class);
                // Same rule as the change callback: only "00" counts as success, and any parse or
                // null failure ends in onCancelError with the fixed cancel text.
                if(result.getReturnCode().equals("00")){
                    listener.onCancelSuccess(result);
                } else {
                    listener.onCancelError("取消会员改价失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onCancelError("取消会员改价失败");
            }
        }




        @Override
        public void onError(Exception e) {
            LogUtils.e("MemberChangePriceModel onFailure ");
            if (listener != null) {
                listener.onCancelError("获取网络连接失败");
            }
        }

    };
}
