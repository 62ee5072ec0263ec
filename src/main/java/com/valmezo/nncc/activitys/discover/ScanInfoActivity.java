/*
 * Shows a coupon or promotion page in an embedded Cordova web view, lets the user claim the
 * coupon, exchange points for it, or share it to earn it. Static factory methods pack intent
 * extras, and `initData` reads them back, optionally parsing a plugin parameter string into a
 * detail-page URL. Page loading waits for two network calls, the member's points and the
 * merchant's coupon list, which each bump a shared counter. When the counter reaches two,
 * `isEnoughToChange` sets the point flag and loads the page. The coupon button's text, colour and
 * enabled state are then driven by broadcasts, a countdown handler, activity results and share
 * callbacks, and `onClick` dispatches on that text's length.
 */
package com.valmezo.nncc.activitys.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.EntUserMemberInfo;
import com.valmezo.nncc.bean.discover.CouponInfo;
import com.valmezo.nncc.bean.home.CouponsDetailInfo;
import com.valmezo.nncc.bean.home.EntCouponsInfo;
import com.valmezo.nncc.dialog.ComonDialog;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.CommonListener;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.model.impl.GetCouponUrlModel;
import com.valmezo.nncc.model.listener.IGetCouponUrlListener;
import com.valmezo.nncc.networks.CommonCallBack;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.networks.QNHttp;
import com.valmezo.nncc.popupwindow.SharePopupWindow;
import com.valmezo.nncc.presenter.ICommitShareSuccessPresenter;
import com.valmezo.nncc.presenter.impl.CommitShareSuccessPresenter;
import com.valmezo.nncc.presenter.impl.GetCouponPresenter;
import com.valmezo.nncc.presenter.impl.GetRemainTimePresenter;
import com.valmezo.nncc.presenter.view.ICommitShareSuccessView;
import com.valmezo.nncc.presenter.view.IGetCouponView;
import com.valmezo.nncc.presenter.view.IGetRemainTimeView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.receiver.WxSharedReceiver;
import com.valmezo.nncc.share.MyQQShare;
import com.valmezo.nncc.share.QrShare;
import com.valmezo.nncc.share.SMSShare;
import com.valmezo.nncc.share.SinaShare;
import com.valmezo.nncc.share.WxShare;
import com.valmezo.nncc.share.listener.IShareResultListener;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.google.gson.Gson;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.IceCreamCordovaWebViewClient;
import org.json.JSONObject;

/**
 * The activity is its own presenter view, Cordova host, share-menu listener, share-result listener
 * and Weibo response handler, so presenters, SDKs and receivers all call back into this one
 * instance.
 */
public class ScanInfoActivity extends BaseActivity implements IGetRemainTimeView, IGetCouponView,
        CordovaInterface, SharePopupWindow.OnShareItemClickListener, IGetCouponUrlListener,
        IShareResultListener, ICommitShareSuccessView, IWeiboHandler.Response {
    public static final String TAG = "ScanInfoActivity";
    @BindView(R.id.webview_scaninfo)
    CordovaWebView mWebView;
    @BindView(R.id.linearlayout_viewhelper)
    LinearLayout linearlayoutViewhelper;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.layout_title_btn)
    LinearLayout layoutTitleBtn;
    @BindView(R.id.linearlayout_share)
    LinearLayout linearlayoutShare;
    @BindView(R.id.button_get_coupon)
    Button buttonGetCoupon;

    /**
     * Swaps loading, error and no-network placeholders into `linearlayoutViewhelper` while the web
     * view is hidden.
     */
    private AbsViewHelper mAbsViewHelper;
    private MyProgressDialog mProgressDialog;
    private GetCouponPresenter mGetCouponPresenter;
    private ICommitShareSuccessPresenter sharePresenter;

    public static final String WAP_ID = "wap_id";//优惠券id
    public static final String ENT_ID = "ent_id";//商家id
    public static final String URL = "url";//页面地址
    public static final String REMAINS = "remains";//剩余次数
    private static final String FROM_ReturnCoupon = "from_ReturnCoupon";
    private static final String SHARE_URL = "shareUrl";
    private static final String SHARE_CONTENT = "shareContent";
    private static final String SHARE_IMAGE_PARH = "shareImagePath";
    private static final String FROM = "from";
    private static final String DETAILS_ID = "detailsId";
    private static final String COUPON_TYPE = "couponType";
    private static final String PARAM = "param";
    private static final String IS_BUTTON_SHOW = "isButtonShow";
    private static final String IS_GENERAL = "isGeneral";
    private static final String IS_POINT_EXCHANGE = "isPointExchange";
    private static final String IS_POINT_ENOUGH = "isPointEnough";
    private static final String POINT_COUPON = "point_coupon";

    /**
     * Handles the page's button and share broadcasts; registered in `onStart` and unregistered in
     * `onStop`.
     */
    private MyBroadCastReceiver receiver = null;
    private IntentFilter intentFilter = null;
    /**
     * Registered in `onCreate` and unregistered in `onDestroy`, so a login finished elsewhere
     * triggers `getCoupons` while this activity exists.
     */
    private LogInReceiver logInReceiver = null;
    private IntentFilter loginFilter = null;
    /**
     * Completion counter shared by `getMemberInfo` and `getEntCoupons`; when it reaches 2, it
     * resets to 0 and `isEnoughToChange` runs once.
     */
    private int isDone = 0;

    private String wapId, entId, shareUrl, shareContent, shareImagePath, from, detailsId, couponType, param;
    private String url, isMine, isGeneral;
    private String mediaType;
    /**
     * Defaults to -1 when the extra is absent; the button broadcast treats -1 as "no limit known"
     * and 0 as sold out.
     */
    private int remains;

    private boolean isButtonShow;
    private boolean isPointExchange;

    /**
     * Created lazily by `getThreadPool` or by `isEnoughToChange`, and shut down and nulled in
     * `onPause`, so each resume gets a fresh pool.
     */
    private ExecutorService threadPool;
    private Intent intent;
    /**
     * Result code a launched activity can return to make this one finish as well; checked in
     * `onActivityResult`.
     */
    public static final int RESULT_CODE_SUCCESS_ACTIVITY_666 = 666;
    private static final int START_SUCCESS_ACTIVITY_REQUEST_CODE = 1110;

    /**
     * Seconds left before the coupon can be claimed; set by `showRemainTimeAndDesc` and
     * decremented once per `TIMER_DESC` message.
     */
    private int count;
    /**
     * The message `what` used only for the one-second countdown ticks; message 1 is the delayed
     * page-shown step.
     */
    private static final int TIMER_DESC = 10;//每隔一秒递减为0

    // sina
    private IWeiboShareAPI mWeiboShareAPI;
    private SinaShare sinaShare;

    /*QQ分享*/
    private MyQQShare myQQShare;
    /**
     * Set only by the QQ menu item, so `onActivityResult` forwards unrelated results to the QQ SDK
     * only after a QQ share.
     */
    private boolean isQQShared = false;

    /*微信*/
    private WxShare wxShare;
    private WxSharedReceiver wxreceiver;

    /*短信分享*/
    private SMSShare mySMSShare;

    /*分享弹出窗*/
    private SharePopupWindow popupWindow;

    /**
     * Holds `this` once `onCreate` has finished; `getListener` returns null before that.
     */
    private IShareResultListener listener;

    public IShareResultListener getListener() {
        return listener;
    }

    /**
     * Static, but replaced in every `onCreate`; it is used only for push launches, and its result
     * arrives in `onGetWebLinkSuccess`.
     */
    private static GetCouponUrlModel getCouponUrlModel;

    @Override
    protected void onResume() {
        super.onResume();
        // With no merchant id, the page loads at once; otherwise loading waits for the two
        // requests below to finish and call `isEnoughToChange`.
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(entId)) {
            loadView(url);
        }
        getEntCoupons(entId);
        getMemberInfo();
    }

    /**
     * `couponType` 0 or 4 hides the claim button, and `activityType` 1 marks a points exchange
     * whose button later reads "立即兑换" or "not enough points" depending on `isPointEnough`.
     */
    public static Intent newIntentFromEntCoupons(String entId, String wapId, String url, int remains, int couponType, String shareUrl, String content, String imagePath, int activityType, boolean isPointEnough, String pointCoupon) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(WAP_ID, wapId);
        intent.putExtra(URL, url);
        intent.putExtra(REMAINS, remains);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(SHARE_CONTENT, content);
        intent.putExtra(SHARE_IMAGE_PARH, imagePath);
        if (couponType == 4 || couponType == 0) {
            intent.putExtra(IS_BUTTON_SHOW, false);
        }
        if (activityType == 1) {
            intent.putExtra(IS_POINT_EXCHANGE, true);
            intent.putExtra(IS_POINT_ENOUGH, isPointEnough);
            intent.putExtra(POINT_COUPON, pointCoupon);
        }
        return intent;
    }

    public static Intent newIntentFromShakePic(String entId, String wapId, String url) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(WAP_ID, wapId);
        intent.putExtra(URL, url);
        return intent;
    }

    /**
     * Lottery launches always hide the claim button but keep share data, so the share bar is still
     * shown.
     */
    public static Intent newIntentFromLottery(String entId, String wapId, String url, int remains, String shareUrl, String content, String imagePath) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(WAP_ID, wapId);
        intent.putExtra(URL, url);
        intent.putExtra(REMAINS, remains);
        intent.putExtra(SHARE_URL, shareUrl);
        intent.putExtra(SHARE_CONTENT, content);
        intent.putExtra(SHARE_IMAGE_PARH, imagePath);
        intent.putExtra(IS_BUTTON_SHOW, false);
        return intent;
    }

    public static Intent newIntentFromHeadPic(String url) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(IS_BUTTON_SHOW, false);
        return intent;
    }

    public static Intent newIntentFromUserCoupons(String url, String isGeneral) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(IS_GENERAL, isGeneral);
        intent.putExtra(IS_BUTTON_SHOW, false);
        return intent;
    }

    public static Intent newIntentFromReturnCoupon(String url) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(FROM, FROM_ReturnCoupon);
        intent.putExtra(IS_BUTTON_SHOW, false);
        return intent;
    }

    /**
     * Takes a caller context rather than the application one; the page URL is not in the intent
     * but is fetched in `initViews` from `detailsId` and `couponType`.
     */
    public static Intent newIntentFromPush(Context context, String detailsId, String couponType) {
        Intent intent = new Intent(context, ScanInfoActivity.class);
        intent.putExtra(FROM, "push");
        intent.putExtra(DETAILS_ID, detailsId);
        intent.putExtra(COUPON_TYPE, couponType);
        intent.putExtra(IS_BUTTON_SHOW, false);
        return intent;
    }

    public static Intent newIntent(String url) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(IS_BUTTON_SHOW, false);

        return intent;
    }

    /**
     * The raw parameter string is parsed in `getParamsData` and rebuilt into the detail-page URL.
     */
    public static Intent newIntentFromPlugin(String param) {
        Intent intent = new Intent(App.getInstance(), ScanInfoActivity.class);
        intent.putExtra(PARAM, param);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_scaninfo);
        // Must be created before `initViews`, which uses it for push launches.
        getCouponUrlModel = new GetCouponUrlModel(this);
        // Binding must precede every init step below, since they all touch the bound views.
        ButterKnife.bind(this);
        initReceiver();
        initLoginReceiver();
        initWebView();
        // `initData` must run before `initViews` and `initShare`, which branch on `from`,
        // `detailsId` and `shareUrl`.
        initData();
        initViews();
        initShare(savedInstanceState, this);
        listener = this;
        registerWxReceiver();
    }

    /*微信分享注册广播*/
    private void registerWxReceiver() {
        // Share results from the WeChat SDK arrive as a broadcast, and the receiver reports them
        // back through this activity's `IShareResultListener` methods.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valmezo.shared.wx");
        wxreceiver = new WxSharedReceiver();
        registerReceiver(wxreceiver, filter);
        wxreceiver.setSharedResultListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Pauses the Cordova view and clears its cache one second later; the runnable is
            // posted on the view, so it is not removed by `onDestroy`'s handler cleanup.
            mWebView.handlePause(true);
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.clearCache(true);
                }
            }, 1000);
        }
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in `onStop`, so the page's button and share broadcasts are
        // ignored while the activity is not visible.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private String pointCoupon;

    private void initData() {
        intent = getIntent();

        url = intent.getStringExtra(URL);

        wapId = intent.getStringExtra(WAP_ID);
        entId = intent.getStringExtra(ENT_ID);
        remains = intent.getIntExtra(REMAINS, -1);
        // The button is shown by default; most factories pass false, while the entry-coupon,
        // shake-picture and plugin launches may leave it on.
        isButtonShow = intent.getBooleanExtra(IS_BUTTON_SHOW, true);
        isPointEnough = intent.getBooleanExtra(IS_POINT_ENOUGH, false);
        isPointExchange = intent.getBooleanExtra(IS_POINT_EXCHANGE, false);
        pointCoupon = intent.getStringExtra(POINT_COUPON);
        shareUrl = intent.getStringExtra(SHARE_URL);
        shareContent = intent.getStringExtra(SHARE_CONTENT);
        // The prefix is always added, so the path extra must be relative to the coupon host.
        shareImagePath = "http://m.coupon-host.example/" + intent.getStringExtra(SHARE_IMAGE_PARH);
        from = intent.getStringExtra(FROM);
        detailsId = intent.getStringExtra(DETAILS_ID);
        couponType = intent.getStringExtra(COUPON_TYPE);
        isGeneral = intent.getStringExtra(IS_GENERAL);
        // A plugin parameter string overrides the ids, share data and URL read above.
        if (intent.hasExtra(PARAM)) {
            getParamsData();
        }
        // The remaining-time query runs only for a logged-in user with both ids on a non-exchange
        // coupon; its answer arrives in `showGetNow` or `showRemainTimeAndDesc`.
        if (wapId != null && entId != null && !isPointExchange) {
            GetRemainTimePresenter getRemainTimePresenter = new GetRemainTimePresenter(this);
            if (LoginInfoUtil.isLogin()) {
                getRemainTimePresenter.getRemainTime(wapId, entId);
            }
        }
        mGetCouponPresenter = new GetCouponPresenter(this);
        sharePresenter = new CommitShareSuccessPresenter(this);
    }

    /**
     * 解析插件传入的参数，并拼接优惠券详情页地址
     */
    private void getParamsData() {
        // Segments are split on "&" and then on "=", so a value that itself contains "=" is cut at
        // the first one.
        param = intent.getStringExtra(PARAM);
        if (!TextUtils.isEmpty(param)) {
            LogUtils.e("ScanInfoActivity", "查看详情:" + param);
            String[] params = param.split("&");
            for (int i = 0; i < params.length; i++) {
                // Only `wapId` needs a prefix match; the other keys match any segment that
                // contains the name, so later, broader matches can overwrite earlier ones.
                if (params[i].startsWith("wapId=")) {
                    if (params[i].split("=").length > 1)
                        wapId = params[i].split("=")[1];
                    else wapId = "";
                }
                if (params[i].contains("entId")) {
                    if (params[i].split("=").length > 1)
                        entId = params[i].split("=")[1];
                    else entId = "";
                }
                if (params[i].contains("couponType")) {
                    if (params[i].split("=").length > 1)
                        couponType = params[i].split("=")[1];
                    else couponType = "";
                }
                if (params[i].contains("shareUrl")) {
                    // Keeps the whole segment, key included, rather than only its value.
                    shareUrl = params[i];
                }
                if (params[i].contains("isMine")) {
                    if (params[i].split("=").length > 1)
                        isMine = params[i].split("=")[1];
                    else isMine = "";
                }
                if (params[i].contains("content")) {
                    if (params[i].split("=").length > 1)
                        shareContent = params[i].split("=")[1];
                    else shareContent = "";
                }
                if (params[i].contains("imagePath")) {
                    if (params[i].split("=").length > 1) {
                        shareImagePath = params[i].split("=")[1];
                        if (!shareImagePath.startsWith("http:"))
                            shareImagePath = "http://m.coupon-host.example//" + shareImagePath;
                    } else shareImagePath = "";
                }
                // Reaching an `isGeneral` segment stops parsing, so later segments are ignored,
                // and the URL keeps whatever the previous iteration built.
                if (params[i].contains("isGeneral")) {
                    if (params[i].split("=").length > 1)
                        isGeneral = params[i].split("=")[1];
                    else isGeneral = "";

                    return;
                }

                String phoneNumber = LoginInfoUtil.getUserPhone();
                String key = LoginInfoUtil.getVerifyCode();
                // Rebuilt on every iteration from the first three segments plus the current
                // `couponType`, so the string must have at least three segments, and the last
                // non-`isGeneral` segment decides the result. For example,
                // "wapId=5&entId=7&couponType=2&isMine=1" ends with
                // "wapId=5&entId=7&couponType=2&couponType=2&channel=1&loginName=…&key=…" on the
                // my-detail path.
                url = params[0] + "&" + params[1] + "&" + params[2] + "&" + "couponType=" + couponType + "&" + "channel=1&loginName=" + phoneNumber + "&key=" + key;
                if ("1".equals(isMine))
                    url = "https://m.coupon-host.example//myPriDetail.action?" + url;
                else
                    url = "https://m.coupon-host.example//priDetail.action?" + url;
            }
        }
    }

    private void initReceiver() {
        //注册广播
        receiver = new MyBroadCastReceiver();
        intentFilter = new IntentFilter();
        // Only the button and share-success actions are acted on in `MyBroadCastReceiver`; the
        // tips and QR actions are received but fall through the switch.
        intentFilter.addAction("action.handle_the_button_show");//控制优惠券领取的按钮显示隐藏时广播
        intentFilter.addAction("action.shareTips_show");
        intentFilter.addAction("action.share_success");//分享成功的广播
        intentFilter.addAction("action.show_qr_code");
    }

    private void initLoginReceiver() {
        logInReceiver = new LogInReceiver();
        logInReceiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() {
                // After logging in from `getCoupons`, the claim is retried automatically.
                getCoupons();
            }
        });

        loginFilter = new IntentFilter();
        loginFilter.addAction("com.valmezo.android.gugu.receiver.login");
        registerReceiver(logInReceiver, loginFilter);
    }

    private void initViews() {
        mAbsViewHelper = new AbsViewHelper(this, linearlayoutViewhelper);
        mProgressDialog = new MyProgressDialog(this, "正在领取优惠券");
        if (!TextUtils.isEmpty(from) && from.equals(FROM_ReturnCoupon)) {
            titleTV.setText("活动详请");
        }
        // For push launches, the page URL comes from a network lookup, and loading happens in
        // `onGetWebLinkSuccess`.
        if (from != null && from.equals("push")) {
            getCouponUrlModel.getCouponUrl(detailsId, couponType);
        }
        popupWindow = new SharePopupWindow(this);
        popupWindow.setOnShareItemClickListener(this);
    }

    /*初始化分享数据*/
    private void initShare(Bundle savedInstanceState, ScanInfoActivity scanInfoActivity) {
        // Without a share URL, the share bar is hidden and none of the share SDK clients are
        // created, so the share paths depend on `shareUrl` being set.
        if (shareUrl == null)
            linearlayoutShare.setVisibility(View.GONE);
        else {
            linearlayoutShare.setVisibility(View.VISIBLE);
            //初始化微信sdk
            wxShare = new WxShare(scanInfoActivity);
            //初始化新浪sdk
            initSina(savedInstanceState);
            //初始化QQ分享
            myQQShare = new MyQQShare(scanInfoActivity, this);
            //初始化短信分享
            mySMSShare = new SMSShare();
        }
    }

    /*初始化新浪分享*/
    private void initSina(Bundle savedInstanceState) {
        // 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();

        // When the activity is recreated, a pending Weibo result in the launching intent is
        // delivered to `onResponse`.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back first walks the web view's history and only leaves the activity when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 显示立即领取
     */
    @Override
    public void showGetNow() {
        buttonGetCoupon.setText("立即领取");
        buttonGetCoupon.setBackgroundColor(Color.RED);
    }

    /**
     * 显示剩余时间并倒计时
     */
    @Override
    public void showRemainTimeAndDesc(int time) {
        count = time;
        String showTime = DateUtil.secToTime(count);
        buttonGetCoupon.setText(showTime + "后领取");
        buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
        // The button stays unclickable until the countdown in `handler` reaches zero and
        // re-enables it.
        buttonGetCoupon.setClickable(false);

        handler.sendEmptyMessageDelayed(TIMER_DESC, 1000);
    }

    @Override
    public void showError(String error) {
    }


    @OnClick({R.id.linearLayout_back, R.id.linearlayout_share, R.id.button_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout_back:
                finish();
                break;
            case R.id.linearlayout_share:
                showShare();
                break;
            case R.id.button_get_coupon:
                // Dispatch depends on the button text length: "立即领取" and "立即兑换" have 4 characters
                // and claim or exchange, while "立即分享领取优惠券" has 9 and opens the share menu.
                // Countdown, sold-out and expired texts do nothing here.
                if (buttonGetCoupon.getText().length() == 4) {
                    getCoupons();
                } else if (buttonGetCoupon.getText().length() == 9) {
                    showShare();
                }
                break;
        }
    }

    private boolean isPointEnough = false;

    private void getCoupons() {
        // Unlogged users are sent to login, and the `logInReceiver` callback calls back into this
        // method afterwards.
        if (!LoginInfoUtil.isLogin()) {
            startActivity(LoginActivity.newIntent());
        } else {
            if (isPointExchange) {
                String content = "您即将使用" + pointCoupon + "，兑换后积分将被扣减，您确定要兑换吗？";
                ComonDialog comonDialog = new ComonDialog(this, "积分兑换优惠券", content
                        , "取消"
                        , "确定兑换", new CommonListener<Integer>() {
                    @Override
                    public void response(Integer o) {
                        // The exchange request is sent only when the dialog reports 2; any other
                        // value leaves the coupon untouched.
                        if (o.intValue() == 2)
                            mGetCouponPresenter.exchangePointCoupon(wapId, entId, LoginInfoUtil.getUserPhone());
                    }
                });
                comonDialog.show();
            } else
                mGetCouponPresenter.getCouponPresenter(wapId, entId);
        }

    }

    /**
     * 分享成功调用的获取优惠券的方法
     */
    private void commitShare() {
        // Reports the completed share with the medium recorded by the last menu click ("1", "2" or
        // "3"); success comes back as `commitShareSuccess`, which then claims the coupon.
        sharePresenter.commitShare(shareImagePath, shareUrl, shareUrl, entId, "1", wapId, shareContent, mediaType);
    }

    private void showShare() {
        // Anchored to the web view at the bottom centre of the screen.
        popupWindow.showAtLocation(findViewById(R.id.webview_scaninfo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onExchangeSuccess() {
        // Skips past the two-character word "兑换" to get the coupon name; for "100积分兑换满50减10券", it
        // yields "满50减10券". If the word is absent, `index` is -1 and the substring starts at 1.
        int index = pointCoupon.indexOf("兑换");
        String content = "您已成功兑换" + pointCoupon.substring(index + 2) + "一张，在线点菜可直接使用，您也可以出示给商家验券使用。请到会员中心查看您的优惠券和剩余积分。";
        ComonDialog comonDialog = new ComonDialog(this, "兑换成功", content
                , null
                , "关闭", new CommonListener<Integer>() {
            @Override
            public void response(Integer o) {
                if (o.intValue() == 2) {
                    finish();
                }
            }
        });
        comonDialog.show();
    }

    @Override
    public void onExchangeFailure(String msg) {
        // A null message from the presenter falls back to a generic server-error text.
        String content = msg == null ? "服务器异常" : msg;
        ComonDialog comonDialog = new ComonDialog(this, "兑换失败", content
                , null
                , "关闭", new CommonListener<Integer>() {
            @Override
            public void response(Integer o) {
                if (o.intValue() == 2) {

                }
            }
        });
        comonDialog.show();

    }

    @Override
    public void startGetCouponSuccessActivity(CouponInfo couponInfo) {
        // The success screen receives the share data so the user can still share, and this
        // activity finishes so back does not return to the claimed coupon.
        Intent intent = GetCouponSuccessActivity.newIntent(shareUrl, shareContent, shareImagePath);
        intent.putExtra("success_message", couponInfo);
        startActivity(intent);
        finish();
    }

    private void initWebView() {
        // Cordova's config must be loaded before `init` reads plugin entries, whitelists and
        // preferences from it.
        Config.init(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.init(this, new IceCreamCordovaWebViewClient(this, mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden behind the loading view until handler message 1 reveals
                // it.
                mWebView.setVisibility(View.GONE);
                mAbsViewHelper.setLoadingView();
                buttonGetCoupon.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reveals the page five seconds after loading finishes, giving page scripts time
                // to send their button broadcast first.
                handler.sendEmptyMessageDelayed(1, 5000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures switch to the error view; failed images or scripts
                // leave the page as it is.
                if (request.isForMainFrame()) {
                    mAbsViewHelper.setDataError();
                    mWebView.setVisibility(View.GONE);
                }
            }
        }, mWebView.makeWebChromeClient(this), Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
    }

    private void loadView(String url) {
        // The URL is whitelisted before loading so Cordova allows navigation to it.
        Config.addWhiteListEntry(url, true);
        mWebView.loadUrl(url);
    }

    private int pointNow;//拥有的积分数

    /**
     * Runs on the main thread; `onDestroy` clears its queue so countdown ticks and the delayed
     * reveal stop with the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMER_DESC:
                    // Ticks once per second and re-posts itself while time remains: from `count`
                    // 3, it shows two more countdown texts and then "立即领取" on the third tick,
                    // making the button clickable again.
                    count--;
                    if (count > 0) {
                        String time = DateUtil.secToTime(count);
                        buttonGetCoupon.setText(time + "后领取");
                        buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        handler.sendEmptyMessageDelayed(TIMER_DESC, 1000);
                    } else {
                        buttonGetCoupon.setText("立即领取");
                        buttonGetCoupon.setBackgroundColor(Color.RED);
                        buttonGetCoupon.setClickable(true);
                    }
                    break;
                case 1:
                    LogUtils.e("webVie完成");
                    mWebView.setVisibility(View.VISIBLE);
                    mAbsViewHelper.cancelAnimation();
                    linearlayoutViewhelper.removeAllViews();
                    // Point-exchange pages override the button text here; for other coupons, the
                    // button only becomes visible, and its text comes from the page's broadcast or
                    // the countdown.
                    if (isButtonShow) {
                        buttonGetCoupon.setVisibility(View.VISIBLE);
                        if (isPointExchange && isPointEnough) {
                            buttonGetCoupon.setText("立即兑换");
                            buttonGetCoupon.setBackgroundColor(Color.RED);
                            buttonGetCoupon.setClickable(true);
                            buttonGetCoupon.setEnabled(true);
                        } else if (isPointExchange && !isPointEnough) {
                            buttonGetCoupon.setText(getString(R.string.point_not_enough));
                            buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
                            buttonGetCoupon.setClickable(false);
                        }
                    } else {
                        buttonGetCoupon.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /*微信分享*/
    @Override
    public void onClickWeiXin() {
        isQQShared = false;
        wxShare.shareImage2friend(shareUrl, shareContent, shareImagePath);
        // `mediaType` is recorded for `commitShare`: "2" for WeChat, moments and QQ, "1" for
        // Weibo, "3" for SMS; the QR code leaves the previous value.
        mediaType = "2";
    }

    /*微博*/
    @Override
    public void onClickWeiBo() {
        isQQShared = false;
        mediaType = "1";
        String content = shareContent + "\n详情请戳:" + shareUrl;
        // Weibo gets the link inside the text, because the image is sent as a bitmap rather than a
        // link card.
        shareImage(content, shareImagePath);
    }

    /*朋友圈*/
    @Override
    public void onClickPengYouQuan() {
        isQQShared = false;
        mediaType = "2";
        wxShare.shareImage2friends(shareUrl, shareContent, shareImagePath);
        String title = shareContent;
    }

    /*QQ分享*/
    @Override
    public void onClickQQ() {
        isQQShared = true;
        mediaType = "2";
        myQQShare.shareOnQQ(shareContent, shareUrl, shareImagePath);
    }

    /*短信分享*/
    @Override
    public void onClickMsg() {
        isQQShared = false;
        mediaType = "3";
        String content = shareContent + "\n详情请戳:" + shareUrl;
        mySMSShare.SendSMS(content, this);
    }

    /*二维码分享*/
    @Override
    public void onClickQrCode() {
        isQQShared = false;
        QrShare.showQRCode(this, shareUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        LogUtils.i("TAG", "weibo result :" + intent);
        // Weibo returns to this activity through a new intent; the SDK parses it and calls
        // `onResponse`, and the share menu is closed afterwards.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
        popupWindow.dismiss();
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success-activity request code is handled here; any other result is treated as a
        // possible QQ share result.
        if (requestCode == START_SUCCESS_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_CODE_SUCCESS_ACTIVITY_666) {
                finish();
            } else {
                // Coming back without the finish code, a sold-out coupon shows a disabled "已抢光"
                // button, and a running countdown keeps the button disabled and lightly greyed.
                if (remains == 0) {
                    buttonGetCoupon.setVisibility(View.VISIBLE);
                    buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    buttonGetCoupon.setText("已抢光");
                    buttonGetCoupon.setEnabled(false);
                } else {
                    if (count > 0) {
                        buttonGetCoupon.setEnabled(false);
                        buttonGetCoupon.setBackgroundColor(Color.parseColor("#d5d5d5"));
                    }
                }
            }
        } else {
            if (isQQShared) {
                myQQShare.onActivityResult(requestCode, resultCode, data);
                popupWindow.dismiss();
            }
        }
    }

    /*获取到webview URL*/
    @Override
    public void onGetWebLinkSuccess(String webLink) {
        // Used by push launches once the page URL has been looked up.
        loadView(webLink);
    }

    /*获取URL失败*/
    @Override
    public void onGetWebLinkError(String errorInfo) {
        ToastUtil.showToast("网络异常");
    }

    /*分享成功*/
    @Override
    public void shareSuccess() {
        LogUtils.i("TAG", "scan info activity");
        // A confirmed share is first recorded on the server, and the coupon is claimed only after
        // that succeeds.
        commitShare();
    }

    /*分享失败*/
    @Override
    public void shareFailure() {
        ToastUtil.showToast("分享失败");
    }

    /*取消分享*/
    @Override
    public void shareCancel() {
        ToastUtil.showToast("取消分享");
    }

    /*分享提交成功*/
    @Override
    public void commitShareSuccess() {
        LogUtils.i("TAG", "shared success");
        // The share requirement is now met, so the normal claim or exchange flow runs.
        getCoupons();
    }


    /*分享提交失败*/
    @Override
    public void commitShareFailure() {
    }

    /**
     * Cordova plugin results and messages are not supported: these hooks do nothing or return
     * null, and the host activity is the only thing exposed.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Created on first use; `onPause` discards it, and this method recreates it when plugins
        // next ask.
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers registered in `onCreate` are removed here; the visibility receiver is already
        // handled by `onStop`.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(wxreceiver);
        unregisterReceiver(logInReceiver);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            LogUtils.i("TAG", "base resp  " + baseResp.errCode);
            // 0：成功 1：取消 2：失败
            switch (baseResp.errCode) {
                case 0:
                    shareSuccess();
                    break;
                case 1:
                    shareCancel();
                    break;
                case 2:
                    shareFailure();
                    break;
            }
        }
    }

    public void shareImage(String content, String imagePath) {
        LogUtils.i("TAG", "start shared ");
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        final ImageObject imageObject = new ImageObject();
        final TextObject textObject = new TextObject();
        //将文字信息设置到textObject对象中
        textObject.text = content;

        // The request is sent only once Glide has loaded the full-size bitmap; if loading fails,
        // no Weibo request is made.
        Glide.with(App.getInstance()).load(imagePath).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                //获取bitmap对象
                imageObject.setImageObject(resource);
                //设置ImageObject对象实例到weicoMessage对象中以便与其他信息组成富文本消息
                weiboMessage.mediaObject = imageObject;
                weiboMessage.textObject = textObject;
                //将weicoMessage消息包裹到一个request对象中进行请求
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                // The current time in milliseconds serves as the transaction id for this request.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMessage;
                //发送请求消息到微博，唤起微博分享界面
                mWeiboShareAPI.sendRequest(ScanInfoActivity.this, request);
            }
        });

    }

    private int needpoint;

    public void getMemberInfo() {
        // The phone is trimmed before being used as the member key; a successful lookup adds one
        // to `isDone`, while a null array or empty first element adds nothing.
        String userPhone = LoginInfoUtil.getUserPhone().trim();
        MemberHttpRequest.fetchUserAndEntMemberInfo(userPhone, entId, new CommonRequestListener<Parcelable[]>() {
            @Override
            public void response(Parcelable[] obj) {
                if (obj == null) {
                    ToastUtil.showToast("请求会员数据失败");
                } else {
                    if (obj[0] != null) {
                        EntUserMemberInfo mUserMemberInfo = (EntUserMemberInfo) obj[0];
                        // Stored for the point check, which compares it with `needpoint` once both
                        // requests have reported.
                        pointNow = mUserMemberInfo.getPoint();
                        LogUtils.e("获取拥有的几分数 > " + pointNow);
                        isDone++;
                        if (isDone == 2) {
                            LogUtils.e("加载完成");
                            isDone = 0;
                            isEnoughToChange();
                        }
                    }
                }
            }
        });
    }

    public void getEntCoupons(String entId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("entId", entId);
        // The merchant's full coupon list is fetched to find the points this coupon costs.
        params.put("version", "2.5.3");
        final String REQUEST_URL_COUPONS = "http://m.coupon-host.example//order/getAllPrivilegeByEntId.action";
        QNHttp.postBySessionId(REQUEST_URL_COUPONS, params, new CommonCallBack<String>() {
            @Override
            public void onSuccess(final String responseInfo) {
                LogUtils.e("获取商家> " + responseInfo);
                List<CouponsDetailInfo> coupons;
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    // The `entInfo` value is itself a JSON string, so it is read as text and then
                    // parsed by Gson into the coupon list.
                    String s = object.getString("entInfo");
                    Gson gson = new Gson();
                    LogUtils.e("获try1> " + responseInfo);
                    EntCouponsInfo enyCou = gson.fromJson(s, EntCouponsInfo.class);
                    if (enyCou == null)
                        LogUtils.e("encou空的");
                    LogUtils.e("获try2> " + responseInfo);
                    coupons = enyCou.getDataList();
                    // A missing list returns without bumping `isDone`, so in that case the point
                    // check never runs from this request.
                    if (coupons == null) {
                        LogUtils.e("空的");
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.e("获取商家优惠券列表解析失败 > " + e);
                    // A parse failure still counts as this request's report, so the page can load
                    // once the member request finishes.
                    isDone++;
                    if (isDone == 2) {
                        isDone = 0;
                        isEnoughToChange();
                    }
                    return;
                }
                // Each coupon whose id matches `wapId` sets `needpoint` and bumps the counter
                // once, so duplicates can count more than once.
                for (CouponsDetailInfo couponinfo : coupons) {
                    if (wapId.equals(couponinfo.getWapId())){
                        needpoint = couponinfo.getConsumePoint();
                        LogUtils.e("获取所需积分> " + needpoint);
                        isDone++;
                        if (isDone == 2) {
                            isDone = 0;
                            isEnoughToChange();
                        }
                    }
                }
            }
            // Network failure does not bump `isDone`, so the page load that waits on it does not
            // start.
            @Override
            public void onError(Exception e) {
                LogUtils.d("获取商家优惠券列表 onFailure ");
            }

        });
    }

    public void isEnoughToChange() {
        // The user has enough points when the cost does not exceed the balance: with a cost of
        // 100, a balance of 100 is enough and 80 is not.
        if (needpoint > pointNow)
            isPointEnough = false;
        else isPointEnough = true;

        // Message launches skip the resume-and-load step entirely.
        if (from != null && from.equals("message")) {

        } else {
            // A fresh pool is created for Cordova plugins before the web view resumes; `onPause`
            // shuts it down again.
            threadPool = Executors.newCachedThreadPool();
            if (mWebView != null) {
                mWebView.handleResume(true, true);
            }
            // Without a connection, the no-network view replaces the page instead of loading it.
            if (CommonUtils.netIsConnect()) {
                if (!TextUtils.isEmpty(url))
                    loadView(url);
            } else {
                mAbsViewHelper.setNetErrorView();
                mWebView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 用于接受各种广播
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both handled actions come from broadcasts sent elsewhere in the app; other actions
            // fall through the switch.
            String action = intent.getAction();
            switch (action) {
                case "action.handle_the_button_show"://控制按钮的显示还是隐藏以及点击立即领取按钮的的动作
                    String showButton = intent.getStringExtra("showButton");
                    String showButtonTxt = intent.getStringExtra("showButtonTxt");
                    // A negative `remains` other than -1 leaves the button as it is; 0 shows a
                    // disabled sold-out button, whatever the page asked for.
                    if (remains <= 0 && remains != -1) {
                        if (remains == 0) {
                            buttonGetCoupon.setVisibility(View.VISIBLE);
                            buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
                            buttonGetCoupon.setText("已抢光");
                            buttonGetCoupon.setEnabled(false);
                        }
                    } else {
                        // "1" asks for a claim button unless `isMine` is set to something other
                        // than "0"; `showButtonTxt` "1" picks the 9-character share text that
                        // `onClick` routes to the share menu.
                        if ("1".equals(showButton))
                            if ("0".equals(isMine) || TextUtils.isEmpty(isMine)) {
                                buttonGetCoupon.setVisibility(View.VISIBLE);
                                if (showButtonTxt != null && showButtonTxt.equals("1")) {
                                    buttonGetCoupon.setBackgroundColor(Color.parseColor("#CE112D"));
                                    buttonGetCoupon.setText("立即分享领取优惠券");
                                    buttonGetCoupon.setEnabled(true);
                                } else {
                                    buttonGetCoupon.setBackgroundColor(Color.parseColor("#CE112D"));
                                    buttonGetCoupon.setText("立即领取");
                                    buttonGetCoupon.setEnabled(true);
                                }
                            } else {
                                buttonGetCoupon.setVisibility(View.GONE);
                            }
                        else if ("2".equals(showButton))
                            if ("0".equals(isMine) || TextUtils.isEmpty(isMine)) {
                                buttonGetCoupon.setVisibility(View.VISIBLE);
                                buttonGetCoupon.setBackgroundColor(Color.parseColor("#b1b1b1"));
                                buttonGetCoupon.setText("已过期");
                                buttonGetCoupon.setEnabled(false);
                            } else {
                                buttonGetCoupon.setVisibility(View.GONE);
                            }
                        else {
                            buttonGetCoupon.setVisibility(View.GONE);
                        }
                    }

                    break;
                case "action.share_success"://分享成功的广播
                    // A share confirmed by broadcast follows the same path as an SDK callback:
                    // record it on the server, then claim the coupon.
                    commitShare();
                    break;
            }
        }
    }
}
