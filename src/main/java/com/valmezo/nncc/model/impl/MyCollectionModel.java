/*
 * Fetches the user's saved collection list from a fixed endpoint and hands the listener either the
 * Gson-parsed MyCollection or an error message. getMyCollection posts an empty parameter map
 * through QNHttp.postBySessionId, so the request carries no fields of its own, and the reply
 * arrives in commonCallBack.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.me.MyCollection;
import com.valmezo.nncc.model.IMyCollectionModel;
import com.valmezo.nncc.model.listener.IMyCollectionListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏
 */
public class MyCollectionModel implements IMyCollectionModel {

    final String tag = this.toString();

    private String url = null;
    Map<String, String> params = null;

    private IMyCollectionListener listener;

    public MyCollectionModel(IMyCollectionListener listener) {
        this.listener = listener;
        url = "https://m.app.example/order/queryAllCollection.action";

    }


    @Override
    public void getMyCollection() {
        // A new map is made on each call, so nothing from an earlier request stays in it.
        params = new HashMap<String,String>();

        QNHttp.postBySessionId(url, params, commonCallBack);

    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("MyCollectionModel onSuccess ");
          LogUtils.e(responseInfo);
            Gson gson = new Gson();
            MyCollection myCollection = gson.fromJson(responseInfo, MyCollection.class);
            // Only returnCode "00" counts as success. Any other code reports a fixed failure text,
            // and transport errors arrive through onError with a separate network message.
            if (myCollection.getReturnCode().equals("00")) {
                listener.onSuccess(myCollection);
            } else if (listener != null) {
                listener.onError("获取收藏失败");
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("MyCollectionModel onFailure ");
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }

    };
}
