/*
 * Finds the app's cache directory, measures and clears the internal and external cache trees, and
 * starts the package installer for an APK. getSize and deleteContents both walk the directory tree
 * recursively, and each treats a null or missing directory as empty.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;

import com.valmezo.nncc.app.App;

import java.io.File;

/**
 * 缓存目录与缓存清理
 */
public class FileUtils {

    /**
     * 应用的缓存目录：有外部存储时为外部缓存目录，否则为内部缓存目录
     */
    public static File getCachePath() {
        File dir = App.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        // Creates the directory if it is missing; the File is returned even if creation fails.
        dir.mkdirs();
        return dir;
    }

    /**
     * 缓存大小（内部与外部缓存目录），如"1.23 MB"
     */
    public static String getCacheFile(Context context) {
        // The external cache directory can be null, and getSize counts it as 0 bytes.
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 清除缓存（内部与外部缓存目录下的所有文件）
     */
    public static void deleteFileCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 打开apk文件安装
     */
    public static void openApkFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started with FLAG_ACTIVITY_NEW_TASK so a non-Activity Context can launch
        // the installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or if the directory cannot be read, and those
        // children then add 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before the delete call because File.delete fails on a
                // directory that is not empty; the top directory itself is kept.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
