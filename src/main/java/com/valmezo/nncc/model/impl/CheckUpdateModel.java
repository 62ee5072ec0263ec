/*
 * Checks for an app update by posting device and build details through OkHttpUtils rather than
 * QNHttp, then hands the Gson-parsed CheckUpdateResult to an ICheckUpdateListener. checkUpData
 * gathers the values from Build, CommonUtils and ScreenUtils, using the App instance as the
 * context, and sends them as form parameters. The anonymous Callback reads the response body as a
 * string before onResponse parses it.
 */
package com.valmezo.nncc.model.impl;

import android.os.Build;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.model.ICheckUpdateModel;
import com.valmezo.nncc.model.listener.ICheckUpdateListener;
import com.valmezo.nncc.networks.okHttp.OkHttpUtils;
import com.valmezo.nncc.networks.okHttp.callback.Callback;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CheckUpdateModel implements ICheckUpdateModel {
	ICheckUpdateListener checkUpdateListener;
	Map<String, String> params = null;
	private String url;

	public CheckUpdateModel(ICheckUpdateListener listener) {
		this.checkUpdateListener = listener;
		url = "https://www.shop-backend.example/npsV2/apkversion/checkUpdate";

	}

	@Override
	public void checkUpData() {
		params = new HashMap<String, String>();
		String deviceName = Build.MODEL;
		String systemVersion = Build.VERSION.RELEASE;
		String mac = CommonUtils.getMacAddress();
		String version = CommonUtils.getVersionName(App.getInstance());
		int versionCode = CommonUtils.getVersionCode(App.getInstance());
		int width = ScreenUtils.getScreenWidth(App.getInstance());
		int height = ScreenUtils.getScreenHeight(App.getInstance());
		// Resolution is the width and height joined by an asterisk; for example, 1080 and 1920
		// give "1080*1920".
		String resolution = width + "*" + height;
		// The package name sent is a fixed label and is not read from the installed app.
		String packageName = "NNCC";
		params.put("version", version);
		// Form values must be strings, so the int code is concatenated onto an empty string; for
		// example, 42 becomes "42".
		params.put("versionCode", "" + versionCode);
		params.put("packageName", packageName);
		params.put("systemVersion", systemVersion);
		params.put("mac", mac);
		params.put("resolution", resolution);
		params.put("deviceName", deviceName);
		LogUtils.e("检查更新参数  version= " + version + ">versionCode = "
				+ versionCode + ">packageName = " + packageName);
		OkHttpUtils.post().url(url).params(params).build()
				.execute(new Callback<String>() {

					@Override
					public String parseNetworkResponse(Response response, int id)
							throws Exception {
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						if (checkUpdateListener != null) {
							checkUpdateListener.onError();
						}

					}

					@Override
					public void onResponse(String responseInfo, int id) {
						LogUtils.e("检查更新返回的Json " + responseInfo);
						CheckUpdateResult info = null;
						Gson gson = new Gson();
						// If parsing fails, the exception is only printed and info stays null, yet
						// the listener still receives onSuccess, so it must handle a null result.
						try {
							info = gson
									.fromJson(responseInfo, CheckUpdateResult.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (checkUpdateListener != null) {
							checkUpdateListener.onSuccess(info);
						}
					}

				});

	}
}
