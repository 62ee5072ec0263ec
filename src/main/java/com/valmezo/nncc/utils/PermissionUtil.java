/*
 * Checks and requests single runtime permissions (phone call, coarse location, camera) and shows
 * an explanatory dialog for permission flows. Each has*Permission method returns true at once when
 * the permission is granted. Otherwise it starts the asynchronous system request with its own
 * request code and returns false, so the answer arrives later in the activity's
 * onRequestPermissionsResult. The filtering helpers return lists of permission names, and
 * showPermissionDialog either continues a PermissionsDispatcher request or opens the app's system
 * settings page.
 */
package com.valmezo.nncc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valmezo.nncc.dialog.PermissionDialog;
import com.valmezo.nncc.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 权限工具类
 */
public class PermissionUtil {

    /**
     * Request codes passed to ActivityCompat.requestPermissions; onRequestPermissionsResult
     * receives the same code back, so each must stay distinct to tell the call, location and
     * camera requests apart.
     */
    public static final int CALL_REQUEST_CODE = 101;
    public static final int LOCATION_REQUEST_CODE = 102;
    public static final int CAMERA_REQUEST_CODE = 103;

    /**
     * 拨打电话
     */
    public static boolean hasCallPermission(Activity context) {
        boolean bResult;
        // When CALL_PHONE is not yet granted, the caller gets false and must wait for the
        // permission result under CALL_REQUEST_CODE before placing the call.
        if (getPermission(context, Manifest.permission.CALL_PHONE)){
            bResult = true;
        }else{
            // The list is built with the same check that just failed, so it holds CALL_PHONE alone
            // and the request covers exactly that permission.
            List<String> mNoCallPermissions = PermissionV4.isThatPermissionGranted(context, Manifest.permission.CALL_PHONE);
            ActivityCompat.requestPermissions(context, mNoCallPermissions.toArray(new String[mNoCallPermissions.size()]), CALL_REQUEST_CODE);
            bResult = false;
        }
        return bResult;
    }

    /**
     * 调用定位
     */
    public static boolean hasLocationPermission(Activity context){
        boolean bResult;
        // Only coarse location is checked and requested; it follows the same grant-or-request flow
        // as hasCallPermission, answered under LOCATION_REQUEST_CODE.
        if (getPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)){
            bResult = true;
        }else{
            List<String> mPermissions = PermissionV4.isThatPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            ActivityCompat.requestPermissions(context, mPermissions.toArray(new String[mPermissions.size()]), LOCATION_REQUEST_CODE);
            bResult = false;
        }
        return bResult;
    }

    /**
     * 调用相机
     */
    public static boolean hasCameraPermission(Activity context){
        boolean bResult;
        // Same flow for CAMERA, answered under CAMERA_REQUEST_CODE.
        if (getPermission(context, Manifest.permission.CAMERA)){
            bResult = true;
        }else{
            List<String> mPermissions = PermissionV4.isThatPermissionGranted(context, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(context, mPermissions.toArray(new String[mPermissions.size()]), CAMERA_REQUEST_CODE);
            bResult = false;
        }
        return bResult;
    }

    private static boolean getPermission(Activity context, String permission){
        // ContextCompat performs the check on every API level; below Android 6.0 a permission
        // declared in the manifest reports as granted.
        int i = ContextCompat.checkSelfPermission(context, permission);
        return i == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Helpers that filter the given permission names into a new list.
     */
    public static class PermissionV4 {
        /**
         * 检测 【权限是否已经授权】
         *
         * @return 返回【没有被授权的权限】
         */
        public static List<String> isThatPermissionGranted(Context context, String... permission) {
            // Keeps the input order; with no arguments the result is an empty list, not null.
            List<String> mNoGrantedList = new ArrayList<>();
            if (permission.length > 0) {
                for (String str : permission) {
                    if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                        mNoGrantedList.add(str);
                    }
                }
            }
            return mNoGrantedList;
        }

        /**
         * 是否需要弹出权限请求
         *
         * @return 不需要显示请求说明的权限集合
         */
        public static List<String> shouldShowDialog(Activity context, String... permissions) {
            List<String> mNoRequestPermission = new ArrayList<>();
            // Below Android 6.0 there are no runtime rationales, so the list stays empty. On 6.0
            // and up a permission is added when no rationale is due, which holds both before it
            // was ever requested and after the user chose not to be asked again.
            if (permissions.length >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String str : permissions) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context, str)) {
                        mNoRequestPermission.add(str);
                    }
                }
            }
            return mNoRequestPermission;
        }
    }

    /**
     * 检测权限是否授权
     *
     * @param permission 要请求的权限
     *
     * @return 没被授权的权限集合
     */
    public static List<String> isThatPermissionGranted(Context context, String... permission) {
        // Unlike PermissionV4.isThatPermissionGranted, this returns an empty list below Android
        // 6.0, treating every permission as granted there, because Context.checkSelfPermission
        // exists only from API 23.
        List<String> mNoPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : permission) {
                if (context.checkSelfPermission(str) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mNoPermissions.add(str);
                }
            }
        }
        return mNoPermissions;
    }

    /**
     * 显示第一次向用户申请权限弹出框
     * @param context 当前上下文
     * @param request 当前权限请求，为空时跳转到应用设置页
     * @param isTip 传给对话框的显示参数
     * @param listener 跳转到应用设置页后的回调
     * @param dialogMsg 弹出对话框数据：内容、左边按钮内容、右边按钮内容
     * @param toastContentStr 取消设置时的提示信息
     */
    public static void showPermissionDialog(final Context context, final PermissionRequest request, boolean isTip, final CommonListener listener,
                                            String [] dialogMsg, final String toastContentStr) {
        // Nothing is shown unless exactly three strings are given: the message, then the left and
        // right button labels.
        if (null != dialogMsg && dialogMsg.length == 3){
            String content = dialogMsg[0];
            String leftBtnContent = dialogMsg[1];
            String rightBtnContent = dialogMsg[2];
            final PermissionDialog dialog = new PermissionDialog(context, content, isTip, true, leftBtnContent,rightBtnContent);
            dialog.setOnCancelSettingListener(new CommonListener() {
                @Override
                public void response(Object o) {
                    // Cancelling only shows toastContentStr; the pending request is neither
                    // proceeded nor cancelled.
                    ToastUtil.showToast(toastContentStr);
                }
            });
            dialog.setOnSettingListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null request means no PermissionsDispatcher flow is pending, so the user
                    // is sent to this app's details page in system settings and listener receives
                    // true. Otherwise proceed() lets the dispatcher show the system permission
                    // prompt.
                    if (request == null){
                        Uri packageURI = Uri.parse("package:com.valmezo.nncc");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        context.startActivity(intent);
                        if (null != listener){
                            listener.response(true);
                        }
                    }else{
                        request.proceed();
                    }
                    // Dismissed after either branch so the dialog does not stay open over the
                    // settings page or the system prompt.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
