/*
 * A started service that acts only on intents with the update action. It reads this app's package
 * info and builds a DownLoadTask from it and the update URL. It runs the task on a new thread and
 * stops itself for that start once the task returns.
 */
package com.valmezo.nncc.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.valmezo.nncc.tools.DownLoadTask;
import com.valmezo.nncc.utils.LoginInfoUtil;

/**
 * 版本更新：收到 ACTION_UPDATE_APK 后在后台线程下载新版本的安装包，
 * 下载进度、完成后的安装由 DownLoadTask 处理
 */
public class UpdateService extends Service {

    private static final String ACTION_UPDATE_APK = "com.valmezo.nncc.action.UPDATEAPK";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or any other action ends this start at once.
        if (intent == null || !ACTION_UPDATE_APK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // 在主线程创建，下载的通知和安装在主线程处理
        final DownLoadTask task = new DownLoadTask(getApplicationContext(), packageInfo,
                LoginInfoUtil.getApkUpdateUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // second request keeps it alive until its own task ends.
                stopSelf(startId);
            }
        }).start();
        // If the process is killed mid-download, the service is not recreated.
        return START_NOT_STICKY;
    }
}
