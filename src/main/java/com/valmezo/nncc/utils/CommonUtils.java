/*
 * Static helpers used across the app: network checks through ConnectivityManager, package version
 * and label lookups, two-decimal money formatting, foreground-process detection, an email pattern,
 * Bundle dumping and three payment entry points. The no-argument variants take their Context from
 * App.getInstance(). Of the payment methods, the card flow returns its outcome through the
 * caller's onActivityResult with UNION_PAY_REQUEST_CODE. The Alipay and WeChat flows only hand
 * data to their SDKs and report nothing back here.
 */
package com.valmezo.nncc.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;

import org.json.JSONObject;

import java.util.List;

public class CommonUtils {

    /**
     * 银联支付界面的请求码，结果回到调用者的onActivityResult
     */
    public static final int UNION_PAY_REQUEST_CODE = 1001;

    /**
     * Uses the application instance as the Context, so callers without a Context can check the
     * network.
     */
    public static boolean netIsConnect() {
        return netIsConnect(App.getInstance());
    }

    /**
     * 旧版调用：网络是否可用
     */
    public static boolean checkNetWorkConnection() {
        return netIsConnect();
    }

    /**
     * 保留两位小数的字符串，如 12.5 -> "12.50"
     */
    public static String get(double d) {
        // Locale.US keeps the decimal separator a dot whatever the device locale is, so 12.5 gives
        // "12.50" and never "12,50".
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double getTwoDouble(double d) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is seen as "2.675" and rounds
        // up to 2.68 rather than down from its binary value.
        return java.math.BigDecimal.valueOf(d).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 网络是否可用
     */
    public static boolean netIsConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the result is 0; getVersionName gives "" in the same
            // case.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 本机wifi的mac地址
     */
    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // A null connection info gives "", otherwise whatever value the platform reports.
        return info == null ? "" : info.getMacAddress();
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isAppOnForeground() {
        return isForeground(App.getInstance(), App.getInstance().getPackageName());
    }

    /**
     * 名为processName的进程是否在前台
     */
    public static boolean isForeground(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null. Only the first process whose name matches is checked, and having
        // no match also yields false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * Bundle转成"key:value"逐行的字符串
     */
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Values are written with their toString form, and a null value appears as "null".
            sb.append(key).append(':').append(bundle.get(key)).append('\n');
        }
        return sb.toString();
    }

    /**
     * 银联（全民付）支付：把预支付信息交给银联支付界面，结果以UNION_PAY_REQUEST_CODE回到activity
     */
    public static void payOrder(Activity activity, UnionPayMessageInfo info, String payId) {
        Intent intent = new Intent();
        // setClassName(Context, String) uses this app's own package, so the payment activity must
        // be declared in this app's manifest.
        intent.setClassName(activity, "com.chinaums.pppay.DisplayViewPayActivity");
        intent.putExtra("payInfo", info);
        intent.putExtra("payId", payId);
        // The result comes back in the activity's onActivityResult with request code 1001.
        activity.startActivityForResult(intent, UNION_PAY_REQUEST_CODE);
    }

    /**
     * 银联支付宝支付：在子线程把payInfo交给支付宝；结果由调用者回到前台时按payId查询
     */
    public static void unionAliPayOrder(final Context context, final String payInfo, String payId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity or the cast throws. payV2 blocks until payment
                // ends, which is why it runs on its own thread; its result is not read here.
                new PayTask((Activity) context).payV2(payInfo, true);
            }
        }).start();
    }

    /**
     * 银联微信支付：payInfo为微信支付参数的json，交给微信；结果由调用者按payId查询
     */
    public static void unionWXPayOrder(Context context, String payInfo, String payId) {
        try {
            // optString returns "" for a missing key, so absent fields are sent as empty strings.
            // Only a payInfo that is not valid JSON, or an exception from the client, leads to the
            // failure toast.
            JSONObject json = new JSONObject(payInfo);
            App.getInstance().getWxClient().payRequst(json.optString("partnerid"), json.optString("prepayid"),
                    json.optString("package"), json.optString("noncestr"), json.optString("timestamp"), json.optString("sign"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("支付失败！");
        }
    }
}
