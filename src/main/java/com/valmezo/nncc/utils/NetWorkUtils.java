/*
 * Reports the current connection type by asking ConnectivityManager for the Wi-Fi and mobile
 * NetworkInfo.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 类描述：网络状态
 */

public class NetWorkUtils {
	private static final String TAG = "NetWorkUtils";

	/**
	 * 0 没有连接 1 wifi连接 2 移动连接
	 */
	public static int networkInfo(Context context) {
		int cnetType = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gNetNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wNetNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is checked first, so a device with both connected reports 1. Any exception,
			// such as a null NetworkInfo, is logged and leaves 0.
			if (wNetNetInfo.isConnected()) {
				cnetType = 1;
			} else if (gNetNetInfo.isConnected()) {
				cnetType = 2;
			}

		} catch (Exception e) {
			LogUtils.v(TAG, e.toString());
		}

		return cnetType;
	}

}
