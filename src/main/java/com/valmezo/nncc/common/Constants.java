/*
 * Holds app-wide string keys and settings as static fields; the WeChat and API values are not
 * final, so code can reassign them at runtime.
 */
package com.valmezo.nncc.common;

public class Constants {

    public final static String COMPARTMENT = "1";
    public final static String SANTAIWAN = "2";
    // 微信appid
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String API_KEY = "YOUR_API_KEY";

    // 二维码扫码界面标记
    public static final String MIPCA_ACTIVITY_CAPTURE = "MIPCA_ACTIVITY_CAPTURE";

    /**
     * 主页面标记
     */
    public static final String HOME_PAGE_FRAGMENT = "HOME_PAGE_FRAGMENT";
    /**
     * These two tags are plain strings equal to their own constant names.
     */
    public static final String ADD_MAIN_DISH = "ADD_MAIN_DISH";
    public static final String ADD_SON_DISH = "ADD_SON_DISH";
}
