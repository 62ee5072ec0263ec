/*
 * Downloads an APK from a URL into a fixed cache file on a worker thread and shows its progress in
 * a status-bar notification. run() executes off the main thread, calls downloadUpdateFile, and
 * reports start, progress, success or failure only by posting messages to updateHandler. The
 * handler updates the notification on the thread that built the task. DOWNLOAD_START is posted
 * first, so showNotify creates updateNotification before any later message touches it. On success
 * the notification becomes an install shortcut and the APK is opened; on failure the file is
 * deleted.
 */
package com.valmezo.nncc.utils;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownLoadTask implements Runnable {

	private static final String TAG = "DownLoadTask";
	private Context context;
	private PackageInfo packageInfo;
	private String apkUrl;

	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	/**
	 * Message codes posted by run() and downloadUpdateFile and consumed by updateHandler.
	 */
	private static final int DOWNLOAD_START = 0;
	private static final int DOWNLOAD_COMPLETE = 1;
	private static final int DOWNLOAD_FAIL = 2;
	private static final int DOWNLOAD_PROGRESS = 3;

	private File downLoadDir = null;
	private File appAPKFile = null;
	/**
	 * Content length reported by the server, or -1 when unknown; run() compares it with the bytes
	 * actually written.
	 */
	private int updateTotalSize = 0;

	private String appName;

	public DownLoadTask(Context context, PackageInfo packageInfo, String apkUrl) {
		this.context = context;
		this.packageInfo = packageInfo;
		this.apkUrl = apkUrl;
		// appAPKFile is assigned only while external storage is mounted, otherwise it stays null;
		// the empty file is created here so it exists before the download overwrites it.
		this.downLoadDir = FileUtils.getCachePath();
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			appAPKFile = new File(downLoadDir.getPath(), "/NNCC.apk");
			try {
				if (!appAPKFile.exists()) {
					appAPKFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.appName = CommonUtils.getAppName(this.context);
	}

	private void showNotify() {
		updateNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.icon = R.drawable.ic_launcher;
		updateNotification.tickerText = "\u5f00\u59cb\u4e0b\u8f7d";
		updateNotification.setLatestEventInfo(context, appName, "0%"
				+ "           " + "0kB/s", updatePendingIntent);
		updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// versionCode is the notification id, so each later notify call replaces this same entry
		// instead of adding another.
		updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
	}

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the task; messages from run() are handled there in the order they were posted.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_START:
				showNotify();
				break;
			case DOWNLOAD_COMPLETE:
				// 点击安装PendingIntent
				Uri uri = Uri.fromFile(appAPKFile);
				// Tapping the finished notification fires a view intent for the APK with the
				// package-archive MIME type, which hands it to the system installer;
				// FileUtils.openApkFile below also opens it right away.
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(
						DownLoadTask.this.context, 0, installIntent, 0);
				updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
				updateNotification.setLatestEventInfo(DownLoadTask.this.context,
						DownLoadTask.this.appName, "\u4e0b\u8f7d\u5b8c\u6210",
						updatePendingIntent);
				updateNotificationManager.notify(packageInfo.versionCode,
						updateNotification);
				ToastUtil.showToast(appName+"\u4e0b\u8f7d\u5b8c\u6210", DownLoadTask.this.context);
				FileUtils.openApkFile(DownLoadTask.this.context, appAPKFile);
				break;
			case DOWNLOAD_FAIL:
				// 下载失败
				updateNotification.setLatestEventInfo(DownLoadTask.this.context,
						DownLoadTask.this.appName, "\u4e0b\u8f7d\u5931\u8d25",
						updatePendingIntent);
				updateNotificationManager.notify(packageInfo.versionCode,
						updateNotification);
				// Removes the partial download so the next attempt starts from an empty file.
				appAPKFile.delete();
				ToastUtil.showToast(appName+"\u4e0b\u8f7d\u5931\u8d25", DownLoadTask.this.context);
				break;
			case DOWNLOAD_PROGRESS:
				updateNotification.setLatestEventInfo(DownLoadTask.this.context,
						DownLoadTask.this.appName, (String) msg.obj,
						updatePendingIntent);
				updateNotificationManager.notify(packageInfo.versionCode,
						updateNotification);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void run() {
		updateHandler.sendEmptyMessage(DOWNLOAD_START);
		long downloadSize;
		try {
			downloadSize = downloadUpdateFile(context, apkUrl, appAPKFile);
			// Success needs at least one byte and, when the length is known, an exact match: a
			// length of 10000 with 8000 bytes read fails, while a length of -1 with 5000 bytes
			// read succeeds.
			if (downloadSize > 0 && (updateTotalSize <= 0 || downloadSize == updateTotalSize)) {
				updateHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
			} else {
				updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		} catch (Exception e) {
			// Any exception, including the one thrown for a 404, ends as a failure message.
			e.printStackTrace();
			updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}
	}

	/**
	 * Streams the response body into saveFile, truncating earlier content, and returns the number
	 * of bytes written; it also stores the content length in updateTotalSize for run() to check.
	 */
	public long downloadUpdateFile(Context context,
			String downloadUrl, File saveFile) throws Exception {
		int downloadCount = 0;
		long totalSize = 0;
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(8 * 1000);
			httpConnection.setReadTimeout(20 * 1000);
			httpConnection.connect();
			updateTotalSize = httpConnection.getContentLength();
			// Other error statuses surface as an IOException from getInputStream below, since
			// HttpURLConnection throws there for codes of 400 and up.
			if (httpConnection.getResponseCode() == 404) {
				LogUtils.d(TAG, "404");
				throw new Exception("fail!");
			}

			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);

			byte[] buffer = new byte[4096];
			int readsize = 0;

			long time1 = System.currentTimeMillis();
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// Percentage of the known length; it stays 0 when the server sent no length.
				int progress = updateTotalSize > 0 ? (int) (totalSize * 100 / updateTotalSize) : 0;

				// 每增加5%刷新一次通知栏进度
				if (downloadCount == 0
						|| progress - 5 > downloadCount) {
					// downloadCount rises by 5 per update, so the first chunk always posts and
					// later posts need progress above downloadCount + 5: progress 1 posts and sets
					// 5, then the next post waits for 11 and sets 10. With an unknown length
					// progress stays 0, so only the first chunk posts.
					downloadCount += 5;
					int percent;
					long time2 = System.currentTimeMillis();
					long time = time2 - time1;
					LogUtils.i("DownLoadTask", "time=" + time + "ms");
					LogUtils.i("DownLoadTask", "totalSize=" + totalSize);
					if (time != 0) {
						// Average speed in kB/s from bytes and elapsed ms: 204800 bytes after 1000
						// ms gives 204800*1000/(1000*1024) = 200.
						percent = (int) (totalSize * 1000 / (time * 1024));
					} else {
						percent = 0;
					}
					updateHandler.obtainMessage(DOWNLOAD_PROGRESS,
							"\u6b63\u5728\u4e0b\u8f7d:" + progress + "%"
									+ "           " + percent + "kB/s").sendToTarget();
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return totalSize;
	}

}
