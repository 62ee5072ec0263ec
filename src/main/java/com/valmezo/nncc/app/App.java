/*
 * Sets up process-wide services when the application starts and exposes them through static
 * accessors backed by the single instance stored in onCreate. onCreate installs the crash handler
 * and resets the legacy cart, badge and merchant globals. It then initialises the image loader,
 * logging and the HTTP layer, and registers for push only when a user is already logged in. The
 * event bus, local database and WeChat client are created lazily on first use. The static pay ids
 * keep payment state in memory across screens.
 */
package com.valmezo.nncc.app;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.Application;

import com.lidroid.xutils.DbUtils;
import com.squareup.otto.Bus;
import com.valmezo.nncc.common.CrashHandler;
import com.valmezo.nncc.models.FoodBadge;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.networks.OkHttpRequest;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.wxapi.WXClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * 旧版点餐：购物车中的菜、各菜的角标数、当前商户id（每次启动为空）
     */
    public static List<ShoppingCartDishInfo> shopping_cart_list;
    public static List<FoodBadge> food_badge_list;
    public static String MERCHANTID;

    private Bus bus;
    private DbUtils dbUtils;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the static getters work for anything called later in onCreate. Those
        // getters all depend on onCreate having run.
        instance = this;
        //未捕获异常：上报后结束进程
        CrashHandler.getInstance().init(this, Thread.getDefaultUncaughtExceptionHandler());
        // These globals are set afresh on each process start, so cart contents, badges and the
        // merchant id do not survive a restart.
        shopping_cart_list = new ArrayList<>();
        food_badge_list = new ArrayList<>();
        MERCHANTID = "";
        //旧版页面的图片加载（Universal-Image-Loader）
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Timber.plant(new Timber.DebugTree());
        //网络请求
        QNHttp.init(new OkHttpRequest());
        //已登录时注册推送
        if (LoginInfoUtil.isLogin()) {
            // When no user is logged in, registration waits for a later call of the public
            // initMiPush.
            initMiPush();
        }
    }

    public WXClient getWxClient() {
        // Created on the first call with the application as its context, and the same client is
        // returned afterwards.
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

    /**
     * 旧版页面间的事件总线（Otto）
     */
    public static Bus getBusInstance() {
        // Made on the first request and then shared by every caller. It reads instance, so it
        // needs onCreate to have run.
        if (instance.bus == null) {
            instance.bus = new Bus();
        }
        return instance.bus;
    }

    /**
     * 旧版的本地缓存数据库
     */
    public static DbUtils getDbUtils() {
        if (instance.dbUtils == null) {
            // Created lazily from the application instance, so every caller gets the same DbUtils
            // object.
            instance.dbUtils = DbUtils.create(instance);
        }
        return instance.dbUtils;
    }

    public static String getPayId() {
        return payId;
    }

    public static void setPayId(String payId) {
        // Replaces the stored id. It lives only in this static field, so it is gone if the process
        // dies.
        App.payId = payId;
    }

    public static String getUnionALiPayId() {
        return unionALiPayId;
    }

    public static void setUnionALiPayId(String unionALiPayId) {
        // Stores the id that the foreground-return check reads. It is overwritten by each new
        // payment of this kind.
        App.unionALiPayId = unionALiPayId;
    }
}
