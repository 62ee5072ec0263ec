/*
 * Runs a shake-to-get-coupon screen. A shake stops shake listening, vibrates, starts a progress
 * animator and fires a background request for a coupon near the user or across the city. When the
 * request returns, onPostExecute fills couponInfoMap and ends the animator, and the animator's
 * onAnimationEnd then shows a coupon dialog or a no-coupon toast and restarts listening if the
 * screen is resumed. The dialog's buttons either open the scan-info screen or claim the coupon on
 * a worker thread, which reports back to mHandler through message codes. A location listener keeps
 * the coordinates and city name current and saves them to preferences, and the two checkboxes pick
 * range 1 or 2 for the request.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.discover.GetCouponSuccessActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valmezo.nncc.R;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.view.HoloCircularProgressBar;
import com.valmezo.nncc.ui.NNProgressDialog;
import com.valmezo.nncc.ui.ShakeCouponDialog;
import com.valmezo.nncc.ui.ShakeCouponDialogListener;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.ShakeDetector;
import com.valmezo.nncc.utils.ShakeListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewShakeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    ShakeDetector sd;
    private CheckBox wholeCityCheckBox;
    private CheckBox aroundCheckBox;
    private ImageView backBtn;
    private MyBroadCastReceiver editStateReceiver;
    private HoloCircularProgressBar mHoloCircularProgressBar;
    private ObjectAnimator mProgressBarAnimator;
    Vibrator mVibrator;
    ShakeListener mShakeListener = null;
    private SoundPool sndPool;
    /**
     * Sound IDs returned by SoundPool.load, keyed 0, 1 and 2 for the three asset files in
     * loadSound; they are written from the loading thread.
     */
    private SparseIntArray soundURIs = new SparseIntArray(3);
    private static String TAG = "ShakeFragment.java";
    /**
     * Set by MyLocationListener; when null or "0", doInBackground replaces it with the saved
     * preference value.
     */
    private String latitude;
    private String longitude;
    /**
     * Response of the latest shake request, written in doInBackground on the worker thread and
     * read in onPostExecute on the main thread.
     */
    private JSONObject jsonObject;
    /**
     * Starts empty so doInBackground uses the saved city name until a location fix supplies one.
     */
    private String cityName = "";
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;
    private NNPreferenceService sp;
    /**
     * Fields of the coupon from the current shake. It is cleared on each shake, filled in
     * onPostExecute, read by onAnimationEnd and the dialog buttons, and copied by
     * GetCouponFromShake.
     */
    private HashMap<String, String> couponInfoMap;
    private ShakeCouponDialog shakeCouponDialog;
    /**
     * Search range sent with the shake request: 1 for around, which is the default and matches the
     * around box starting disabled, and 2 for the whole city.
     */
    private int range = 1;
    private NNProgressDialog progressDialog = null;
    protected AnimationDrawable animationDrawable;
    /**
     * Request code for the login screen opened by GetCouponFromShake; onActivityResult also needs
     * result code 1010 before it retries the claim.
     */
    private int LOGIN_GOR_GET_SHAKE_COUPON = 1010;
    /**
     * True between onResume and onPause, so that onAnimationEnd restarts shake listening only
     * while the screen is in the foreground.
     */
    private boolean mResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The services, sounds, shake listener, location client and logout receiver are set up
        // before super.onCreate; views are looked up only after setContentView, because
        // findViewById needs the layout.
        mVibrator = (Vibrator) getApplication()
                .getSystemService(VIBRATOR_SERVICE);
        sp = new NNPreferenceService(this, "nncc_preference.file");
        loadSound();

        mShakeListener = new ShakeListener(this);
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        // Options are applied before start() so the client uses address lookup and a 5-second scan
        // from its first fix.
        setLocationOption();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        editStateReceiver = new MyBroadCastReceiver();
        registerReceiver(editStateReceiver, filter);
        couponInfoMap = new HashMap<String, String>();
        // Shown while a claim request runs and dismissed by every handled mHandler case.
        progressDialog = new NNProgressDialog(this, "优惠券正在路上，请稍候", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

        mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
        // progressColor is used only while a shake is in progress. At rest, the background,
        // progress and thumb colours are all #00000000, whose alpha is zero, so the ring is
        // invisible.
        final int progressColor = Color.parseColor("#4Abdf3");
        final int progressBgColor = Color.parseColor("#00000000");
        mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
        mHoloCircularProgressBar.setProgressColor(progressBgColor);
        mHoloCircularProgressBar.setThumbColor(progressBgColor);
        mHoloCircularProgressBar.setMarkerProgress(0.0f);
        mHoloCircularProgressBar.setMarkerEnabled(true);

        aroundCheckBox = (CheckBox) findViewById(R.id.around_checkbox);
        // Around starts disabled because range starts at 1. onCheckedChanged disables whichever
        // box becomes checked, so a checked box can't be cleared by tapping it; only checking the
        // other box clears it.
        aroundCheckBox.setEnabled(false);
        wholeCityCheckBox = (CheckBox) findViewById(R.id.whole_city_checkbox);
        aroundCheckBox.setOnCheckedChangeListener(this);
        wholeCityCheckBox.setOnCheckedChangeListener(this);

        backBtn = (ImageView) findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Closing any old dialog and clearing the map first means a failed new request
                // can't show the previous coupon in onAnimationEnd.
                if (shakeCouponDialog != null && shakeCouponDialog.isShowing()) {
                    shakeCouponDialog.dismiss();
                }
                couponInfoMap.clear();
                mShakeListener.stop(); // 先停止，以免摇的过程中又在获取，接收第二个优惠券数据
                mHoloCircularProgressBar.setProgressBackgroundColor(progressColor);
                mHoloCircularProgressBar.setThumbColor(progressColor);
                // The bar jumps to full and then animate runs it toward 0 as a waiting indicator
                // until the request finishes.
                mHoloCircularProgressBar.setProgress(1f);
                // Cancelling the previous animator keeps its onAnimationEnd from firing later
                // against the new shake's state.
                if (mProgressBarAnimator != null) {
                    mProgressBarAnimator.cancel();
                }
                animate(mHoloCircularProgressBar, null, 0f, 1000);
                mHoloCircularProgressBar.setMarkerProgress(0f);
                startVibrato(); // 开始 震动
                // The task's result is handled in onPostExecute on the main thread, which ends the
                // animator started just above.
                new ShakeForCouponTask().execute();
            }
        });

    }

    @Override
    public void onPause() {
        // Shake detection stops while the screen is paused; onResume restarts it, and
        // onAnimationEnd checks mResumed so it won't restart it in the background.
        mResumed = false;
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mResumed = true;
        if (mShakeListener != null) {
            mShakeListener.start();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases, in turn, the sound pool, sensor listening, location updates and the receiver
        // registered in onCreate.
        super.onDestroy();
        sndPool.release();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        mLocationClient.stop();
        if (editStateReceiver != null) {
            unregisterReceiver(editStateReceiver);
        }
    }

    public void startVibrato() {
        // The first entry is an initial delay, so the pattern is off 500 ms, on 200, off 500, on
        // 200, about 1.4 s in all. onAnimationEnd cancels it if it is still running.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); // 第一个｛｝里面是节奏数组，
        // 第二个参数是重复起始下标，-1为不重复
    }

    /**
     * Created on the main thread, it turns codes from the claim thread in GetCouponFromShake into
     * UI. Code 0 opens the success screen with the coupon fields, 1 shows a generic failure toast
     * and 2 shows a claim-limit toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    // 领取成功
                    Map<String, String> couponInfo = (Map<String, String>) msg.obj;
                    Intent intent = new Intent(NewShakeActivity.this, GetCouponSuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("img_path", couponInfo.get("img_path"));
                    bundle.putString("name", couponInfo.get("name"));
                    bundle.putString("intro", couponInfo.get("intro"));
                    bundle.putString("distance", couponInfo.get("distance"));
                    bundle.putString("landmark", couponInfo.get("landmark"));
                    bundle.putString("end_date", couponInfo.get("end_date"));
                    bundle.putString("url", couponInfo.get("url"));
                    // Keys are renamed for the next screen: coupon_id becomes wapId, ent_id
                    // becomes entId and coupon_type becomes couponType.
                    bundle.putString("wapId", couponInfo.get("coupon_id"));
                    bundle.putString("entId", couponInfo.get("ent_id"));
                    bundle.putString("couponType", couponInfo.get("coupon_type"));
                    bundle.putString("content", couponInfo.get("content"));
                    bundle.putString("shareUrl", couponInfo.get("shareUrl"));
                    bundle.putString("coupon_detail", couponInfo.get("coupon_detail"));
                    bundle.putString("privilege_type", couponInfo.get("privilege_type"));
                    bundle.putString("title", couponInfo.get("title"));
                    bundle.putString("shareOrGet", "get");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 700);
                    // A claim starts from the dialog's button, so shakeCouponDialog has been set
                    // before this message arrives.
                    shakeCouponDialog.dismiss();
                    break;
                case 1:
                    progressDialog.dismiss();
                    ToastUtil.showToast("优惠券领取失败，请重试", NewShakeActivity.this);
                    break;
                case 2:
                    progressDialog.dismiss();
                    ToastUtil.showToast("您已达到该优惠券的领取上限，换其他券试试吧", NewShakeActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new animator on the bar's progress property and stores it in mProgressBarAnimator,
     * so onShake can cancel it and onPostExecute can end it. Its end listener is where the shake's
     * outcome is shown.
     */
    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener,
                         final float progress, final int duration) {
        // Given a single value, ObjectAnimator takes the start value from the property's current
        // value at start.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);
        // At 1000 ms per cycle, 30 repeats keep it running for up to about 31 s; onPostExecute
        // normally ends it sooner.
        mProgressBarAnimator.setRepeatCount(30);
        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // end() can land mid-cycle, so the bar is snapped to the target value.
                progressBar.setProgress(progress);
                mHoloCircularProgressBar.setThumbColor(Color.parseColor("#00000000"));
                // The network check comes first: offline, only the toast is shown, and the coupon
                // branch and colour reset are skipped.
                if (!CommonUtils.netIsConnect(NewShakeActivity.this)) {
                    ToastUtil.showToast("亲，没联网是摇不到优惠券的哦~", NewShakeActivity.this);
                } else {
                    // A missing or empty name means nothing was found, since the map was cleared
                    // on the shake and is filled only by a "00" response.
                    if (couponInfoMap.get("name") == null
                            || (couponInfoMap.get("name") != null && couponInfoMap.get("name").equals(""))) {
                        String[] str = {"咦，没有摇到，换个姿势再摇一次~", "没摇到噢，积攒RP，再试一次吧~",
                                "左手不行,换右手！右手不行,换左手！", "幸运之神在打盹，再摇一次叫醒他！"};
                        // Math.random() is in [0, 1), so times 4 and truncated it gives 0 to 3;
                        // for example, 0.73 gives 2.92, which becomes index 2, a valid index into
                        // the four messages.
                        int random = (int) (Math.random() * 4);
                        ToastUtil.showToast(str[random], NewShakeActivity.this);
                    } else {
                        // Button tags: 1 opens the scan-info screen, 2 claims at once, and 3 opens
                        // scan-info for a result and closes the dialog.
                        ShakeCouponDialogListener shakeCouponDialogListener = new ShakeCouponDialogListener() {

                            @Override
                            public void onClickGetCoupon(Dialog dialog, int tag) {
                                // These values are read from the shared map when a button is
                                // tapped, not when the dialog was built.
                                String entId = couponInfoMap.get("ent_id");
                                String wapId = couponInfoMap.get("coupon_id");
                                String couponType = couponInfoMap.get("coupon_type");
                                String intro = couponInfoMap.get("intro");
                                String entName = couponInfoMap.get("name");
                                String imagePath = "http://m.coupons.example/" + couponInfoMap.get("img_path");
                                String content =couponInfoMap.get("content") ;
                                String shareUrl = couponInfoMap.get("shareUrl");
                                String title =couponInfoMap.get("title") ;

                                if (tag == 1) { // 传递优惠券信息进入 扫码前信息界面
                                    Intent intent = new Intent(NewShakeActivity.this, ScanInfoActivity.class);
                                    // A query-style string with actkeyId left empty and isMine
                                    // fixed at 0; the values are joined as they stand.
                                    String param = "wapId=" + wapId + "&entId=" + entId
                                            + "&actkeyId=&couponType=" + couponType
                                            + "&isMine=0&distance=" + couponInfoMap.get("distance")
                                            + "&landmark=" + couponInfoMap.get("landmark")
                                            + "&intro=" + intro
                                            + "&imagePath=" + imagePath+"&entName="+entName +"&content=" +
                                             content + "&shareUrl=" + shareUrl +
                                            "&title=" + title;// 从 摇一摇到扫码前
                                    LogUtils.d("参数", param);
                                    intent.putExtra("param", param);
                                    startActivity(intent);

                                } else if (tag == 2) { // 直接领取优惠券
                                    GetCouponFromShake();
                                } else if (tag == 3) {
                                    Intent intent = new Intent(NewShakeActivity.this,
                                            ScanInfoActivity.class);
                                    // Same string as tag 1, but the activity is started for a
                                    // result with code 2233 and a from=shake extra;
                                    // onActivityResult acts only on the login request code.
                                    String param = "wapId=" + wapId + "&entId=" + entId
                                            + "&actkeyId="
                                            + "&couponType=" + couponType + "&isMine=0&distance="
                                            + couponInfoMap.get("distance")
                                            + "&landmark=" + couponInfoMap.get("landmark")
                                            + "&intro=" + intro + "&imagePath="
                                            + imagePath+"&entName="+entName +"&content=" +
                                             content + "&shareUrl=" + shareUrl +
                                            "&title=" + title;
                                    LogUtils.d("参数", param);
                                    intent.putExtra("param", param);
                                    intent.putExtra("from", "shake");
                                    startActivityForResult(intent, 2233);
                                    shakeCouponDialog.dismiss();
                                }

                            }
                        };
                        // The dialog gets the shared map itself, not a copy.
                        shakeCouponDialog = new ShakeCouponDialog(NewShakeActivity.this, couponInfoMap, shakeCouponDialogListener);
                        shakeCouponDialog.show();
                    }
                    // After a result is shown the ring is made invisible again, matching its
                    // resting look.
                    int progressBgColor = Color.parseColor("#00000000");
                    mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
                    mHoloCircularProgressBar.setProgressColor(progressBgColor);
                    mHoloCircularProgressBar.setThumbColor(progressBgColor);
                }
                mVibrator.cancel();
                // When paused, listening is left stopped and onResume starts it instead.
                if (mResumed) {
                    mShakeListener.start();
                }
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Each frame's animated value is copied into the bar.
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        // The marker is moved to the target value.
        progressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }

    /**
     * Claims the shown coupon. With no stored phone number or password it opens the login screen
     * instead, and onActivityResult calls back here when login returns 1010.
     */
    private void GetCouponFromShake() {
        LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(NewShakeActivity.this);
        final String phoneNumber = loginInfo.getPhoneNumber();

        final String password = loginInfo.getPassword();
        if(phoneNumber.equals("")||password.equals("")){
            Intent intent = new Intent(NewShakeActivity.this,LoginActivity.class);
            intent.putExtra("from","shakedialog");
            startActivityForResult(intent,LOGIN_GOR_GET_SHAKE_COUPON);
        }else {
            // The worker thread gets a copy, so a new shake that clears or refills couponInfoMap
            // doesn't change the coupon being claimed.
            final HashMap<String, String> couponInfo = new HashMap<String, String>(couponInfoMap);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("dphoneNumber", phoneNumber);
                    param.put("entId", couponInfo.get("ent_id"));//这个接口entId传的是ent_id
                    param.put("wapId", couponInfo.get("coupon_id"));
                    // Network call, made on this worker thread rather than the main thread.
                    JSONObject returnObject = LoginAction.getCouponFromShake(NewShakeActivity.this, param);
                    // returnCode stays "" when the response is null, has no returnCode or fails to
                    // parse before it is read, which leads to message code 1 below.
                    String returnCode = "";
                    if (returnObject != null && returnObject.has("returnCode")) {
                        try {
                            returnCode = returnObject.getString("returnCode");

                            // If returnCode is "0" but the info text then fails to parse,
                            // returnCode keeps "0" and success is still reported, with the map's
                            // original fields.
                            if (returnCode.equals("0")) {//优惠券领取成功
                                String info = returnObject.getString("info");
                                JSONObject object = null;
                                if (info != null) {
                                    // info is a JSON object held as a string, so it is parsed a
                                    // second time.
                                    object = new JSONObject(info);
                                }
                                if (object != null) {
                                    couponInfo.put("name", object.getString("title"));
                                    couponInfo.put("coupon_detail", object.getString("coupon_detail"));
                                    couponInfo.put("privilege_type", object.getString("privilege_type"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Code mapping: "0" becomes 0 (success), "1" becomes 2 (limit reached), and
                    // anything else, including "", becomes 1 (failure).
                    if (returnCode.equals("0")) {
                        msg.what = 0;
                        msg.obj = couponInfo;
                        mHandler.sendMessage(msg);
                    } else if (returnCode.equals("1")) {
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        }

    }

    /**
     * Sends the shake request off the main thread, then fills the coupon map and ends the animator
     * on the main thread.
     */
    private class ShakeForCouponTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String category = "";

            // Until a usable fix arrives, the coordinates saved by MyLocationListener are used;
            // "0" counts as missing, like null.
            if (latitude == null || latitude.equals("0")) {
                latitude = sp.getPreferences("latitude"); // 该处是异步线程所以SharedPreferences IO操作可以放在这里
            }
            if (longitude == null || longitude.equals("0")) {
                longitude = sp.getPreferences("longitude");
            }
            if (cityName == null || cityName.equals("")) {
                cityName = sp.getPreferences("locatedCityName");
            }
            // Read from the selectedCityName preference and sent as cityId, falling back to the
            // located city name when empty.
            String cityId = sp.getPreferences("selectedCityName");
            if (cityId == null || cityId.equals("")) {
                cityId = cityName;
            }
            LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(NewShakeActivity.this);
            String phoneNumber = loginInfo.getPhoneNumber();

            // Range goes as "1" or "2". If latitude is still null, String.valueOf sends the text
            // "null".
            jsonObject = LoginAction.shakeForCoupon(NewShakeActivity.this,
                    String.valueOf(latitude), String.valueOf(longitude), cityId, category, String.valueOf(range), phoneNumber);

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // A null response skips filling, so the map stays as onShake cleared it.
            if (jsonObject != null) {
                couponInfoMap.clear();
                try {
                    // Only "00" fills the map, and only from the first element of data. An empty
                    // array throws, which leaves the map empty. The claim call in GetCouponFromShake checks
                    // for "0" instead.
                    if (jsonObject.getString("returnCode").equals("00")) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Every field except title uses getString, so a missing key throws and the
                        // catch leaves the map empty.
                        JSONObject object = array.getJSONObject(0);
                        couponInfoMap.put("name", object.getString("name"));
                        couponInfoMap.put("img_path", object.getString("img_path"));
                        couponInfoMap.put("distance", object.getString("distance"));
                        couponInfoMap.put("landmark", object.getString("landmark"));
                        couponInfoMap.put("intro", object.getString("intro"));
                        couponInfoMap.put("start_date", object.getString("start_date"));
                        couponInfoMap.put("end_date", object.getString("end_date"));
                        couponInfoMap.put("coupon_id", object.getString("coupon_id"));
                        couponInfoMap.put("ent_id", object.getString("ent_id"));
                        couponInfoMap.put("url", object.getString("url"));
                        couponInfoMap.put("coupon_type", object.getString("coupon_type"));
                        couponInfoMap.put("content", object.getString("content"));
                        couponInfoMap.put("shareUrl", object.getString("shareUrl"));
                        // title is optional; without it, the scan-info string gets null for title.
                        if (object.has("title")) {
                            couponInfoMap.put("title", object.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    couponInfoMap.clear();
                }
            }
            // onAnimationEnd is where the result is shown, so ending the animator here
            // reveals the coupon dialog or the no-coupon toast. A null or malformed response
            // leaves the map empty, which shows the toast.
            mProgressBarAnimator.end();

            super.onPostExecute(result);
        }
    }

    /**
     * The pool plays at most 2 streams at once on the system audio stream.
     */
    private void loadSound() {
        // 创建SoundPool 对象
        sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);

        // 需要使用线程装入音频文档，否则会导致主程序运行时间过长，从而导致出现未响应错误信息
        new Thread() {
            public void run() {
                // 使用SoundPool 装入音频数据
                try {
                    AssetFileDescriptor afd = getAssets().openFd("sound/shakeing.mp3");
                    // Keys: 0 for the shaking sound, 1 for a match and 2 for no match, each loaded
                    // with priority 1.
                    soundURIs.put(0, sndPool.load(afd, 1));
                    afd.close();
                    afd = getAssets().openFd("sound/shake_match.mp3");
                    soundURIs.put(1, sndPool.load(afd, 1));
                    afd.close();
                    afd = getAssets().openFd("sound/shake_nomatch.mp3");
                    soundURIs.put(2, sndPool.load(afd, 1));
                    afd.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 定位监听方法
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Fixes with latitude or longitude exactly 0 are ignored. After a fix that includes a
         * city, the client is stopped and the values are saved for doInBackground to fall back on.
         * If getCity is null, the coordinates are still updated but the client keeps scanning
         * every 5 s, and doInBackground falls back to the saved city name.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                    return;
                }
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                cityName = location.getCity();
                if (cityName != null) {
                    // Stopping here makes one good fix with a city end the periodic updates.
                    mLocationClient.stop();
                    LogUtils.d(TAG, location.getLocType() + "");
                    if (sp != null) {
                        sp.save("latitude", latitude);
                        sp.save("longitude", longitude);
                        sp.save("locatedCityName", cityName);
                    }
                }
            }

        }
    }

    /**
     * 定位点设置
     */
    private void setLocationOption() {
        // GPS on, address lookup on so getCity is filled, coordinates as bd09ll, and a 5000 ms
        // interval between requests.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
    }

    /**
     * Each change resets the ring to invisible. For example, checking whole city disables it,
     * calls setChecked(false) on around, which comes back here and re-enables around, and sets
     * range to 2; around works the same way with range 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int progressBgColor = Color.parseColor("#00000000");
        mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
        mHoloCircularProgressBar.setProgressColor(progressBgColor);
        mHoloCircularProgressBar.setThumbColor(progressBgColor);
        switch (buttonView.getId()) {
            case R.id.around_checkbox:
                if (isChecked) {
                    aroundCheckBox.setEnabled(false);
                    wholeCityCheckBox.setChecked(false);
                    range = 1;
                } else {
                    aroundCheckBox.setEnabled(true);
                }

                break;
            case R.id.whole_city_checkbox:
                if (isChecked) {
                    wholeCityCheckBox.setEnabled(false);
                    aroundCheckBox.setChecked(false);
                    range = 2;
                } else {
                    wholeCityCheckBox.setEnabled(true);
                }

                break;
        }

    }

    /**
     * Registered in onCreate for the logout action only; on logout it makes the ring invisible.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.valmezo.nncc.action.LOGOUTACTION")) {
                final int progressBgColor = Color.parseColor("#00000000");
                mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
                mHoloCircularProgressBar.setProgressColor(progressBgColor);
                mHoloCircularProgressBar.setThumbColor(progressBgColor);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries the claim when login returns 1010 for this request; results for 700 and 2233 go
        // only to super.
        if(requestCode==LOGIN_GOR_GET_SHAKE_COUPON&&resultCode==1010){
            GetCouponFromShake();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
