/*
 * Loads the welcome image result with a session-bound request and delivers the parsed
 * GetWelcomeImgResult to the listener. The constructor fixes the URL and an empty form, getImg
 * posts them, and commonCallBack parses the reply with Gson. A "00" code goes to onSuccess, any
 * other code goes to onError with the server's returnMsg, and a failed request goes to onError
 * with a fixed message.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.welcome.GetWelcomeImgResult;
import com.valmezo.nncc.model.IGetWelcomeImgModel;
import com.valmezo.nncc.model.listener.IGetWelcomeImgListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.networks.URLs;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetWelcomeImgModel implements IGetWelcomeImgModel {
    final String tag = this.toString();

    /**
     * 各种自定义接口对象
     */
    private IGetWelcomeImgListener listener;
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
            LogUtils.d("GetWelcomeImgModel onSuccess ");
            LogUtils.d(responseInfo);

            Gson gson = new Gson();
            GetWelcomeImgResult welcomeInfo = gson.fromJson(responseInfo, GetWelcomeImgResult.class);
            // No result is delivered when the listener is null, though the reply is still parsed.
            if (listener != null) {
                if (welcomeInfo.getReturnCode().equals("00")) {
                    listener.onSuccess(welcomeInfo);
                } else {
                    // On failure the listener receives the server's own message rather than a
                    // fixed one.
                    listener.onError(welcomeInfo.getReturnMsg());
                }
            }

        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("GetWelcomeImgModel onFailure ");
            if (listener != null)
                listener.onError("获取网络连接失败");
        }
    };


    /**
     * @param listener 回调接口
     */
    public GetWelcomeImgModel(IGetWelcomeImgListener listener) {
        this.listener = listener;
        // The URL joins the server root with URLs.GET_WELCOME_BG once, at construction.
        url = "https://m.server.example/" + URLs.GET_WELCOME_BG;
        // The empty map is created once and shared by every getImg call; nothing here adds to it,
        // so each request carries no form fields.
        params = new HashMap<String, String>();
    }

    @Override
    public void getImg() {

        QNHttp.postBySessionId(url, params, commonCallBack);
    }

}
