/*
 * Loads a page of the user's coupons filtered by status and reports a MyCoupons result to the
 * listener. searchMyCoupons fills a fresh map with login, location, paging and channel fields
 * taken from LoginInfoUtil and Constant, then posts it through QNHttp.postBySessionId.
 * commonCallBack reads total from the reply first and runs Gson only when total is non-zero. An
 * empty result is built by hand from three fields.
 */
package com.valmezo.nncc.model.impl;

import com.valmezo.nncc.bean.me.MyCoupons;
import com.valmezo.nncc.model.ISearchMyCouponsModel;
import com.valmezo.nncc.model.listener.ISearchMyCouponsListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.Constant;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的优惠卷Model
 */
public class SearchMyCouponsModel implements ISearchMyCouponsModel {
    final String tag = this.toString();
    private String url = null;
    Map<String, String> params = null;
    private ISearchMyCouponsListener listener;
    public SearchMyCouponsModel(ISearchMyCouponsListener listener){
        this.listener = listener;
        url = "https://m.app.example/useCoupon/queryMyCouponDetails.action";

    }

    /***
     *
     * @param page 获取页码
     * @param pageIndex 显示页数
     * @param status 状态
     */
    @Override
    public void searchMyCoupons(int page,int pageIndex,int status ) {
        params = new HashMap<String, String>();
        params.put("loginName", LoginInfoUtil.getUserPhone());
        // getLongitudeLatitude is read as an array, with index 0 sent as longitude and index 1 as
        // latitude, and it is called once for each.
        params.put("longitude", LoginInfoUtil.getLongitudeLatitude()[0]);
        params.put("latitude", LoginInfoUtil.getLongitudeLatitude()[1]);
        // rows and pageSize are both fixed at 15, independent of the page and pageIndex arguments.
        params.put("rows", "15");
        params.put("channelType", "4");
        params.put("pageSize", "15");
        params.put("page",""+page);
        params.put("status",""+status);
        params.put("pageIndex",""+pageIndex);
        params.put("regionName", LoginInfoUtil.getLocationCity());
        params.put("channelId",  Constant.MY_PRIVALEGE_CHANNEL_ID);
        params.put("versionCode", "11");
        // key is the phone number and verify code joined with no separator, so "p" and "c" give
        // "pc".
        params.put("key", LoginInfoUtil.getUserPhone()+LoginInfoUtil.getVerifyCode());
        QNHttp.postBySessionId(url, params, commonCallBack);
    }



    CommonCallBack<String> commonCallBack = new CommonCallBack<String>() {
        @Override
        public void onSuccess(String responseInfo) {
            LogUtils.d("获取我的优惠券返回的Json " + responseInfo);
            LogUtils.e(responseInfo);
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(responseInfo);
               // A reply without a numeric total throws here and is reported through onError, even
               // if it carries a returnCode.
               int total = jsonObject.getInt("total");
                // Neither branch checks returnCode, so onSuccess is called for any reply that has
                // a total. The listener must read the code itself.
                if (total != 0 ){
                    Gson gson = new Gson();
                    MyCoupons myCoupons = gson.fromJson(responseInfo, MyCoupons.class);
                    listener.onSuccess(myCoupons);
                }else{
                    // For total 0 only three fields are set:
                    // {"total":0,"returnCode":"00","returnMsg":"m"} yields a MyCoupons with total
                    // 0, code "00" and message "m". A missing returnCode or returnMsg here also
                    // goes to the catch.
                    MyCoupons myCoupons = new MyCoupons();
                    myCoupons.setTotal(total);
                    myCoupons.setReturnCode(jsonObject.getString("returnCode"));
                    myCoupons.setReturnMsg(jsonObject.getString("returnMsg"));
                    listener.onSuccess(myCoupons);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError("获取网络连接失败");
                }

            }

        }


        @Override
        public void onError(Exception e) {
            LogUtils.d("SearchMyCouponstModel onFailure ");
            if (listener != null) {
                listener.onError("获取网络连接失败");
            }
        }

    };
}
