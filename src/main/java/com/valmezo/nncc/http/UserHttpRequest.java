/*
 * Sends the user's add-favorite and cancel-favorite requests for a merchant and reports the
 * outcome to a listener. Each method builds a URL carrying the session id from the shared
 * LoginInfoUtil, puts the merchant id in the POST body, and posts it through Http.post_Gbk with an
 * anonymous callback. The callback parses the JSON reply into BaseInfo. Return code "00" reports
 * true, and "-002" hands the same url, params and callback to Http.changeTimeOut. Any other code,
 * a parse error or a network failure reports false. The listener's BaseInfo argument is always
 * null.
 */
package com.valmezo.nncc.http;

import android.content.Context;

import com.bugtags.library.Bugtags;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.AddCollectionListener;
import com.valmezo.nncc.listener.CancelCollectionListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UserHttpRequest {

    /**
     * Shared by both methods and built once from App.getInstance() when the class loads; its
     * session id is read each time a request URL is built.
     */
    public static LoginInfoUtil utils = new LoginInfoUtil(App.getInstance());

    /**
     * 添加收藏
     *
     * @param merchantId 当前商家id
     * @param listener
     */
    public static void addCollection(final Context context, String merchantId,
                                     final AddCollectionListener listener) {
        // The session id goes in as a jsessionid path parameter; url and params are final because
        // the callback reuses them for Http.changeTimeOut.
        final String url = "https://m.orderhost.example/order/addCollection.action;jsessionid=" + utils.getSessionId();
        final RequestParams params = new RequestParams();
        params.addBodyParameter("entId", merchantId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LogUtils.e("TAG", "收藏商家返回的json" + responseInfo.result);
                Bugtags.log("收藏商家返回的json" + responseInfo.result);
                try {
                    // If Gson throws, or returns null for an empty body so that getReturnCode
                    // fails, the catch below reports false.
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.isAdd(true, null);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("TAG", "收藏商家时超时重新获取");
                        // The callback itself is passed on here, not the listener, and no result
                        // is reported to the listener on this branch.
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.isAdd(false, null);
                    }
                } catch (Exception e) {
                    listener.isAdd(false, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.e("TAG", "收藏商家返回的json error");
                listener.isAdd(false, null);
            }
        };
        Http.post_Gbk(url, params, rc);
    }

    /**
     * 取消收藏
     *
     * @param merchantId
     * @param listener
     */
    public static void cancelCollection(final Context context, String merchantId,
                                        final CancelCollectionListener listener) {
        final String url = "https://m.orderhost.example/order/cancelCollection.action;jsessionid=" + utils.getSessionId();
        final RequestParams params = new RequestParams();
        // The body key here is entIds, while addCollection sends entId.
        params.addBodyParameter("entIds", merchantId);
        RequestCallBack<String> rc = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                LogUtils.e("TAG", "取消收藏商家返回的json" + responseInfo.result);
                try {
                    BaseInfo info = gson.fromJson(responseInfo.result, BaseInfo.class);
                    if ("00".equals(info.getReturnCode())) {
                        listener.isCancle(true, null);
                    } else if ("-002".equals(info.getReturnCode())) {
                        LogUtils.e("TAG", "收藏商家时超时重新获取");
                        Http.changeTimeOut(context, url, params, this);
                    } else {
                        listener.isCancle(false, null);
                    }
                } catch (Exception e) {
                    listener.isCancle(false, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike addCollection's failure path, nothing is logged before reporting false.
                listener.isCancle(false, null);
            }
        };
        Http.post_Gbk(url, params, rc);
    }

}
