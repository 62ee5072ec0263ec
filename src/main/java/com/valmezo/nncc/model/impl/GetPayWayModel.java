/*
 * Looks up which payment channels a merchant accepts. getPayWay posts entId through QNHttp.post,
 * and the callback first reads the return code via Gson's BaseInfo, then walks the payWayNum array
 * with org.json to build PayWayInfo objects. Every outcome goes to onGetPayWay: the list on
 * success, and null for a non-00 code, an unreadable array or a network failure.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.model.IGetPayWayModel;
import com.valmezo.nncc.model.listener.IGetPayWayListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商家对应的支付渠道模型实现类
 */
public class GetPayWayModel implements IGetPayWayModel {

    private IGetPayWayListener listener;

    private String url;

    private Map<String, String> params;


    public GetPayWayModel(IGetPayWayListener listener) {
        this.listener = listener;
    }

    @Override
    public void getPayWay(String entId) {
        url = "https://m.qncloud.cn//order/queryEntPayWayNum.action";
        params = new HashMap<>();
        params.put("entId", entId);

        QNHttp.post(url, params, commonCallBack);
    }

    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取商家可用支付渠道信息 返回的json>", responseInfo);
            Gson gson = new Gson();
            BaseInfo result = gson.fromJson(responseInfo, BaseInfo.class);
            if (listener != null) {
                // Any code other than 00 yields null rather than an empty list.
                if (!result.getReturnCode().equals("00")) {
                    listener.onGetPayWay(null);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo);
                        // getJSONArray throws if payWayNum is absent or not an array, which ends
                        // in the catch and a null result.
                        JSONArray payWays = jsonObject.getJSONArray("payWayNum");
                        List<PayWayInfo> payWayInfos = new ArrayList<PayWayInfo>();
                        // Entries keep the server's order, e.g. a two-element array gives two
                        // PayWayInfo objects whose index values come from the JSON, not from i.
                        for (int i = 0; i < payWays.length(); i++) {
                            JSONObject payWay = payWays.getJSONObject(i);
                            PayWayInfo way = new PayWayInfo();
                            // optString and optInt fall back to "" and 0 when an entry lacks
                            // payWay or index, so such entries still enter the list.
                            way.setName(payWay.optString("payWay"));
                            way.setIndex(payWay.optInt("index"));
                            payWayInfos.add(way);
                        }
                        // An empty payWayNum array gives an empty list, which is distinct from the
                        // null failure value.
                        listener.onGetPayWay(payWayInfos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.onGetPayWay(null);
                    }
                }
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.e("获取商家可用支付渠道信息 onFailure");
            if (listener != null) {
                // A network failure is reported the same way as a bad code: null.
                listener.onGetPayWay(null);
            }
        }
    };
}
