/*
 * Logs a user in with a phone number and verification code, sending device, location and app
 * version details alongside. logIn gathers these values at call time, builds a form and passes it
 * to QNHttp.login with an inline CommonListener. An empty or null reply goes to onError with a
 * fixed message. A non-empty reply is parsed into LogInResult and forwarded without any
 * return-code check, and a Gson parse error becomes a retry message.
 */
package com.valmezo.nncc.model.impl;

import android.os.Build;
import android.text.TextUtils;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.LogInResult;
import com.valmezo.nncc.listener.CommonListener;
import com.valmezo.nncc.model.ILogInModel;
import com.valmezo.nncc.model.listener.ILogInListener;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

public class LogInModel implements ILogInModel {
    final String tag = this.toString();

    /**
     * 各种自定义接口对象
     */
    private ILogInListener listener;
    /**
     * 访问接口的URL 字符串
     */
    private String url = null;

    Map<String, String> params = null;

    /**
     * @param listener 回调接口
     */

    public LogInModel(ILogInListener listener) {
        this.listener = listener;
        // The endpoint is fixed here and reused by every logIn call.
        url = "https://m.server.example//nncpverify/mobilelogin.action";
    }

    @Override
    public void logIn(String phoneNumber, String verifyCode) {
        // A fresh map per call, so device and location values are current for each attempt.
        params = new HashMap<String, String>();

        // Model and release string are read from the running device.
        String deviceName = Build.MODEL;           //设备型号
        String systemVersion = Build.VERSION.RELEASE;       //系统版本

        // Index 0 of this array is sent as longitude and index 1 as latitude.
        String[] position = LoginInfoUtil.getLongitudeLatitude(); //经度&纬度
        String mac = CommonUtils.getMacAddress();
        // App.getInstance() supplies the context for reading the installed version name and code.
        String versionName = CommonUtils.getVersionName(App.getInstance());
        int versionCode = CommonUtils.getVersionCode(App.getInstance());

        params.put("versionName", versionName);
        // versionCode is sent as decimal text; for example, 27 becomes "27".
        params.put("versionCode", versionCode + "");
        params.put("systemVersion", systemVersion);
        params.put("longitude", position[0]);
        params.put("latitude", position[1]);
        params.put("mac", mac);
        params.put("deviceName", deviceName);
        params.put("phoneNumber", phoneNumber);
        params.put("code", verifyCode);

        LogUtils.e("登陆地址   ：" + url);
       QNHttp.login(url, params, new CommonListener<String>() {
            @Override
            public void response(String s) {
                // TextUtils.isEmpty treats both null and "" as an empty reply.
                if (TextUtils.isEmpty(s)) {
                    LogUtils.d("GetCodeModel onFailure ");
                    if (listener != null)
                        listener.onError("验证码验证失败，请重新输入验证码");
                } else {
                    Gson gson = new Gson();
                    LogInResult logInResult;
                    try {
                        // Gson's syntax errors extend JsonParseException, so malformed text
                        // reports the retry message and returns before onSuccess.
                        logInResult = gson.fromJson(s, LogInResult.class);
                    } catch (JsonParseException e) {
                        LogUtils.e("LogInModel parse error " + e.getMessage());
                        if (listener != null)
                            listener.onError("登录失败，请稍后重试");
                        return;
                    }
                    // Any parsed result reaches onSuccess whatever its code, so deciding success
                    // is left to the listener.
                    listener.onSuccess(logInResult);
                }
            }

        });
    }
}
