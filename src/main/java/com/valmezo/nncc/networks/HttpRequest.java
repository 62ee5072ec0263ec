/*
 * Posts a merchant id and an order amount through QNHttp with the session id, and parses the reply
 * with Gson into Coupons. The coupons reach the listener only when the return code is "00"; a
 * different code, a parse failure or a network error gives the listener null.
 */
package com.valmezo.nncc.networks;

import android.util.Log;

import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
* 描述：网络请求的入口
*/
public class HttpRequest {

    private static final String TAG = "HttpRequest";


    /**
     * 根据一次点餐的价格去获取个人优惠
     *
     * @param entId      商家ID
     * @param totalPice 点餐的金额
     */
    public static void getPrivilegeForUser(String entId, String totalPice, final CommonRequestListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        String url = "https://m.shop.example/" + URLs.GET_PRIVILEGE_FOR_USER;

        params.put("entId", entId);
        params.put("totalPrice", totalPice);

        QNHttp.postBySessionId(url, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String responseInfo) {
            	LogUtils.e(TAG, "根据价格获取个人优惠 返回的json> " + responseInfo);
                // Without a listener the reply is only logged and never parsed.
                if (listener != null) {
                    // Catching Exception also covers a missing return code: calling equals on a
                    // null code throws NullPointerException, which is caught here and gives null.
                    try {
                        Gson gson = new Gson();
                        Coupons couponsResults = gson.fromJson(responseInfo, Coupons.class);
                        if (couponsResults.getReturnCode().equals("00")) {
                            listener.response(couponsResults);
                        } else {
                            listener.response(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "根据价格获取个人优惠 解析失败");
                        listener.response(null);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // A network failure reaches the listener the same way as a bad code or a parse
                // error, as null.
                if (listener != null) {
                    listener.response(null);
                }
            }
        });
    }


}
