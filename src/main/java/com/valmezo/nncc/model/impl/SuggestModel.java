/*
 * Sends the user's feedback text to a fixed endpoint and passes the server's parsed reply to the
 * listener. suggestOur sends the login name, the content, a fixed versionCode and a key through
 * QNHttp.post. commonCallBack maps the reply with Gson into BaseInfo.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.ISuggestModel;
import com.valmezo.nncc.model.listener.ISuggestListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见建议
 */
public class SuggestModel implements ISuggestModel {

    final String tag = this.toString();

    private String url = null;
    Map<String, String> params = null;

    private ISuggestListener listener;

    public SuggestModel(ISuggestListener listener) {
        this.listener = listener;
        url = "https://m.app.example/useInfo/feedback.action";

    }

    @Override
    public void suggestOur(String suggestTxt) {
        params = new HashMap<String, String>();
        params.put("loginName", LoginInfoUtil.getUserPhone());
        params.put("content", suggestTxt);
        params.put("versionCode", "11");
        // The key starts empty. If DesUtils.decrypt throws, the stack trace is printed and the
        // request still goes out with that empty key.
        String passWord = "";
        try {
            // The coupon query sends phone plus verify code as its key, while this request sends
            // the decrypted verify code alone.
            passWord = DesUtils.decrypt(LoginInfoUtil.getVerifyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("key", passWord);
        QNHttp.post(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("SuggestModel onSuccess ");
            LogUtils.e(responseInfo);
            Gson gson = new Gson();
            BaseInfo baseInfo = gson.fromJson(responseInfo, BaseInfo.class);
            // The BaseInfo is forwarded whatever its returnCode, so the listener decides whether
            // the feedback was accepted.
            listener.onSuccess(baseInfo);

        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("SuggestModel onFailure ");
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }

    };
}
