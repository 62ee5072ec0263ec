package com.valmezo.nncc.app;

import android.app.Application;

import com.valmezo.nncc.networks.OkHttpRequest;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.wxapi.WXClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import timber.log.Timber;

public class App extends Application {

    // 小米推送
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private static App instance;

    /**
     * 当前支付的payId
     */
    private static String payId = "";

    /**
     * 银联支付宝/微信支付的payId，回到前台时按它查询支付结果
     */
    private static String unionALiPayId = "";

    private WXClient wxClient;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        //网络请求
        QNHttp.init(new OkHttpRequest());
        //已登录时注册推送
        if (LoginInfoUtil.isLogin()) {
            initMiPush();
        }
    }

    public WXClient getWxClient() {
        if (wxClient == null) {
            wxClient = new WXClient(this);
        }
        return wxClient;
    }

    /**
     * 注册小米推送，注册结果回到MipushReceiver
     */
    public void initMiPush() {
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
    }

    public static String getPayId() {
        return payId;
    }

    public static void setPayId(String payId) {
        App.payId = payId;
    }

    public static String getUnionALiPayId() {
        return unionALiPayId;
    }

    public static void setUnionALiPayId(String unionALiPayId) {
        App.unionALiPayId = unionALiPayId;
    }
}
