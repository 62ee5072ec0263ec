/*
 * Sends an order id, desk type and desk number to the user-arrived endpoint through
 * QNHttp.postBySessionId, then reports the outcome to the listener given at construction. The
 * shared commonCallBack parses the reply into a BaseInfo with Gson. A return code of "00" goes to
 * onSuccess. Any other code, or an exception while parsing, goes to onError("returnError"). A
 * transport error goes to onError("returnFailure"). The url and params fields are overwritten on
 * every call.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.model.IUserArrivedModel;
import com.valmezo.nncc.model.listener.IUserArrivedListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 我已入座model
 */
public class UserArrivedModel implements IUserArrivedModel {

    private IUserArrivedListener listener;

    public UserArrivedModel(IUserArrivedListener listener) {
        this.listener = listener;
    }

    private String url;
    private Map<String, String> params;

    @Override
    public void getArriveInfo(String orderId, String deskType, String deskNo) {
        url = "https://m.api-host.example//order/userArrived.action";
        // A new map is built for each call, so keys from an earlier request are never carried
        // over.
        params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("deskType", deskType);
        params.put("deskNo", deskNo);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取我已入座返回的json> " + responseInfo);
            Gson gson = new Gson();
            try {
                BaseInfo result = gson.fromJson(responseInfo, BaseInfo.class);
                if (listener != null) {
                    // Only the exact string "00" counts as success; the comparison is case- and
                    // whitespace-sensitive.
                    if (result.getReturnCode().equals("00")) {
                        listener.onSuccess(result);
                    }else {
                        listener.onError("returnError");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError("returnError");
            }
        }

        @Override
        public void onError(Exception e) {
            // The failure string differs from "returnError", so the listener can tell a network
            // failure from a rejected reply.
            LogUtils.e("UserArrived onFailure ");
            if (listener != null) {
                listener.onError("returnFailure");
            }
        }
    };
}
