/*
 * Runs a shake-for-coupon screen inside a pager tab. A shake, once the tab is visible, starts a 2
 * s sweep of the circular ring, a vibration and a background request for one coupon near the
 * user's location. The reply fills couponInfoMap, and when the sweep ends onAnimationEnd reads
 * that map to either toast a miss or show a ShakeCouponDialog built from it. From the dialog the
 * user can open the coupon's details or claim it; a claim works on a copy of the map on a worker
 * thread and reports back through mHandler, sending a logged-out user to the login screen first. A
 * Baidu LocationClient supplies the coordinates and city, which are also saved to preferences as a
 * fallback, and the two checkboxes choose whether the search covers the district or the whole
 * city.
 */
package com.valmezo.nncc.fragments;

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
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.GetCouponSuccessActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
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

/**
 * 摇一摇优惠券
 */
public class NewShakeFragment extends Fragment implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * 打印日志TAG
     */
    private static String TAG = "ShakeFragment.java";
    /**
     * Ring that shows the shake sweep. It is kept transparent while idle and takes the sweep color
     * only from a shake until that sweep ends.
     */
    private HoloCircularProgressBar mHoloCircularProgressBar;
    // 摇动动画
    protected AnimationDrawable animationDrawable;
    // 抖动监听器
    ShakeListener mShakeListener = null;
    // 抖动检测器
    ShakeDetector shakeDetector;
    // 声音组件
    private SoundPool sndPool;
    // 声音ID
    private SparseIntArray soundURIs = new SparseIntArray(3);
    // 在当前区县复选框
    private CheckBox aroundCheckBox;
    // 在全市复选框
    private CheckBox wholeCityCheckBox;
    /**
     * Filled by MyLocationListener and, when still empty, from preferences inside
     * ShakeForCouponTask, so a shake can run before the first live fix arrives.
     */
    private String cityName = "";
    /**
     * Latitude and longitude are kept as strings because that is how they are saved to preferences
     * and sent in the request; they stay null until a fix or a saved value is found.
     */
    private String latitude;
    private String longitude;
    /**
     * Raw reply of the last shake request, written on the task's worker thread and read in
     * onPostExecute on the main thread.
     */
    private JSONObject jsonObject;
    /**
     * Coupon shown by the dialog. It is cleared at each shake and refilled only when a reply
     * carries returnCode "00", so an empty "name" entry at the end of the sweep means nothing was
     * found.
     */
    private HashMap<String, String> couponInfoMap;
    private ShakeCouponDialog shakeCouponDialog;
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = null;
    private MyBroadCastReceiver editStateReceiver;
    /**
     * Sent as the request's range value; onCheckedChanged keeps it matched to whichever checkbox
     * is checked.
     */
    private int range = 1; // 范围，1为当前区县，2为全市
    /**
     * 等待进度dialog
     */
    private NNProgressDialog progressDialog = null;
    /**
     * 本地偏好存储
     */
    private NNPreferenceService sp;
    /**
     * Request code for the login screen; onActivityResult retries the claim only when this code
     * comes back together with result code 1010.
     */
    private int LOGIN_GOR_GET_SHAKE_COUPON = 1010;

    Vibrator mVibrator;

    /**
     * The sweep animator is kept so that a new shake and onDestroy can cancel the one still
     * running.
     */
    private ObjectAnimator mProgressBarAnimator;

    /**
     * 领取优惠券回调
     */
    private Handler mHandler = new Handler() {
        // Runs on the main thread and receives the outcome of the claim thread in
        // GetCouponFromShake: what 0 is success with the coupon map in obj, what 1 is failure, and
        // what 2 is the per-user limit.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                progressDialog.dismiss();
                // The claimed coupon's own copy, not the field that a later shake may refill.
                @SuppressWarnings("unchecked")
                HashMap<String, String> couponInfoMap = (HashMap<String, String>) msg.obj;
                // Map keys are renamed for the success screen: coupon_id goes out as wapId, ent_id
                // as entId and coupon_type as couponType. Fields the claim reply did not fill are
                // put as null.
                Intent intent = new Intent(getActivity(),
                        GetCouponSuccessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("img_path", couponInfoMap.get("img_path"));
                bundle.putString("name", couponInfoMap.get("name"));
                bundle.putString("intro", couponInfoMap.get("intro"));
                bundle.putString("distance", couponInfoMap.get("distance"));
                bundle.putString("landmark", couponInfoMap.get("landmark"));
                bundle.putString("end_date", couponInfoMap.get("end_date"));
                bundle.putString("url", couponInfoMap.get("url"));
                bundle.putString("wapId", couponInfoMap.get("coupon_id"));
                bundle.putString("entId", couponInfoMap.get("ent_id"));
                bundle.putString("couponType", couponInfoMap.get("coupon_type"));
                bundle.putString("content", couponInfoMap.get("content"));
                bundle.putString("shareUrl", couponInfoMap.get("shareUrl"));
                bundle.putString("coupon_detail",
                        couponInfoMap.get("coupon_detail"));
                bundle.putString("privilege_type",
                        couponInfoMap.get("privilege_type"));
                bundle.putString("title", couponInfoMap.get("title"));
                intent.putExtras(bundle);
                // Started from the host activity with request code 700, so that activity, not this
                // fragment, receives the result.
                getActivity().startActivityForResult(intent, 700);
                shakeCouponDialog.dismiss();
                break;
            case 1:
                progressDialog.dismiss();
                ToastUtil.showToast("优惠券领取失败，请重试", getActivity());
                break;
            case 2:
                progressDialog.dismiss();
                ToastUtil.showToast("您已达到该优惠券的领取上限，换其他券试试吧", getActivity());
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The vibrator, preferences, sounds, shake listener, location client and logout receiver
        // are all set up here rather than in onCreateView, so they exist before setUserVisibleHint
        // or the first shake can use them.
        mVibrator = (Vibrator) getActivity().getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE);
        sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
        // 初始化SoundPool
        loadSound();
        // 初始化摇一摇监听
        mShakeListener = new ShakeListener(getActivity());
        // The application context is used for the location client; it keeps requesting fixes until
        // MyLocationListener stops it once a city is known.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        myListener = new MyLocationListener();
        setLocationOption();
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        editStateReceiver = new MyBroadCastReceiver();
        // This receiver is unregistered in onDestroy; the logout broadcast only resets the ring to
        // transparent.
        getActivity().registerReceiver(editStateReceiver, filter);
        // The map is created once and reused, so the dialog, the animation callback and the task
        // all refer to the same instance.
        couponInfoMap = new HashMap<String, String>();
        progressDialog = new NNProgressDialog(getActivity(), "优惠券正在路上，请稍候", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shake_new, container, false);
        mHoloCircularProgressBar = (HoloCircularProgressBar) rootView.findViewById(R.id.holoCircularProgressBar);
        // Color the ring takes during a shake sweep. Fully transparent (alpha 0) hides the ring at
        // rest.
        final int progressColor = Color.parseColor("#4Abdf3");
        int progressBgColor = Color.parseColor("#00000000");
        mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
        mHoloCircularProgressBar.setProgressColor(progressBgColor);
        mHoloCircularProgressBar.setThumbColor(progressBgColor);
        // Marker starts at 0 so no progress mark shows before the first shake.
        mHoloCircularProgressBar.setMarkerProgress(0f);
        mHoloCircularProgressBar.setMarkerEnabled(true);
        
        aroundCheckBox = (CheckBox) rootView.findViewById(R.id.around_checkbox);
        // The district box starts disabled; in onCheckedChanged a checked box is disabled so that
        // it cannot be unchecked by a tap, which keeps one of the pair selected.
        aroundCheckBox.setEnabled(false);
        wholeCityCheckBox = (CheckBox) rootView.findViewById(R.id.whole_city_checkbox);
        aroundCheckBox.setOnCheckedChangeListener(this);
        wholeCityCheckBox.setOnCheckedChangeListener(this);

        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Shakes are ignored unless this fragment is the current page, because the listener keeps running
                // while this fragment is not the visible tab.
                if (!getUserVisibleHint()) {
                    return;
                }
                // An open dialog from the previous shake is closed before the map it shows is
                // cleared.
                if (shakeCouponDialog != null &&
                        shakeCouponDialog.isShowing()) {
                    shakeCouponDialog.dismiss();
                }
                couponInfoMap.clear();
                // Further shakes are ignored until the sweep ends, because onAnimationEnd is the
                // only place in this flow that restarts the listener.
                mShakeListener.stop();
                mHoloCircularProgressBar.setProgressBackgroundColor(progressColor);
                mHoloCircularProgressBar.setThumbColor(progressColor);
                // The ring jumps to full and then sweeps down to 0 over 2000 ms; that sweep is the
                // window in which ShakeForCouponTask must fill couponInfoMap.
                mHoloCircularProgressBar.setProgress(1f);
                if (mProgressBarAnimator != null) {
                    mProgressBarAnimator.cancel();
                }
                animate(mHoloCircularProgressBar, null, 0f, 2000);
                mHoloCircularProgressBar.setMarkerProgress(0f);
                startVibrato();

                // The request runs in parallel with the sweep; its result is read only when the
                // sweep ends, not when the reply arrives.
                new ShakeForCouponTask().execute();
            }
        });
        return rootView;
    }
    
    /**
     * Builds and starts the progress animator from the bar's current progress to the given target
     * over the given duration. The end callback then decides what the user sees, so the result of
     * a shake is judged by this method and not by ShakeForCouponTask.
     */
    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener,
            final float progress, final int duration) {

        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Pins the bar to the exact target in case the last update frame stopped short of
                // it.
                progressBar.setProgress(progress);
            	mHoloCircularProgressBar.setThumbColor(Color.parseColor("#00000000"));
                // Connectivity is checked at the end of the sweep. Offline, the user gets only
                // this toast and the ring keeps the sweep's background color until the next shake
                // or checkbox change.
                if (!CommonUtils.netIsConnect(getActivity())) {
                    ToastUtil.showToast("亲，没联网是摇不到优惠券的哦~", getActivity());
                } else {
                    if (couponInfoMap.get("name") == null
                            || couponInfoMap.get("name").equals("")) {
                        String[] str = { "咦，没有摇到，换个姿势再摇一次~",
                                "没摇到噢，积攒RP，再试一次吧~", "左手不行,换右手！右手不行,换左手！",
                                "幸运之神在打盹，再摇一次叫醒他！" };
                        // Math.random() is in [0, 1), so multiplying by 4 and truncating gives 0
                        // to 3, one index per message; for example 0.99 gives 3.96, which becomes
                        // 3.
                        int random = (int) (Math.random() * 4);
                        // 未摇到提示
                        ToastUtil.showToast(str[random], getActivity());
                    } else {
                        // The dialog reports which button was pressed: type 1 opens the details,
                        // type 2 claims the coupon, and type 3 opens the details from the host
                        // activity and closes the dialog.
                        ShakeCouponDialogListener shakeCouponDialogListener = new ShakeCouponDialogListener() {
                            @Override
                            public void onClickGetCoupon(Dialog dialog, int type) {
                                // These values are read when the button is pressed, not when the
                                // dialog was built, so they reflect couponInfoMap at click time.
                                String entId = couponInfoMap.get("ent_id");
                                String wapId = couponInfoMap.get("coupon_id");
                                String couponType = couponInfoMap.get("coupon_type");
                                String intro = couponInfoMap.get("intro");
                                String entName = couponInfoMap.get("name");
                                // 商家图片地址
                                String imagePath = "http://m.coupon-host.example/"
                                        + couponInfoMap.get("img_path");
                                String content = couponInfoMap.get("content");

                                String shareUrl = couponInfoMap.get("shareUrl");
                                String title = couponInfoMap.get("title");
                                String param;
                                if (type == 1) {
                                    Intent intent = new Intent(getActivity(),
                                            ScanInfoActivity.class);
                                    // Details are passed to ScanInfoActivity as one query-style
                                    // string; actkeyId is left empty and isMine is 0 for a coupon
                                    // that has not been claimed yet.
                                    param = "wapId=" + wapId + "&entId=" + entId
                                            + "&actkeyId=&couponType="
                                            + couponType + "&isMine=0"
                                            + "&distance="
                                            + couponInfoMap.get("distance")
                                            + "&landmark="
                                            + couponInfoMap.get("landmark")
                                            + "&intro=" + intro + "&imagePath="
                                            + imagePath + "&entName="
                                            + entName + "&content=" + content
                                            + "&shareUrl=" + shareUrl
                                            + "&title=" + title;
                                    LogUtils.d("参数", param);
                                    intent.putExtra("param", param);
                                    startActivity(intent);
                                } else if (type == 2) {
                                    GetCouponFromShake();
                                } else if (type == 3) {
                                    Intent intent = new Intent(getActivity(),
                                            ScanInfoActivity.class);
                                    param = "wapId=" + wapId + "&entId=" + entId
                                            + "&actkeyId=&couponType="
                                            + couponType + "&isMine=0"
                                            + "&distance="
                                            + couponInfoMap.get("distance")
                                            + "&landmark="
                                            + couponInfoMap.get("landmark")
                                            + "&intro=" + intro + "&imagePath="
                                            + imagePath + "&entName="
                                            + entName + "&content=" + content
                                            + "&shareUrl=" + shareUrl
                                            + "&title=" + title;
                                    LogUtils.d("参数", param);
                                    intent.putExtra("param", param);
                                    intent.putExtra("from", "shake");
                                    // Started from the host activity with request code 2233, so
                                    // its result goes to that activity rather than to this
                                    // fragment.
                                    getActivity().startActivityForResult(
                                            intent, 2233);
                                    shakeCouponDialog.dismiss();
                                }
                            }
                        };

                        // The dialog is given couponInfoMap itself, so a later shake that clears
                        // the map also clears what this dialog shows.
                        shakeCouponDialog = new ShakeCouponDialog(
                                getActivity(), couponInfoMap, shakeCouponDialogListener);
                        // The tab may have changed during the 2 s sweep. The dialog is built
                        // either way but shown only while it is the current page.
                        if (getUserVisibleHint()) {
                            shakeCouponDialog.show();
                        }
                    }
                    // The ring goes back to transparent only on the online path; the offline path
                    // skips this reset.
                    int progressBgColor = Color.parseColor("#00000000");
                    mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
                    mHoloCircularProgressBar.setProgressColor(progressBgColor);
                    mHoloCircularProgressBar.setThumbColor(progressBgColor);
                }
                // The vibration pattern lasts about 1.4 s, so by this point it has normally
                // finished; cancel only makes sure it has stopped.
                mVibrator.cancel();
                // Re-arms shakes on every path, online or offline, hit or miss.
                mShakeListener.start();
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        // Extra listeners run after the internal end callback because they are added later.
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.reverse();
        // Each frame copies the animated value onto the bar, in addition to the property set
        // through the "progress" name.
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        // The marker is placed at the target, so after a sweep to 0 it sits at the start of the
        // ring.
        progressBar.setMarkerProgress(progress);
        mProgressBarAnimator.start();
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption(){
        // GPS and address lookup are both switched on because the request needs a city name as
        // well as coordinates; bd09ll is Baidu's latitude/longitude coordinate type.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(5000); // 5s定位一次
        mLocationClient.setLocOption(option);
    }

    /**
     * 定位回调接口
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Fixes with a zero latitude or longitude are skipped, and so are fixes without a city.
         * Only a fix that has both stops the client, so it keeps polling every 5 s until one
         * arrives.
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
                if (cityName == null) {
                    return;
                }
                // After the first complete fix, no more updates come in, so later shakes use this
                // position even if the user moves.
                mLocationClient.stop();
                LogUtils.d(TAG, location.getLocType() + "");
                // The saved values are what ShakeForCouponTask falls back to when the fields are
                // still null or "0".
                if (sp != null) {
                    sp.save("latitude", latitude);
                    sp.save("longitude", longitude);
                    sp.save("locatedCityName", cityName);
                }
            }
        }
    }

    /**
     * 获取摇一摇优惠券任务
     */
    private class ShakeForCouponTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sent as an empty trade type, so the request is not narrowed by trade.
            String couponTradeType = "";
            // The trade filter was chosen on the older main screen, which is not built: no filter.
            // When there is no live fix yet, the last saved fix from MyLocationListener is used.
            // Both can still be null if no fix was ever saved.
            if (latitude == null || latitude.equals("0")) {
                latitude = sp.getPreferences("latitude");
            }
            if (longitude == null || longitude.equals("0")) {
                longitude = sp.getPreferences("longitude");
            }
            if (cityName == null || cityName.equals("")) {
                cityName = sp.getPreferences("locatedCityName");
            }
            // A city the user picked elsewhere and saved under selectedCityName takes priority;
            // otherwise the located city is used.
            String selectedCityName = sp
                    .getPreferences("selectedCityName");
            if (selectedCityName == null || selectedCityName.equals("")) {
                selectedCityName = cityName;
            }
            LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
            String phoneNumber = loginInfo.getPhoneNumber();
            // String.valueOf on a null latitude or longitude yields the text "null", which is what
            // gets sent if no fix was ever found or saved.
            jsonObject = LoginAction.shakeForCoupon(getActivity(),
                    String.valueOf(latitude), String.valueOf(longitude),
                    selectedCityName, couponTradeType, String.valueOf(range),
                    phoneNumber);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null reply leaves couponInfoMap as it was after the shake cleared it, so the sweep
            // ends with the miss toast.
            if (jsonObject != null) {
                couponInfoMap.clear();
                try {
                    // A shake succeeds on returnCode "00", unlike the claim request, which uses
                    // "0". Only the first element of data is used.
                    if (jsonObject.getString("returnCode").equals("00")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Every key except title is required; a missing key throws JSONException
                        // and stops the copy at that key, while entries already put stay in the
                        // map.
                        couponInfoMap.put("name", jsonObject.getString("name"));
                        couponInfoMap.put("img_path",
                                jsonObject.getString("img_path"));
                        couponInfoMap.put("distance",
                                jsonObject.getString("distance"));
                        couponInfoMap.put("landmark",
                                jsonObject.getString("landmark"));
                        couponInfoMap
                                .put("intro", jsonObject.getString("intro"));
                        couponInfoMap.put("start_date",
                                jsonObject.getString("start_date"));
                        couponInfoMap.put("end_date",
                                jsonObject.getString("end_date"));
                        couponInfoMap.put("coupon_id",
                                jsonObject.getString("coupon_id"));
                        couponInfoMap.put("ent_id",
                                jsonObject.getString("ent_id"));
                        couponInfoMap.put("url", jsonObject.getString("url"));
                        couponInfoMap.put("coupon_type",
                                jsonObject.getString("coupon_type"));
                        couponInfoMap.put("content",
                                jsonObject.getString("content"));
                        couponInfoMap.put("shareUrl",
                                jsonObject.getString("shareUrl"));
                        if (jsonObject.has("title")) {
                            couponInfoMap.put("title",
                                    jsonObject.getString("title"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 初始化SoundPool
     */
    private void loadSound() {
        // Up to 2 sounds can play at once on the system stream; the last argument is the
        // sample-rate quality value passed to SoundPool.
        sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // Assets are opened and loaded off the main thread. Each clip's load id is stored under
        // keys 0, 1 and 2 in the order shake, match, no match.
        new Thread() {
            @Override
            public void run() {
                try {
                    AssetFileDescriptor afd = getActivity().getAssets().openFd(
                            "sound/shakeing.mp3");
                    soundURIs.put(0, sndPool.load(afd, 1));
                    afd.close();
                    afd = getActivity().getAssets().openFd(
                            "sound/shake_match.mp3");
                    soundURIs.put(1, sndPool.load(afd, 1));
                    afd.close();
                    afd = getActivity().getAssets().openFd(
                            "sound/shake_nomatch.mp3");
                    soundURIs.put(2, sndPool.load(afd, 1));
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    public void startVibrato(){ //定义震动
        // With repeat -1 the pattern plays once: off 500 ms, on 200 ms, off 500 ms, on 200 ms,
        // then it ends.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
    }

    /**
     * A pager can call this before onCreate has created the shake listener, hence the null checks.
     * Leaving the tab stops shake detection, and returning to it starts detection again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            if (mShakeListener != null) {
                mShakeListener.stop();
            }
        } else {
            if (mShakeListener != null) {
                mShakeListener.start();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Shake detection is paused with the fragment and resumed in onResume, even when this is
        // not the current tab; onShake's visibility check covers that case.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mShakeListener != null) {
            mShakeListener.start();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel because cancel() would otherwise run onAnimationEnd,
        // which shows toasts and restarts the shake listener on a fragment that is being
        // destroyed.
        super.onDestroy();
        if (mProgressBarAnimator != null) {
            mProgressBarAnimator.removeAllListeners();
            mProgressBarAnimator.cancel();
        }
        sndPool.release();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        mLocationClient.stop();
        if (editStateReceiver != null) {
            getActivity().unregisterReceiver(editStateReceiver);
        }
    }

    /**
     * The two boxes behave as a radio pair. Checking one disables it, unchecks the other and sets
     * range; the other's unchecked callback then re-enables it. For example, checking the city box
     * gives range 2, a disabled city box and an enabled, unchecked district box.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	// Any checkbox change also returns the ring to transparent, clearing the color a sweep may
    	// have left behind.
    	int progressBgColor = Color.parseColor("#00000000");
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
        default:
            break;
        }
    }

    /**
     * Claims the coupon currently in couponInfoMap. A non-empty phone number and password count as
     * logged in; otherwise the user is sent to log in and onActivityResult calls this method again
     * on success.
     */
    private void GetCouponFromShake() {
        LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
        final String phoneNumber = loginInfo.getPhoneNumber();
        final String password = loginInfo.getPassword();
        if (!phoneNumber.equals("") && !password.equals("")) {
            progressDialog.show();
            // The copy is taken here on the main thread, before the worker starts; the claim and
            // the success screen both use this copy.
            final HashMap<String, String> couponInfo = new HashMap<String, String>(couponInfoMap);
            // 如果已登录则执行领取优惠券操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("dphoneNumber", phoneNumber);
                    // This runs on a worker thread and reads a copy of couponInfoMap taken on the
                    // main thread, so a new shake does not change which coupon is claimed.
                    String entId = couponInfo.get("ent_id");
                    param.put("entId", entId);
                    String wapId = couponInfo.get("coupon_id");
                    param.put("wapId", wapId);
                    // Starts empty so that a null reply, a reply without returnCode or a parse
                    // failure before the code is read all end as the failure message, what 1.
                    String returnCode = "";
                    JSONObject returnObject = LoginAction
                            .getCouponFromShake(getActivity(), param);
                    if (returnObject != null
                            && returnObject.has("returnCode")) {
                        try {
                            returnCode = returnObject.getString("returnCode");
                            if (returnCode.equals("0")) {
                                // The info field holds a JSON object encoded as a string, so it is
                                // parsed a second time; its title replaces the name shown on the
                                // success screen.
                                String info = returnObject.getString("info");
                                JSONObject object = null;
                                if (info != null) {
                                    object = new JSONObject(info);
                                }
                                if (object != null) {
                                    couponInfo.put("name",
                                            object.getString("title"));
                                    couponInfo.put("coupon_detail",
                                            object.getString("coupon_detail"));
                                    couponInfo.put("privilege_type",
                                            object.getString("privilege_type"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (returnCode.equals("0")) {
                        msg.what = 0; // 成功
                        msg.obj = couponInfo;
                        mHandler.sendMessage(msg);
                    } else if (returnCode.equals("1")) {
                        msg.what = 2; // 超限
                        mHandler.sendMessage(msg);
                    } else {
                        msg.what = 1; // 失败
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {
            // 如果未登录直接跳到登录页面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("from", "shakedialog");
            // Started from the fragment, so the login result returns to this fragment's
            // onActivityResult and not only to the activity.
            startActivityForResult(intent, LOGIN_GOR_GET_SHAKE_COUPON);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are 1010: the request code identifies this login request, and result code
        // 1010 is taken as a successful login that should resume the claim.
        if (requestCode == LOGIN_GOR_GET_SHAKE_COUPON && resultCode == 1010) {
            GetCouponFromShake();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On logout the ring is reset to transparent; no coupon or location state is cleared
            // here.
            if (intent.getAction().equals("com.valmezo.nncc.action.LOGOUTACTION")) {
            	int progressBgColor = Color.parseColor("#00000000");
            	mHoloCircularProgressBar.setProgressBackgroundColor(progressBgColor);
            	mHoloCircularProgressBar.setProgressColor(progressBgColor);
            	mHoloCircularProgressBar.setThumbColor(progressBgColor);
            }
        }
    }
}
