/*
 * Registers this device's push registration id with the server, together with the OS version,
 * device model, app version and phone number. register puts the five values into a fresh map and
 * sends them with QNHttp.post rather than postBySessionId. commonCallBack maps the reply with Gson
 * into BaseInfo and passes it on.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IRegisterMiPushModel;
import com.valmezo.nncc.model.listener.IRegisterMiPushListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册小米推送
 */
public class RegisterMiPushModel implements IRegisterMiPushModel {

    final String tag = this.toString();
    private String url = null;
    Map<String, String> params = null;

    private IRegisterMiPushListener listener;

    public RegisterMiPushModel(IRegisterMiPushListener listener) {
        this.listener = listener;
        url = "http://m.app.example/" + URLs.REGISTER_CHANNEL_PUSH;

    }

    @Override
    public void register(String regId, String deviceOsVersion, String deviceModel, String appVersion, String phoneNumber) {
        // A fresh map on every call means a repeated registration sends only the latest five
        // values.
        params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("deviceOsVersion", deviceOsVersion);
        params.put("deviceModel", deviceModel);
        params.put("appVersion", appVersion);
        params.put("phoneNumber", phoneNumber);
        QNHttp.post(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("RegisterMiPushModel onSuccess ");
                 LogUtils.e(responseInfo);
            Gson gson = new Gson();
            BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
            // The parsed BaseInfo is passed on whatever its returnCode, so the listener decides
            // whether registration succeeded.
            listener.onSuccess(baseInfo);

        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("RegisterMiPushModel onFailure ");
            if (listener != null) {
                // No message or exception is passed on, so the listener learns only that the
                // request failed.
                listener.onError();
            }
        }

    };
}
