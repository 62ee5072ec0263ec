/*
 * Loads remote images into ImageViews through Glide, saves bitmaps as JPEG, downloads an image
 * into the cache directory, and uploads the cached avatar. The download and the upload both go
 * through the shared OkHttp client. The upload reads the "headpic" file from
 * FileUtils.getCachePath(), so that file has to be written there first. On success, the upload
 * stores the new avatar address through LoginInfoUtil.
 */
package com.valmezo.nncc.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.networks.URLs;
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
 * 图片加载、保存和头像上传
 */
public class ImageUtils {

    public static void loadToImageView(String url, ImageView imageView) {
        Glide.with(App.getInstance()).load(url).dontAnimate().into(imageView);
    }

    /**
     * @param defaultImg 加载中和加载失败时显示的图片
     */
    public static void loadToImageView(String url, ImageView imageView, int defaultImg) {
        // The same resource is used both while loading and on error, so a failed load leaves the
        // default image shown.
        Glide.with(App.getInstance()).load(url).dontAnimate().placeholder(defaultImg).error(defaultImg).into(imageView);
    }

    /**
     * 把图片以jpg格式保存到dir/name
     */
    public static void saveBitmap(File dir, String name, Bitmap bitmap) {
        try {
            OutputStream out = new FileOutputStream(new File(dir, name));
            // Quality 100 is the highest JPEG quality. Any failure is only printed, and no error
            // reaches the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在子线程下载图片，保存到缓存目录下的name文件
     */
    public static void saveImage(final String url, final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() is a blocking call, which is why the download runs on a new
                    // thread.
                    Response response = OkHttpUtils.getInstance().getOkHttpClient()
                            .newCall(new Request.Builder().url(url).build()).execute();
                    // Only a successful response is written to disk. The response is closed on
                    // both paths, but not when an exception is thrown.
                    if (response.isSuccessful()) {
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(new File(FileUtils.getCachePath(), name));
                        byte[] buffer = new byte[8192];
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                        }
                        out.close();
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传缓存目录下的头像headpic（同步，在子线程调用），成功后保存新的头像地址
     *
     * @return 是否上传成功
     */
    public static boolean updatePic(String phone) {
        File file = new File(FileUtils.getCachePath(), "headpic");
        String url = URLs.IP + URLs.UPLOAD_FILE;
        String sessionId = LoginInfoUtil.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The session id is appended to the URL path in the ";jsessionid=" form rather than
            // sent as a cookie.
            url += ";jsessionid=" + sessionId;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("loginName", phone)
                .addFormDataPart("file", "headpic.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        try {
            Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).post(body).build()).execute();
            // Any response body that is not JSON, for example an error page, throws and ends in
            // false.
            JSONObject json = new JSONObject(response.body().string());
            String img = json.optString("img");
            // Both a returnCode of "00" and a non-empty img are required. The stored avatar
            // address is a fixed base address followed by img.
            if ("00".equals(json.optString("returnCode")) && !TextUtils.isEmpty(img)) {
                LoginInfoUtil.saveImageParh("http://m.app.example/" + img);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
