/*
 * Downloads an APK from a URL into a fixed file in the cache directory, shows progress in a
 * status-bar notification, and then offers the file for install. run does the blocking download on
 * whatever thread executes it. During the download it updates the notification directly, through
 * the builder and manager that showNotify creates. The final outcome is sent as a message to
 * updateHandler, which finishes on its own thread. On success the handler points the notification
 * at an install intent and opens the APK; on failure it marks the notification and deletes the
 * file. Every notify call reuses one id, the package's versionCode, so each update replaces the
 * same entry.
 */
package com.valmezo.nncc.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载App安装包的Task
 */
@SuppressLint("HandlerLeak")
public class DownLoadTask implements Runnable
{
    private static final String TAG = "DownLoadTask";

    //APP客户端升级
    private Context context;
    /**
     * Supplies versionCode, which is the id for every notify call in this class.
     */
    private PackageInfo packageInfo;
    private String appName;
    private String apkUrl;

    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    private Notification.Builder builder = null;

    Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    private File downLoadDir = null;//下载目录
    private File appAPKFile = null;//下载文件
    /**
     * Set from the response's content length, which is -1 when the server sends none; run treats
     * -1 as an unknown length rather than as a mismatch.
     */
    private int updateTotalSize = 0;//文件大小

    //APP客户端升级状态
    private static final int DOWNLOAD_START = 0;
    private static final int DOWNLOAD_COMPLETE = 1;
    private static final int DOWNLOAD_FAIL = 2;

    /**
     * 构造函数
     *
     * @param apkUrl      apk下载地址
     */
    public DownLoadTask(Context context, PackageInfo packageInfo, String apkUrl)
    {
        this.context = context;
        this.packageInfo = packageInfo;
        this.apkUrl = apkUrl;
        downLoadDir = FileUtils.getCachePath();

        // The target file is only set up when external storage is mounted; otherwise appAPKFile
        // stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            // An existing NNCC.apk is kept here and later truncated, because the download opens it
            // without append.
            appAPKFile = new File(downLoadDir.getPath(), "/NNCC.apk");
            try
            {
                if (!appAPKFile.exists())
                {
                    appAPKFile.createNewFile();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        appName = CommonUtils.getAppName(context);
    }

    /**
     * 显示下载通知
     */
    private void showNotify()
    {
        //通知显示事件
        updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // updatePendingIntent is still null here, because it is only assigned on completion, so
        // the first notification has no tap action.
        builder = new Notification.Builder(context);
        builder.setContentIntent(updatePendingIntent)
                .setContentTitle(appName)
                .setContentText("0%           0kB/s")//下载信息
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("开始下载")
                .setAutoCancel(true);
        updateNotification = builder.build();
        //发出通知
        updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
    }

    /**
     * 下载线程
     */
    public void run()
    {
        showNotify(); // here, not posted: the progress below writes to its builder at once
        try
        {
            long downloadSize = downloadUpdateFile(context, apkUrl, appAPKFile);
            // Success needs at least one byte and either an unknown length (-1) or an exact match.
            // Example: with length 1000, reading 1000 bytes completes and reading 800 fails; with
            // length -1, any positive count completes.
            if (downloadSize > 0 && (updateTotalSize < 0 || downloadSize == updateTotalSize))
            {
                updateHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);

            } else
            {
                updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        } catch (Exception ex)
        {
            // Any exception, including the 404 thrown in downloadUpdateFile or a timeout, is
            // reported as a failure instead of escaping run.
            ex.printStackTrace();
            updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
        }
    }

    /**
     * 下载过程中显示进度条消息
     */
    private Handler updateHandler = new Handler()
    {
        // The Handler is built with the no-argument constructor, so it is bound to the looper of
        // the thread that constructed this task. Completion and failure handling therefore run
        // there, not on the download thread.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOAD_START:
                    showNotify();
                    break;
                case DOWNLOAD_COMPLETE:
                    //点击安装PendingIntent
                    Uri uri = Uri.fromFile(appAPKFile);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                    // Request code 0 and no flags; tapping the finished notification opens the
                    // downloaded file with the package-archive MIME type.
                    updatePendingIntent = PendingIntent.getActivity(context, 0, installIntent, 0);

                    //更新通知
                    builder.setContentIntent(updatePendingIntent)
                            .setContentTitle(appName)
                            .setContentText("下载完成");
                    updateNotification = builder.build();
                    //发出通知
                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);

                    ToastUtil.showToast(appName + "下载完成");

                    FileUtils.openApkFile(context, appAPKFile);
                    break;
                case DOWNLOAD_FAIL:
                    builder.setContentIntent(updatePendingIntent)
                            .setContentTitle(appName)
                            .setContentText("下载失败");
                    updateNotification = builder.build();
                    //发出通知
                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);

                    if (appAPKFile != null)
                    {
                        // Removes the partial or empty file so that no incomplete APK is left at
                        // the fixed path.
                        appAPKFile.delete();
                    }
                    ToastUtil.showToast(appName + "下载失败");
                default:
                    break;
            }
        }
    };

    /**
     * 下载文件
     *
     * @param downloadUrl 下载地址
     * @param saveFile    保存文件
     */
    public long downloadUpdateFile(Context context, String downloadUrl, File saveFile) throws Exception
    {
        // Streams the response body into saveFile and returns the number of bytes written.
        // downloadCount holds the last percentage step, in fives, that the notification has shown.
        int downloadCount = 0;//下载计数器
        long totalSize = 0;//总下载大小
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try
        {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            // The connection is wrapped by HttpInstrumentation before use. It allows 8 s to
            // connect and 20 s per read before a timeout exception is thrown.
            httpConnection.setConnectTimeout(8 * 1000);
            httpConnection.setReadTimeout(20 * 1000);
            httpConnection.connect();

            updateTotalSize = httpConnection.getContentLength();
            // A 404 is turned into an exception so that run reports a failure.
            if (httpConnection.getResponseCode() == 404)
            {
                LogUtils.d(TAG, "404");
                throw new Exception("fail!");
            } else
            {
                //从连接中获取一个文件输入流
                is = httpConnection.getInputStream();
            }

            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[1024 * 4];
            int readsize = 0;
            long time1 = 0;
            time1 = System.currentTimeMillis();
            // read returns -1 at end of stream, which ends the loop; the running totalSize is the
            // return value.
            while ((readsize = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                //为了防止频繁的通知导致应用吃紧，百分比增加5才通知一次
                if (updateTotalSize > 0 && (downloadCount == 0 || (int) (totalSize * (long) 100 / updateTotalSize) - 5 > downloadCount))
                {
                    long time = System.currentTimeMillis() - time1;
                    LogUtils.i(TAG, "time=" + time + "ms");
                    LogUtils.i(TAG, "totalSize=" + totalSize);
                    int v = 0;
                    if (time != 0)
                    {
                        // Average speed since the start, in kB/s, is bytes * 1000 / (1024 * ms).
                        // Example: 512000 bytes in 1000 ms gives 500. A zero elapsed time leaves v
                        // at 0 and avoids a division by zero.
                        v = (int) ((1000 * totalSize) / (1024 * time));
                    }
                    downloadCount += 5;
                    //更新进度
                    builder.setContentIntent(updatePendingIntent)
                            .setContentTitle(appName)
                            .setContentText("正在下载:" + ((int) (totalSize * 100 / updateTotalSize) + "%           " + v + "kB/s"));//下载信息
                    updateNotification = builder.build();
                    //发出通知
                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
                }
            }
            return totalSize;
        } finally
        {
            // Cleanup runs on both success and failure; an IOException thrown by close here
            // propagates to run.
            if (httpConnection != null)
            {
                httpConnection.disconnect();
            }
            if (is != null)
            {
                is.close();
            }
            if (fos != null)
            {
                fos.close();
            }
        }
    }
}
