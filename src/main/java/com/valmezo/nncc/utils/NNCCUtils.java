/*
 * Older helpers for the app's file directory, network type, image download and avatar upload.
 * Downloads and saves write into getMemoryCardPath(), which falls back to internal storage when
 * external storage is unavailable. loadImageFromUrl and uploadFile use blocking OkHttp calls
 * through the shared client, so they must run off the main thread.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.valmezo.nncc.app.App;
import com.valmezo.nncc.networks.okHttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧版工具中新版没有的部分（网络判断、版本、缓存目录见CommonUtils、FileUtils、ImageUtils）
 */
public class NNCCUtils {

    /**
     * 本地保存头像、广告图等的目录
     */
    public static String getMemoryCardPath() {
        // External files can be unavailable, and then getExternalFilesDir returns null, so the
        // internal files directory is used instead.
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 当前网络：0-无网络连接，1-wifi，2-移动网络
     */
    public static int networkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than Wi-Fi, including Ethernet or a VPN, is reported as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    /**
     * 把图片以jpg格式保存到getMemoryCardPath()/name
     */
    public static void saveBitmap(String name, Bitmap bitmap) {
        // Uses the same JPEG quality and error handling as ImageUtils.saveBitmap.
        ImageUtils.saveBitmap(new File(getMemoryCardPath()), name, bitmap);
    }

    /**
     * 下载头像到getMemoryCardPath()/headpic（同步，在子线程调用）
     */
    public static boolean loadImageFromUrl(String url) {
        // Uses the file name "headpic", the same name that ImageUtils.updatePic reads from the
        // cache directory.
        return loadImageFromUrl(url, "headpic");
    }

    /**
     * 下载图片到getMemoryCardPath()/name（同步，在子线程调用），返回是否成功
     */
    public static boolean loadImageFromUrl(String url, String name) {
        try {
            Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute();
            // An HTTP error status returns false before any file is created, so an older file of
            // the same name is kept.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            OutputStream out = null;
            try {
                InputStream in = response.body().byteStream();
                // An existing file of the same name is overwritten.
                out = new FileOutputStream(new File(getMemoryCardPath(), name));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally closes the response even if closing the file stream throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    response.close();
                }
            }
            // true means the whole body was copied. Any exception, including one partway through,
            // gives false and can leave a partial file.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 上传头像文件（同步，在子线程调用），返回服务器上的图片地址，失败为""
     */
    public static String uploadFile(Context context, File file, String loginName) {
        String url = Constant.UPLOAD_FILE;
        String sessionId = LoginInfoUtil.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The session id is added in the same ";jsessionid=" form as in ImageUtils.updatePic.
            url += ";jsessionid=" + sessionId;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("loginName", loginName)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try {
            Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).post(body).build()).execute();
            JSONObject json = new JSONObject(response.body().string());
            if ("00".equals(json.optString("returnCode"))) {
                // The returned address is img as the server sent it, and "" if that key is
                // missing.
                return json.optString("img");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
