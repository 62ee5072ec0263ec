/*
 * Backs a personal-center screen that shows login state, avatar, cache size and update status, and
 * lets the user clear caches, download an update, change the avatar and switch accounts. Disk and
 * network work runs on plain threads, which report back by sending message codes to
 * CallBackHandler; that handler updates the views on the looper of the thread that ran onCreate.
 * The avatar flow chains activity results: the camera (request 2) or the gallery (request 1) feeds
 * a square crop (request 3), whose bitmap is saved, uploaded by updatePic and then redrawn on
 * success. onCreateView must run before onResume, because initData writes to views that
 * initControl finds.
 */
package com.valmezo.nncc.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.me.MyCollectActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.LoginOtto;
import com.valmezo.nncc.models.VersionInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.service.UpdateService;
import com.valmezo.nncc.task.OrderNotificationOperationAsynTask;
import com.valmezo.nncc.view.CircleImageView;
import com.valmezo.nncc.ui.NNDialog;
import com.valmezo.nncc.ui.NNProgressDialog;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.FileUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.ui.SelectPicPopupWindow;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.NNCCUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的数目fragment
 */
public class PercenalCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by checkupdate's log line; the other log calls in this class pass the same text
     * as a literal.
     */
    private static final String TAG = "UserManageFragment";
    /**
     * Message codes that tell CallBackHandler whether checkupdate received version info; only
     * their being distinct matters, since they are switch labels.
     */
    protected static final int HAS_NEWEST_VERSION_NOT = 5001;
    protected static final int HAS_NEWEST_VERSION = 5000;
    public static final int VERIFY_FAILURE = 7002;
    public static final int VERIFY_SUCCESS = 7001;
    private TextView username_tv,checkupdate_result_tv,clearcache_result_tv,checkupdate_no_tv,checkupdate_remind;
    private RelativeLayout clearcache_layout, aboutus_layout, suggest_layout, checkupdate_layout;
    private LinearLayout my_collection_layout, my_coupons_layout;
    private ProgressBar clearcache_progress;
    private CircleImageView username_pic_btn;
    /**
     * Copied from the stored LoginInfo on every initData. An empty phone number or password means
     * logged out, and phoneNumber is also the login name for the avatar upload and for logout.
     */
    private String phoneNumber,password,headPicUrl;
    private Button exitbtn;
    /**
     * Popup with take-photo, pick-photo and cancel buttons, created anew on each avatar tap while
     * logged in; each button in itemsOnClick dismisses it.
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Timestamp name of the photo the camera is told to write; onActivityResult rebuilds the same
     * path from it for request 2, so it must keep its value until the camera returns.
     */
    protected String str;
    protected static final int LOADIMAGE_FAILURE = 3001;
    protected static final int LOADIMAGE_SUCCESS = 3000;
    private LinearLayout back_btn;
    private TextView statusBarTV;
    private TextView title_name;
    /**
     * Last bitmap put in the avatar view; initData and the upload-success branch of
     * CallBackHandler replace it.
     */
    private Bitmap bitmap;
    /**
     * Shown during the avatar upload; CallBackHandler dismisses it on every message it handles,
     * whatever the code.
     */
    private NNProgressDialog nnProgressDialog;
    protected static final int REP_INITDATA = 6000;
    /**
     * Kept so that switching accounts starts a new task only when none exists or the previous one
     * has finished.
     */
    private OrderNotificationOperationAsynTask asynTask;
    protected static final int CLEARCACHE_RESULT = 1000;
    //网络是否连接
    protected static final int NET_ISCONNECT_NOT = 2000;
    protected static final int UPDATE_HEADPIC_SUCCESS = 4000;
    protected static final int UPDATE_HEADPIC_FAILURE = 4001;
    /**
     * Holds whichever dialog was shown last, update or account switch; the button listeners
     * dismiss through this field, so they act on the latest dialog.
     */
    private NNDialog nnDialog;
    private LoginInfoUtil utils;
    /**
     * Written by the checkupdate worker thread and read on the handler thread and by the update
     * dialog; null means no newer version was reported.
     */
    protected VersionInfo versionInfo;
    private LoginInfo loginInfo;
    /**
     * Set by initData; it gates the avatar popup and the collections, coupons and feedback
     * entries.
     */
    private boolean isLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_percenal_center, container, false);
        // Views are bound first: the reply to checkupdate arrives on the handler and touches the
        // update views, and initData in onResume touches the others.
        initControl(rootView);
        // 检查更新
        checkupdate();
        return rootView;
    }

    /**
     * Created in onCreate, so it exists before onCreateView starts the version-check thread that
     * posts to it.
     */
    private Handler callBackHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 实例化广播
        settingReceiver = new SettingReceiver();
        utils = new LoginInfoUtil(App.getInstance());
        // 添加意图接收对象
        IntentFilter filter = new IntentFilter();
        filter.addAction("channelpush.couponsreceived.counts");
        filter.addAction("channelpush.couponsused.counts");
        // 注册广播
        getActivity().registerReceiver(settingReceiver, filter);
        // Looper.myLooper() is the looper of the thread calling onCreate, normally the main
        // thread, so handleMessage runs where views may be changed.
        callBackHandler = new CallBackHandler(Looper.myLooper());
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from login, logout or the crop flow re-reads the
        // stored login info and redraws the header.
        initData();
        super.onResume();
    }

    /**
     * Derives the login flag and redraws the header from the stored LoginInfo. Logged in with a
     * saved headpic file shows the decoded file, or the default drawable if decoding fails; logged
     * in without that file shows the inner background; logged out shows the background with a
     * login prompt and hides the exit button.
     */
    private void initData() {
        loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
        phoneNumber = loginInfo.getPhoneNumber();
        password = loginInfo.getPassword();
        headPicUrl = loginInfo.getHeadPicUrl();
        // equals is called on the stored strings, so they must be non-null; an empty string is the
        // logged-out marker, and both must be non-empty to count as logged in.
        if (!phoneNumber.equals("") && !password.equals("")) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        // Cache size text from FileUtils; it is refreshed here and again after a clear finishes.
        String cache = FileUtils.getCacheFile(getActivity());
        clearcache_result_tv.setText(cache);

        File file = null;
        // The local file is considered only when the stored URL is non-empty. For example, a
        // logged-in user with an empty URL gets the inner background even if a headpic file
        // exists.
        if(!headPicUrl.equals("")) {
            // Same memory-card path that the UPDATE_HEADPIC_SUCCESS branch decodes after an
            // upload.
            file = new File(NNCCUtils.getMemoryCardPath() ,"/" + "headpic");
        }
        if (file != null && file.exists() && isLogin) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                bitmap = drawableToBitmap(getResources().getDrawable(
                        R.drawable.user_login_default));
                username_pic_btn.setImageBitmap(bitmap);
            } else {
                username_pic_btn.setImageBitmap(bitmap);
            }
            username_tv.setText(phoneNumber);
            exitbtn.setVisibility(View.VISIBLE);
        } else if (isLogin) {
            bitmap = drawableToBitmap(getResources().getDrawable(
                    R.mipmap.person_inner_bg));
            username_pic_btn.setImageBitmap(bitmap);
            exitbtn.setVisibility(View.VISIBLE);
            username_tv.setText(phoneNumber);
        } else {
            bitmap = drawableToBitmap(getResources().getDrawable(
                    R.mipmap.person_inner_bg));
            username_pic_btn.setImageBitmap(bitmap);
            username_tv.setText(R.string.user_login_remind_txt);
            exitbtn.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initControl(View rootView) {
        username_pic_btn = (CircleImageView) rootView.findViewById(R.id.username_pic_btn);
        // 防止内存溢出
        username_pic_btn.setDrawingCacheEnabled(false);
        username_tv = (TextView) rootView.findViewById(R.id.username_tv);
        username_tv.setOnClickListener(this);
        checkupdate_layout = (RelativeLayout) rootView.findViewById(R.id.checkupdate_layout);
        clearcache_result_tv = (TextView) rootView.findViewById(R.id.clearcache_result_tv);
        checkupdate_no_tv = (TextView) rootView.findViewById(R.id.checkupdate_no_tv);
        checkupdate_result_tv = (TextView) rootView.findViewById(R.id.checkupdate_result_tv);
        checkupdate_remind = (TextView) rootView.findViewById(R.id.checkupdate_remind);
        // The update views start in the no-update state until the reply from checkupdate arrives.
        checkupdate_remind.setVisibility(View.GONE);
        checkupdate_result_tv.setVisibility(View.GONE);
        checkupdate_no_tv.setVisibility(View.VISIBLE);
        clearcache_layout = (RelativeLayout) rootView.findViewById(R.id.clearcache_layout);
        suggest_layout = (RelativeLayout) rootView.findViewById(R.id.suggest_layout);
        my_collection_layout = (LinearLayout) rootView.findViewById(R.id.my_collections_layout);
        my_coupons_layout = (LinearLayout) rootView.findViewById(R.id.my_coupons_layout);
        exitbtn = (Button) rootView.findViewById(R.id.exitbtn);
        // 清空文件缓存
        clearcache_progress = (ProgressBar) rootView.findViewById(R.id.clearcache_progress);
        // Hidden except while the cache-clearing thread runs.
        clearcache_progress.setVisibility(View.GONE);
        aboutus_layout = (RelativeLayout) rootView.findViewById(R.id.aboutus_layout);
        aboutus_layout.setOnClickListener(this);
        username_pic_btn.setOnClickListener(this);

        suggest_layout.setOnClickListener(this);
        exitbtn.setOnClickListener(this);

        my_collection_layout.setOnClickListener(this);
        my_coupons_layout.setOnClickListener(this);
        checkupdate_layout.setOnClickListener(this);
        clearcache_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The same preference file that updatePic writes the uploaded image path into; the update
        // branch reads apkUrl from it.
        NNPreferenceService sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
        switch (v.getId()){
            case R.id.clearcache_layout:
                //清除缓存时，讲优惠券/抽奖的显示为未显示/未抽奖
                sp.save("preferentialNeedShow", "yes");
                sp.save("luckyNeedShow", "yes");
                // The size text is swapped for the progress bar; the CLEARCACHE_RESULT branch
                // swaps them back and recomputes the size.
                clearcache_result_tv.setVisibility(View.GONE);
                clearcache_progress.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 清空文件缓存
                            FileUtils.deleteFileCache(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Sent in finally, so the progress bar is restored even when deletion
                            // throws.
                            callBackHandler.sendEmptyMessage(CLEARCACHE_RESULT);
                        }
                    }
                }).start();
                // The image loader's disk and memory caches are cleared right away on the click
                // thread, without waiting for the file-deletion thread.
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();
                break;
            case R.id.login_btn:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.username_pic_btn:
                // Logged-in users get the picture-source popup at the bottom centre of the
                // activity window; others are sent to LoginActivity.
                if (isLogin) {
                    menuWindow = new SelectPicPopupWindow(getActivity(),
                            itemsOnClick);
                    menuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    intent = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.username_tv:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.my_collections_layout:
                if (isLogin) {

                    startActivity(new Intent(MyCollectActivity.newIntent()));

                } else {
                    Intent intent1 = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.my_coupons_layout:
                if (isLogin) {
                    // 我的优惠券
                    startActivity(new Intent(MyCouponsActivity.newIntent()));
                } else {
                    Intent intent1 = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.checkupdate_layout:
                //检查更新
                try {
                    // A stored empty apkUrl means no update is available; if reading or comparing
                    // throws, the catch shows the same toast.
                    if (sp.getPreferences("apkUrl").equals("")) {
                        ToastUtil.showToast("已经是最新版本喽！", getActivity());
                    } else {
                        nnDialog = new NNDialog(getActivity(), versionInfo, "免费升级", "以后再说", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nnDialog.dismiss();
                                // networkInfo returns a connection flag: 1 or 2 starts the
                                // download through UpdateService, 0 posts NET_ISCONNECT_NOT, and
                                // any other value does nothing.
                                int flag = NNCCUtils.networkInfo(getActivity());
                                if (flag == 1 || flag == 2) {
                                    ToastUtil.showToast("开始下载", getActivity());
                                    // 通知service开始下载
                                    Intent intent = new Intent();
                                    Intent updateIntent = new Intent(getActivity(), UpdateService.class);
                                    // UpdateService is started with this action and no extras; the
                                    // intent carries no download address.
                                    updateIntent.setAction("com.valmezo.nncc.action.UPDATEAPK");
                                    getActivity().startService(updateIntent);
                                } else if (flag == 0) {
                                    callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
                                }
                            }
                        });
                        nnDialog.show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ToastUtil.showToast("已经是最新版本喽！", getActivity());
                }
                break;
            case R.id.suggest_layout:
                if (isLogin) {
                    // Feedback and about pages are opened by implicit action strings, so they
                    // resolve through intent filters declared in the manifest.
                    intent.setAction("android.intent.action.SUGGESTACTION");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("请先登录验证手机号！", getActivity());
                }
                break;
            case R.id.aboutus_layout:
                intent.setAction("android.intent.action.ABOUTUSACTION");
                startActivity(intent);
                break;
            case R.id.exitbtn:
                // Confirming logs out on the server in a background thread. Then, on this thread,
                // it unsets every push alias, clears the stored login info and session id,
                // broadcasts show_doc with IS_SHOW false, cancels all notifications, posts a login
                // event on the bus, deletes the file caches and starts the order-notification task
                // built with 4.
                nnDialog = new NNDialog(getActivity(), "切换账号提示", "是否确定切换当前账号?", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nnDialog.dismiss();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the phoneNumber field as it stood before the local clearing
                                // below; the server call does not hold up that clearing.
                                LoginAction.logout(getActivity(), phoneNumber);
                            }
                        }).start();
                        try {
                            List<String> allAlias = MiPushClient.getAllAlias(getActivity());
                            if (null != allAlias) {
                                // Each alias reported by the push client is unset in turn; a null
                                // list is skipped.
                                for (int i = 0; i < allAlias.size(); i++) {
                                    MiPushClient.unsetAlias(getActivity(), allAlias.get(i), null);
                                }
                            }
                            LoginInfoUtil.clearLoginInfo(getActivity());
                            //清空session id
                            utils.saveSessionId("");
                            Intent intent = new Intent();
                            intent.setAction("com.valmezo.nncc.show_doc");
                            intent.putExtra("IS_SHOW", "false");
                            App.getInstance().sendBroadcast(intent);
                            //清除通知栏
                            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancelAll();
                            //获取bus的单例
                            App.getBusInstance().post(LoginOtto.produceLogin());
                            FileUtils.deleteFileCache(getActivity());
                            // Stops a second task from running at the same time if the user
                            // switches accounts twice in quick succession.
                            if (asynTask == null || asynTask.getStatus() == AsyncTask.Status.FINISHED) {
                                asynTask = new OrderNotificationOperationAsynTask(4, null, getActivity());
                                asynTask.execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Sent in finally, so the logout broadcast and the jump to
                            // LoginActivity happen even if a clearing step throws, in which case
                            // the later steps are skipped.
                            callBackHandler.sendEmptyMessage(REP_INITDATA);
                        }
                    }
                });
                nnDialog.show();
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkupdate() {
        // Collects device details into a parameter map, sends them to the version-check action on
        // a worker thread, then reports HAS_NEWEST_VERSION or HAS_NEWEST_VERSION_NOT to the
        // handler.
        String version = CommonUtils.getVersionName(getActivity());
        String packageName = "NNCC";
        String phoneName = Build.MODEL;
        String osVersion =
                android.os.Build.VERSION.RELEASE;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;
        // Height comes first, so a 1080 by 1920 portrait screen sends "1920*1080".
        String resolution = heightPixels + "*" + widthPixels;
        WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAdress = info.getMacAddress();
        // Final so the worker thread can capture it; nothing changes it after the thread starts.
        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("version", version);
        paramMap.put("packageName", packageName);
        paramMap.put("deviceName", phoneName);
        paramMap.put("systemVersion", osVersion);
        paramMap.put("resolution", resolution);
        paramMap.put("mac", macAdress);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // versionInfo is set before the message is sent, so the handler branch reads the
                // new value; a null result is treated as no newer version.
                versionInfo = LoginAction.checkVersionAction(
                        getActivity(), paramMap);
                LogUtils.d(TAG, "versionInfo = " + versionInfo);
                if (versionInfo == null) {
                    callBackHandler.sendEmptyMessage(HAS_NEWEST_VERSION_NOT);
                } else {
                    callBackHandler.sendEmptyMessage(HAS_NEWEST_VERSION);
                }
            }
        }).start();
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Handles the popup buttons: the camera and the gallery each start an activity for a
        // result, which onActivityResult routes on to cropping.
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    menuWindow.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd-HH-mm-ss");
                    // The file name is the current time to the second in yyyy-MM-dd-HH-mm-ss form,
                    // so two shots in the same second share a name.
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    str = formatter.format(curDate);
                    // 指定调用相机拍照后照片的储存路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(FileUtils.getCachePath(), "/" + str)));
                    // Request code 2: because EXTRA_OUTPUT is set, onActivityResult looks for the
                    // file named by str rather than reading returned data.
                    startActivityForResult(intent, 2);
                    break;
                case R.id.btn_pick_photo:
                    // 从相册选取
                    menuWindow.dismiss();
                    Intent intents = new Intent(Intent.ACTION_PICK,null);
                    intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                    // Request code 1: the URI of the picked image comes back as the data of the
                    // result intent.
                    startActivityForResult(intents, 1);
                    break;
                case R.id.btn_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the three-step avatar flow by request code. resultCode is checked only for the
        // camera, which also needs the file to exist; gallery and crop results go ahead whenever
        // data is non-null.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                File temp = new File(FileUtils.getCachePath() + "/" + str);
                if (resultCode == Activity.RESULT_OK && temp.exists()) {
                    startPhotoZoom(Uri.fromFile(temp));
                }
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 200 by 200 pixels, returned inline because
        // return-data is true; the result comes back as request 3, and setPicToView reads it from
        // the "data" extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); // 可裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private void setPicToView(Intent picdata) {
        // Saves the cropped bitmap on the calling thread, then uploads it on a worker thread. The
        // progress dialog opened here is dismissed by whichever result message the handler
        // receives; without extras nothing happens.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            nnProgressDialog = new NNProgressDialog(getActivity(), "更新头像中...", false);
            nnProgressDialog.show();
            final Bitmap photo = extras.getParcelable("data");
            // updatePic looks for exactly this name in the cache path, so the two must match.
            ImageUtils.saveBitmap(FileUtils.getCachePath(), "headpic", photo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 文件上传
                    if (updatePic()) {
                        // 头像保存本地
                        NNCCUtils.saveBitmap("headpic", photo);
                        callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_SUCCESS);
                    } else {
                        callBackHandler.sendEmptyMessage(UPDATE_HEADPIC_FAILURE);
                    }
                }
            }).start();
        }
    }

    /**
     * Renames the cached headpic to headpic.jpg, uploads it under the phone number and deletes the
     * upload copy. It returns true only when the upload gave back a non-empty path, which is then
     * stored as the img preference; for example, a null or empty path yields false and nothing is
     * saved.
     */
    protected boolean updatePic() {
        boolean isUpdateSuccess = false;
        File file = new File(FileUtils.getCachePath() + "/", "headpic");
        // The rename's result is not checked; the existence test on the .jpg path below decides
        // whether an upload happens.
        file.renameTo(new File(FileUtils.getCachePath() + "/headpic" + ".jpg"));
        File uploadFile = new File(FileUtils.getCachePath() + "/", "headpic" + ".jpg");
        if (uploadFile != null && uploadFile.exists()) {
            String loginName = phoneNumber;
            String imgPath = NNCCUtils.uploadFile(getActivity(), uploadFile, loginName);
            try {
                // The upload copy is deleted whether or not the upload worked; the success
                // decision sits in finally, so a failed delete does not change it.
                NNCCUtils.deleteFile(uploadFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(imgPath)) {
                    isUpdateSuccess = true;
                    // 保存头像
                    NNPreferenceService sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
                    sp.save("img", imgPath);
                }else{
                    LogUtils.d("UserManageFragment", "上传图片失败");
                }
            }
        } else {
            LogUtils.d("UserManageFragment", "上传的文件未找到");
        }
        return isUpdateSuccess;
    }

    /**
     * Runs on the looper passed in onCreate and turns each worker message into view changes,
     * toasts or navigation.
     */
    private class CallBackHandler extends Handler {

        public CallBackHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            // Any message closes the progress dialog if one has ever been created, not only the
            // avatar result messages.
            if (nnProgressDialog != null) {
                nnProgressDialog.dismiss();
            }
            switch (msg.what) {
                case CLEARCACHE_RESULT:
                    clearcache_result_tv.setVisibility(View.VISIBLE);
                    clearcache_progress.setVisibility(View.GONE);
                    String cache = FileUtils.getCacheFile(getActivity());
                    clearcache_result_tv.setText(cache);

                    break;

                case UPDATE_HEADPIC_SUCCESS:
                    ToastUtil.showToast("更新头像成功！", getActivity());

                    // Reads the memory-card headpic. If decoding fails, the default drawable is
                    // set as the background, and the image bitmap already shown stays in place.
                    File file = new File(NNCCUtils.getMemoryCardPath() + "/" + "headpic");
                    if (file != null && file.exists()) {
                        bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap == null) {
                            username_pic_btn.setBackgroundResource(R.drawable.user_login_default);
                        } else {
                            username_pic_btn.setImageBitmap(bitmap);
                        }
                    }
                    break;
                case UPDATE_HEADPIC_FAILURE:
                    ToastUtil.showToast("更新头像失败", getActivity());
                    break;
                case LOADIMAGE_SUCCESS:
                    LogUtils.d("UserManageFragment", "下载头像成功！");
                    break;
                case LOADIMAGE_FAILURE:
                    LogUtils.d("UserManageFragment", "下载头像失败");
                    break;
                case NET_ISCONNECT_NOT:
                    ToastUtil.showToast("请检查网络连接", getActivity());
                    break;

                case REP_INITDATA:
                    //发送广播初始化数据
                    getActivity().sendBroadcast(new Intent("com.valmezo.nncc.action.LOGOUTACTION"));
                    intent.setClass(getActivity(), LoginActivity.class);
                    intent.putExtra("activityName", "SettingActivity");
                    startActivity(intent);
                    break;
                case HAS_NEWEST_VERSION:
                    // versionInfo is non-null here, because the worker sends this code only after
                    // a non-null result.
                    checkupdate_result_tv.setText(versionInfo.getUpdateRemind());
                    checkupdate_remind.setVisibility(View.VISIBLE);
                    checkupdate_result_tv.setVisibility(View.VISIBLE);
                    checkupdate_no_tv.setVisibility(View.GONE);
                    break;
                case HAS_NEWEST_VERSION_NOT:
                    checkupdate_remind.setVisibility(View.GONE);
                    checkupdate_result_tv.setVisibility(View.GONE);
                    checkupdate_no_tv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Draws a drawable at its intrinsic size into a new bitmap. It uses ARGB_8888 unless the
     * drawable reports itself opaque, in which case the smaller RGB_565 is enough. A drawable with
     * no intrinsic size reports -1, which createBitmap rejects.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 系统apk安装升级服务
     */
    public class UserManageReceiver extends BroadcastReceiver {

        /**
         * Holds the last package name seen; each branch overwrites it with the scheme-specific
         * part of the intent data, so "package:com.valmezo.nncc" yields "com.valmezo.nncc".
         */
        private String packageName = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                packageName = intent.getData().getSchemeSpecificPart();
                // Matching uses contains, so any package whose name includes this text counts;
                // only the added case runs checkupdate again.
                if (packageName.contains("com.valmezo.nncc")) {
                    LogUtils.i("UserManageFragment", "安装成功");
                    // 安装完成,判断版本号,是否需要更新
                    checkupdate();
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                packageName = intent.getData().getSchemeSpecificPart();
                if (packageName.contains("com.valmezo.nncc")) {
                    LogUtils.i("UserManageFragment", "更新apk成功");
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                packageName = intent.getData().getSchemeSpecificPart();
                if (packageName.contains("com.valmezo.nncc")) {
                    LogUtils.i("UserManageFragment", "卸载apk成功");
                }
            }
        }

    }

    /**
     * Created and registered in onCreate, unregistered in onDestroy.
     */
    private SettingReceiver settingReceiver;

    /**
     * Receives the two coupon-count actions registered in onCreate; its onReceive takes no action
     * on them.
     */
    class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    @Override
    public void onDestroy() {
        // Goes through getActivity(), so the fragment must still be attached here to reach the
        // activity it registered with.
        getActivity().unregisterReceiver(settingReceiver);
        super.onDestroy();
    }
}
