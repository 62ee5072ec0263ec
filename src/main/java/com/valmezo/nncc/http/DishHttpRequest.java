/*
 * Fetches a merchant's dish list and a single dish's details asynchronously through Http.post_Gbk,
 * parsing each reply with Gson and answering the listener with a success flag plus the parsed
 * result. Success means return code "00"; other codes, parse errors and network failures report
 * false with null. Only the dish-list call handles the session-timeout code, by logging in again
 * and resending the same params to the same endpoint.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.valmezo.nncc.listener.OnGetDish;
import com.valmezo.nncc.listener.OnGetFoodDetailListener;
import com.valmezo.nncc.models.FoodDetailInfo;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.utils.LogUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class DishHttpRequest{

/**
* 根据商家id获取商家菜品
* @param merchantId
* @param listener
* @param context
*/
public static void getDishListByMerchantId(final String merchantId, final OnGetDish
     listener,final Context context) {
        // The params are final so the timeout branch can hand this exact object to changeTimeOut
        // for the resend; post_Gbk also adds the channel parameter to it.
        final RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("entId", merchantId);

        LogUtils.e("TAG", "根据商家id获取菜品时返回的params" + merchantId+"+++++++" + "http://api.service.example/order/queryEntDish.action");

        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.e("TAG", "根据商家id获取菜品时返回的json" + responseInfo.result);




                Gson gson = new Gson();

                try {
                    GetDishResult info = gson.fromJson(
                            responseInfo.result, GetDishResult.class);
//				返回00 为OK -002为超时  其他为 查询出错

                    if (Http.RETURNCODE_OK.equals(info.getReturnCode())) {

                        // Callers must pass a non-null listener, since every branch here and below
                        // calls it directly.
                        listener.onGet(true, info);
                    }
                    else if(Http.RETURNCODE_TIME_OUT.equals(info.getReturnCode())) {
                        // Uses the same URL as the original post, so the resend goes to that
                        // endpoint with a jsessionid appended by changeTimeOut, and the retry's
                        // reply re-enters this callback.
                        Http.changeTimeOut(context, "http://api.service.example/order/queryEntDish.action",params,this);
                    }
                    else {
                        listener.onGet(false, null);
                    }



                } catch (Exception e) {
                    LogUtils.e("getDishListByMerchantId", e.getMessage() + " e:" + e);
                    listener.onGet(false, null);
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("TAG", "根据商家id获取商家菜单接口调用失败");
                listener.onGet(false, null);
            }
        };

        Http.post_Gbk("http://api.service.example/order/queryEntDish.action", params, rc);


    }

    /**
     * 根据菜品的id获取菜品的详情
     */
    public static void getDishlDetailById(final String dishId, final OnGetFoodDetailListener listener) {
        // Unlike the list call, the params use the default constructor, and there is no timeout
        // branch below: "-002" is reported as a plain failure.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("dishId", dishId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.e("getDishlDetailById", "根据菜品id获取菜品详情" + responseInfo.result);

                Gson gson = new Gson();

                try {
                    FoodDetailInfo info = gson.fromJson(responseInfo.result, FoodDetailInfo.class);
                    /**
                     * 返回00 为OK 其他为 查询出错
                     */
                    if (Http.RETURNCODE_OK.equals(info.getReturnCode())) {

                        listener.onGetFoodDetail(true, info);
                    }
                    else {
                        listener.onGetFoodDetail(false, null);
                    }

                } catch (Exception e) {
                    LogUtils.e("getDishlDetailById", e.getMessage());
                    // Gson returns null for an empty body, so the getReturnCode call throws and
                    // lands here as a failure.
                    listener.onGetFoodDetail(false, null);
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                listener.onGetFoodDetail(false, null);
                LogUtils.e("getDishlDetailById", e.getMessage());
            }
        };
        Http.post_Gbk("http://api.service.example/order/queryDishInfoToUser.action", params, rc);
    }
}
