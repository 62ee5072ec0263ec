/*
 * Queries the merchant list in three ways: by given coordinates and region, by name, or by filter
 * settings. All three post to the same endpoint and share one callback, which parses the reply
 * into GetEntListResult. onSuccess is called only when returnCode is "00"; any other code gives a
 * generic error text, and a transport failure gives a different one. Each search overwrites the
 * shared params field, and replies from overlapping searches reach the same listener without
 * saying which search produced them.
 */
package com.valmezo.nncc.model.impl;

import android.text.TextUtils;

import com.valmezo.nncc.bean.GetEntListResult;
import com.valmezo.nncc.model.IGetEntListModel;
import com.valmezo.nncc.model.listener.IGetEntListListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述: 获取商家列表
 */

public class GetEntListModel implements IGetEntListModel{
    final String tag = toString();
    private String url = null;
    private Map<String, String> params = null;
    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {

        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.e("获取商家列表返回的json> " + responseInfo);

            Gson gson = new Gson();
            GetEntListResult info = gson.fromJson(responseInfo, GetEntListResult.class);
            if (listener != null) {
                // "00" is the only success code. For example, a reply with "01" goes to
                // onError("错误") instead of onSuccess.
                if(info.getReturnCode().equals("00")) {
                    listener.onSuccess(info);
                } else {
                    listener.onError("错误");
                }
            }
        }

        @Override
        public void onError(Exception e) {
            LogUtils.d("获取商家列表 onFailure");
            if (listener != null) {
                listener.onError("接口没通");
            }
        }
    };
    /** 回调、观察者 . */
    private IGetEntListListener listener;

    public GetEntListModel(IGetEntListListener listener) {
        this.listener = listener;
        url = "https://m.shop.example//order/queryAllEntList.action";
    }
    /**
     * 查询所有商家列表
     *
     * @param page
     *            页码
     */
    @Override
    public void searchMerchantList(int page, String latitude,
                                   String longitude, String regionName) {
        params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        // The page is sent as its decimal string, so page 3 becomes "3". sortType is fixed at "0"
        // in this variant.
        params.put("page", page + "");
        params.put("sortType", "0");
        // A null or empty region is omitted rather than sent as a blank value.
        if (!TextUtils.isEmpty(regionName)) {

            params.put("regionName", regionName);
        }
        QNHttp.post(url, params, commonCallBack);
    }

    /**
     * 根据商家名称查询商家
     */
    @Override
    public void searchMerchantListByName(int page,
                                         String searchValue) {
        params = new HashMap<>();
        // getLongitudeLatitude() is read twice: index 0 becomes latitude and index 1 becomes
        // longitude. The city check below likewise reads LoginInfoUtil again instead of taking
        // arguments.
        params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[0]);
        params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[1]);

        params.put("page", page + "");
        params.put("sortType", "0");
        if (!TextUtils.isEmpty(LoginInfoUtil.getLocationCity())) {

            params.put("regionName", LoginInfoUtil.getLocationCity());
        }
        // The search term is the one parameter a plain list query lacks. This variant, like the
        // sort variant, uses postBySessionId rather than post.
        params.put("searchValue", searchValue);
        QNHttp.postBySessionId(url, params, commonCallBack);
    }

    /**
     * 根据排序类型查询商家(筛选条件)
     */
    @Override
    public void searchMerchantListBySort(int page,
                                         int sortType, int marketingType, int tradeType) {

        params = new HashMap<>();
        params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[0]);
        params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[1]);
        params.put("page", page + "");
        // HashMap.put on an existing key replaces its value. The caller's sortType, put two lines
        // below, is therefore the one sent; for example, sortType 2 sends "2".
        params.put("sortType", "0");
        // 筛选条件设置
        params.put("sortType", sortType + "");
        params.put("marketingType", marketingType + "");
        params.put("tradeType", tradeType + "");
        if (!TextUtils.isEmpty(LoginInfoUtil.getLocationCity())) {

            params.put("regionName", LoginInfoUtil.getLocationCity());
        }
        LogUtils.e("请求参数" + params.toString());

        QNHttp.postBySessionId(url, params, commonCallBack);


    }
}
