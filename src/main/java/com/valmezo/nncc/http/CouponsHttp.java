/*
 * Sends asynchronous coupon queries through Http.post_Gbk and reports the Gson-parsed reply to a
 * listener. Each method builds a RequestCallBack that passes the result object only when the
 * return code is "00", and null for every other code, parse error or network failure. The
 * order-based query also reacts to the session-timeout code by logging in again via
 * Http.changeTimeOut and resending the same request with this same callback.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.GetCouponsListener;
import com.valmezo.nncc.listener.GetMessageListener;
import com.valmezo.nncc.models.CouponsMessageInfo;
import com.valmezo.nncc.models.CouponsResult;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class CouponsHttp{



    public static LoginInfoUtil utils = new LoginInfoUtil(App.getInstance());



    /**
     * 获取优惠
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void getCouponsByMerchanId(final Context context, final String url, final RequestParams params, final GetCouponsListener listener) {


        // Every path below ends in at most one getCoupons call, and only when a listener was
        // given; a null listener silently drops the result.
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("getMerchantCouponsById", "获取优惠的" + responseInfo.result);
                Gson gson = new Gson();
                try {
                    CouponsResult result = gson.fromJson(responseInfo.result, CouponsResult.class);

                    // Only the literal "00" counts as success here; unlike the order-based query,
                    // the timeout code gets no re-login and is treated like any other failure
                    // code.
                    if ("00".equals(result.getReturnCode())) {
                        if (listener != null) {
                            listener.getCoupons(result);
                        }

                    }
                    else {
                        if (listener != null) {
                            listener.getCoupons(null);
                        }
                    }


                } catch (Exception e) {

                    // Any exception from parsing, including the null Gson returns for an empty
                    // body, is reported as a null result.
                    if (listener != null) {
                        listener.getCoupons(null);
                    }
                    e.printStackTrace();
                    LogUtils.i("getMerchantCouponsById", e.getMessage() + " e:" + e);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                if (listener != null) {
                    // Logging happens only inside the null check, so failures with no listener
                    // leave no log entry.
                    LogUtils.i("getMerchantCouponsById", e.getMessage() + "onFailure " + e);
                    listener.getCoupons(null);
                }


            }
        };

        Http.post_Gbk(url, params, rc);
    }

    /*
     * 根据订单获取可用优惠
     * @param context
	 * @param listener
	 * **/
    public static void getUsableCoupponsByOrderId(final Context context, final String url, final RequestParams params, final GetMessageListener listener) {

        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.i("TAG", responseInfo.result);

                Gson gson = new Gson();
                try {
                    CouponsMessageInfo info = gson.fromJson(
                            responseInfo.result, CouponsMessageInfo.class);
                    if (Http.RETURNCODE_OK.equals(info.getReturnCode())) {
                        if (listener != null) {
                            listener.getMessage(info);
                        }
                    }
                    else if(Http.RETURNCODE_TIME_OUT.equals(info.getReturnCode())) {
                        // Passing this makes the resent request report back into this same
                        // callback, so a second timeout code starts another re-login, and success
                        // reaches the listener through the first branch.
                        Http.changeTimeOut(context,url,params,this);
                    }else {
                        if (listener != null) {
                            listener.getMessage(null);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.getMessage(null);
                    }
                    LogUtils.i("TAG", e.getMessage() +"");

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.i("TAG", e.getMessage() + "   " + s);
                if (listener != null) {
                    listener.getMessage(null);
                }
            }
        };

        Http.post_Gbk(url, params, rc);

	}


}
