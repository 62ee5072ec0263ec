/*
 * Sets the status bar color of a window on Android 5.0 and later and does nothing on older
 * versions, where Window.setStatusBarColor does not exist.
 */
package com.valmezo.nncc.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static String STATUS_COLOR_RED = "#FFCE112D";
    public static String STATUS_COLOR_DARK = "#FF000000";

    /**
     * 【沉浸式状态栏】
     * 取消透明状态栏和导航栏，由窗口绘制系统栏背景并设置状态栏颜色
     */
    public static void transStatusBarAlpha(Window window){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added,
            // otherwise the window does not draw the color set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#FF000000"));
        }
    }

    public static void setStatusBarColor(Window window,String statusColor){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor accepts #RRGGBB or #AARRGGBB, as in the constants above, and throws
            // IllegalArgumentException on other strings.
            window.setStatusBarColor(Color.parseColor(statusColor));
        }
    }

    public static void setStatusNoHeight(Window window){

    }
}
