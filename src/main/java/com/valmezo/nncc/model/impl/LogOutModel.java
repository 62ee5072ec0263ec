/*
 * Logs a phone number out on the server and reports the server's message to the listener. logOut
 * posts a one-field form, and commonCallBack parses the reply as BaseInfo. A "00" code passes
 * returnMsg to onSuccess, any other code passes it to onError, and a failed request sends a fixed
 * network message to onError.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ILogOutModel;
import com.valmezo.nncc.model.listener.ILogOutListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LogOutModel implements ILogOutModel {
    final String tag = this.toString();

    /**
     * 各种自定义接口对象
     */
    private ILogOutListener listener;
    /**
     * 访问接口的URL 字符串
     */
    private String url = null;

    Map<String, String> params = null;

    /**
     * 显示返回数据的回调接口
     */

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("LogOutModell onSuccess ");
            LogUtils.e(responseInfo);

            Gson gson = new Gson();
            BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
            // This unbraced if covers the whole if/else below, so neither branch runs when the
            // listener is null.
            if (listener != null)
                if(baseInfo.getReturnCode().equals("00")){
                    listener.onSuccess(baseInfo.getReturnMsg());
                } else {
                    listener.onError(baseInfo.getReturnMsg());
                }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e("LogOutModel onFailure ");
            if(listener != null)
                listener.onError("获取网络连接失败");
        }
    };


    /**
     * @param listener 回调接口
     */
    public LogOutModel(ILogOutListener listener) {
        this.listener = listener;
        // The endpoint is fixed here and reused by every logOut call.
        url = "https://m.server.example//nncpverify/mobileloginout.action";
    }

    @Override
    public void logOut(String phoneNumber) {
        // A fresh map per call holding only the phone number to log out.
        params = new HashMap<String, String>();
        params.put("phoneNumber", phoneNumber);

        // A plain post, not postBySessionId; only the phone number identifies whom to log out.
        QNHttp.post(url, params,commonCallBack);
    }
}
