/*
 * Shows a coupon detail page inside a Cordova web view and drives the native claim and share
 * button beneath it. onCreate picks one of three entry paths from the "from" extra: the message
 * path looks up the page link on a background thread, the UserCoupons general path takes a url
 * extra, and the default path parses an "&"-separated param string into coupon fields. loadWebView
 * turns that state into finalUrl and loads it, while the web and chrome client callbacks switch
 * between the page and a loading or error panel. Worker threads hand results back by posting
 * numbered messages to CallBackHandler, which runs on the looper that created it in onCreate.
 * MyBroadCastReceiver lets the page and other screens change the button, start a share, show a QR
 * code or close the activity.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.http.MessageAction;
import com.valmezo.nncc.http.ShareAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ShareUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情Activity
 */
public class ScanInfoActivity extends BaseActivity
        implements CordovaInterface, View.OnClickListener, IWeiboHandler.Response {
    /**
     * Created in onCreate on that thread's looper. Background work reports here: 1 load failure, 2
     * claim success, 3 limit reached, 4 claim failed, 5 countdown tick, 6 expired, plus
     * MESSAGE_QUERYLINK and FRESHEN_WEBVIEW.
     */
    protected Handler callBackHandler;
    /**
     * Set in onPageStarted; onProgressChanged measures the 20-second timeout from this moment.
     */
    protected long startTime;
    public static final String TAG = "ScanInfoActivity";
    public static final String ARGS = "param";
    /**
     * Together with the two push-count actions registered in onCreate, this action makes
     * MyBroadCastReceiver finish the activity.
     */
    public static final String FINISH_AND_JUMP_ACTION = "finish_and_jump_action";

    private TextView statusBarTV;


    /**
     * Used when starting GetCouponSuccessActivity after a claim; onActivityResult matches on it.
     */
    private final static int START_SUCCESS_ACTIVITY_REQUEST_CODE = 1110;

    /**
     * These action names are registered in onCreate and handled in MyBroadCastReceiver.
     */
    public static String HANDLE_THE_BUTTON_SHOW = "handle_the_button_show";
    public static String SHARETIPS_SHOW = "sharetips_show";
    public static String SHOW_QR_CODE = "show_qr_code";
    public static String SHARE_SUCCESS = "share_success";

    /*
	 * 查询网页链接的消息
	 */
    protected final static int MESSAGE_QUERYLINK = 100;
    /**
     * 重新加载网页的消息
     */
    protected static final int FRESHEN_WEBVIEW = 200;

    /**
     * Set true in onPageStarted and cleared by load errors, error titles and the timeout message.
     * It decides whether onPageFinished reveals the page and whether onProgressChanged checks the
     * timeout.
     */
    private boolean visitSuccess = false;//判断是否成功访问页面

    /**
     * Seconds left before the next claim is allowed. Background threads write it (getRemainTime,
     * or intervalTime from a claim), and message 5 decrements it once per second.
     */
    private int TIME_INTERVAL;//领取等待时间
    private String wapId;//微站Id
    private String entId;//企业Id
    private String couponType;//优惠券类型
    private String landmark;
    private String distance;
    private String content;
    private String intro;
    private String imagePath;
    private String entName;
    private String title = "";
    private String isMine = "";
    /**
     * Starts as the raw param extra and is rebuilt in onCreate. loadWebView rebuilds it again,
     * cutting everything from "loginName" and appending the current credentials.
     */
    private String detailParams = "";//网页访问参数
    private String webHomeUrl;
    /**
     * Defaults to -1 on the default path when the extra is absent, meaning unknown. 0 shows the
     * sold-out state, and message 2 decrements it only while it is positive.
     */
    private int remainCoupons;//剩余领取券数
    /**
     * -1 when the extra is absent; the value 1 together with from "UserCoupons" makes loadWebView
     * use url directly.
     */
    private int isGeneRal;//是否是普通优惠券
    /**
     * Comes either from the intent extra or from the link lookup posted as MESSAGE_QUERYLINK.
     */
    private String url;
    private DialogUtils progressDialog = null;
    private String from;//来源
    private Button getCouponBtn;
    private Context context;
    /**
     * Last URL passed to loadUrl. When no shareUrl was supplied, the share fallback is derived
     * from it.
     */
    private String finalUrl = "";
    private CordovaWebView appView;
    private LinearLayout llAnimation;
    private AnimationDrawable animationDrawable;
    private ImageView ivLoad;
    private TextView tvTip;
    private TextView tvReload;//重新加载
    private TextView checknet_tip_tv;
    /**
     * Set in onDestroy so a pending countdown tick does not schedule the next one.
     */
    private boolean stopTiming = false;
    private CordovaWebViewClient cordovaWebViewClient;
    /**
     * Null until a share succeeds, then "share". It changes the label restored when the countdown
     * ends and is passed to the success screen, defaulting to "get".
     */
    private String shareOrGet = null;
    /**
     * 0 means onResume must load the page. onPageFinished sets it to 1 after a successful load.
     * onPageStarted, onDestroy and the refresh_first_fragment broadcast reset it to 0.
     */
    private int showCount = 0;
    private boolean isPrize = false;//是否分享有钱拿
    private String shareUrl;//分享地址

    /**
     * Recreated on resume, on the link message and on result code 1, and shut down and nulled in
     * onPause. getThreadPool therefore hands Cordova null between pause and resume.
     */
    private ExecutorService threadPool;
    private String coupon_qr_code = "";
    private LinearLayout rightButtonLayout;
    /**
     * Created only on the default entry path and filled from a successful claim response before
     * message 2 reads it.
     */
    private HashMap<String, String> couponInfoMap;
    private LinearLayout bottomLayout;
    /**
     * True when sharing started from the title bar. In that case a successful share does not
     * trigger a claim.
     */
    private boolean isTitleShare = false;//是否是点击标题栏的分享

    /**
     * Request code used when GetCouponFromShake sends a logged-out user to the login screen.
     */
    private int LOGIN_GOR_GET_COUPON = 11;
    private AlertDialog dialog = null;

    @SuppressLint("InlinedApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_info);
        // The receiver is registered with a permission, so only senders holding it reach
        // MyBroadCastReceiver. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_AND_JUMP_ACTION);
        filter.addAction(HANDLE_THE_BUTTON_SHOW);
        filter.addAction("refresh_first_fragment");
        filter.addAction("channelpush.couponsreceived.counts");
        filter.addAction("channelpush.couponsused.counts");
        filter.addAction(SHOW_QR_CODE);
        filter.addAction(SHARETIPS_SHOW);
        filter.addAction(SHARE_SUCCESS);
        myBroadCastReceiver = new MyBroadCastReceiver();
        this.registerReceiver(myBroadCastReceiver, filter, "com.valmezo.nncc.permission.BROADCAST", null);

        // The Weibo share API is registered before any share. When the activity is recreated, the
        // launching intent is replayed so a pending share result still reaches onResponse.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        // Bound to the looper of the thread running onCreate, so handleMessage can update views
        // that background threads must not touch.
        callBackHandler = new CallBackHandler(Looper.myLooper());
        statusBarTV = (TextView) findViewById(R.id.status_bar);
        // On KitKat and later the status bar is made translucent. The placeholder view is sized to
        // the status bar height so the title bar is not drawn under it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }
        // Starting at 0 makes the first onResume load the page.
        showCount = 0;
        layout_title = findViewById(R.id.include_title);
        layout_title.setVisibility(View.VISIBLE);

        appView = (CordovaWebView) findViewById(R.id.appView);
        llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvReload = (TextView) findViewById(R.id.tvReload);
        tvReload.setOnClickListener(this);
        checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);


        back_btn = (LinearLayout) findViewById(R.id.back_btn_lay);
        title_name = (TextView) findViewById(R.id.title_name);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(this);

        rightLayout = (LinearLayout) findViewById(R.id.right_lay);
        rightLayout.setVisibility(View.VISIBLE);
        homeButton = (ImageButton) findViewById(R.id.home_btn);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        homeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        getCouponBtn = (Button) findViewById(R.id.get_coupon_btn);
        getCouponBtn.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        rightButtonLayout = (LinearLayout) findViewById(R.id.layout_title_btn);
        rightButtonLayout.setVisibility(View.GONE);
        context = this;
        // Credentials read here go into detailParams. loadWebView reads them again, so a later
        // login still reaches the URL.
        LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
        final String phoneNumber = loginInfo.getPhoneNumber();
        final String key = loginInfo.getPassword();
        from = getIntent().getStringExtra("from");
        isGeneRal = getIntent().getIntExtra("isGeneRal", -1);
        //判断是否是来自于消息/优惠券列表界面(普通优惠)
        if (from != null && from.equals("message")) {
            final String detailsId = getIntent().getStringExtra("detailsId");
            final String couponType = getIntent().getStringExtra("couponType");
            final Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("detailsId", detailsId);
            paramMap.put("couponType", couponType);

            // The link lookup is a network call, so it runs off the main thread and posts its
            // result as MESSAGE_QUERYLINK. onResume skips loading for this path, so the page
            // appears only once this message is handled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MESSAGE_QUERYLINK;
                    msg.obj = MessageAction.queryWebLinkAction(ScanInfoActivity.this, paramMap);
                    callBackHandler.sendMessage(msg);
                }
            }).start();
            shareButton.setVisibility(View.INVISIBLE);
        } else if (from != null && from.equals("UserCoupons") && isGeneRal == 1) {
            shareButton.setVisibility(View.INVISIBLE);
            url = getIntent().getStringExtra("url");
        } else {
            // Default path: param is a query-like string such as "wapId=7&entId=3&...", and each
            // "&" segment is checked against every key below.
            remainCoupons = getIntent().getIntExtra("remainCoupons", -1);
            detailParams = getIntent().getStringExtra("param");
            LogUtils.e(TAG, "查看详情:" + detailParams);
            String[] params = detailParams.split("&");
            for (int i = 0; i < params.length; i++) {
                // Only wapId is matched by prefix. The other keys use contains, so one segment
                // whose text includes several key names sets each of those fields.
                if (params[i].startsWith("wapId=")) {

                    // split drops trailing empty strings, so "wapId=" gives one element and the
                    // field becomes "". Only the text between the first and second "=" is kept, so
                    // "a=b=c" yields "b".
                    if (params[i].split("=").length > 1) {
                        wapId = params[i].split("=")[1];
                    } else {
                        wapId = "";
                    }
                }
                if (params[i].contains("entId")) {

                    if (params[i].split("=").length > 1) {
                        entId = params[i].split("=")[1];
                    } else {
                        entId = "";
                    }
                    // Rebuilt each time an entId segment is seen, using the current entId and
                    // credentials.
                    webHomeUrl = "http://m.qncloud.cn/" + entId + "?channel=2&phoneNumber=" + phoneNumber + "&key=" + key;
                }
                if (params[i].contains("couponType")) {
                    if (params[i].split("=").length > 1) {
                        couponType = params[i].split("=")[1];
                    } else {
                        couponType = "";
                    }
                }
                // The whole segment, including its "shareUrl=" prefix, is kept here. The prefix is
                // stripped right before sharing or claiming.
                if (params[i].contains("shareUrl")) {
                    shareUrl = params[i];
                }

                if (params[i].contains("isMine")) {

                    if (params[i].split("=").length > 1) {
                        isMine = params[i].split("=")[1];
                    } else {
                        isMine = "";
                    }
                }
                if (params[i].contains("content")) {
                    if (params[i].split("=").length > 1) {
                        content = params[i].split("=")[1];
                    } else {
                        content = "";
                    }
                }
                if (params[i].contains("distance")) {
                    if (params[i].split("=").length > 1) {
                        distance = params[i].split("=")[1];
                    } else {
                        distance = "";
                    }
                }
                if (params[i].contains("landmark")) {
                    if (params[i].split("=").length > 1) {
                        landmark = params[i].split("=")[1];
                    } else {
                        landmark = "";
                    }
                }
                if (params[i].contains("intro")) {
                    if (params[i].split("=").length > 1) {
                        intro = params[i].split("=")[1];
                    } else {
                        intro = "";
                    }
                }
                if (params[i].contains("imagePath")) {
                    if (params[i].split("=").length > 1) {
                        imagePath = params[i].split("=")[1];
                        // Relative image paths are turned into absolute ones on the same site so
                        // the share sheet can fetch them.
                        if (!imagePath.startsWith("http:")) {
                            imagePath = "http://m.qncloud.cn/" + imagePath;
                        }
                    } else {
                        imagePath = "";
                    }
                }
                if (params[i].contains("entName")) {
                    if (params[i].split("=").length > 1) {
                        entName = params[i].split("=")[1];
                    } else {
                        entName = "";
                    }
                }
                if (params[i].contains("title")) {
                    if (params[i].split("=").length > 1) {
                        title = params[i].split("=")[1];
                    } else {
                        title = "";
                    }
                }
            }
            // The first three segments are kept in order, then the parsed couponType, a fixed
            // channel and the credentials are appended, which requires at least three segments.
            // Example: "wapId=7&entId=3&x=1&couponType=2" becomes
            // "wapId=7&entId=3&x=1&couponType=2&channel=1&loginName=<phone>&key=<password>".
            detailParams = params[0] + "&" + params[1] + "&" + params[2] + "&couponType=" + couponType + "&channel=1";
            detailParams = detailParams + "&loginName=" + phoneNumber + "&key=" + key;
            // For coupons that are not the user's ("0"), the right title area stays and the home
            // button shows only when opened from discovery. Any other isMine value hides the whole
            // right area.
            if ("0".equals(isMine)) {
                if (getIntent().getBooleanExtra("fromDiscovery", false)) {
                    homeButton.setVisibility(View.VISIBLE);
                } else {
                    homeButton.setVisibility(View.GONE);
                }
            } else {
                rightLayout.setVisibility(View.GONE);
            }
            //这里要判断倒计时
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                    final String phoneNumber = loginInfo.getPhoneNumber();
                    TIME_INTERVAL = LoginAction.getRemainTime(ScanInfoActivity.this, entId, wapId, phoneNumber);
                    if (TIME_INTERVAL > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!callBackHandler.hasMessages(5)) {
                                    getCouponBtn.setEnabled(false);
                                    getCouponBtn.setBackgroundColor(Color.parseColor("#d5d5d5"));
                                    callBackHandler.sendEmptyMessage(5);
                                }
                            }
                        });
                    }
                }
            }).start();
            couponInfoMap = new HashMap<String, String>();
        }


        // Cordova's config must be initialised before loadWebView adds whitelist entries.
        Config.init(this);

        appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Maps the plugin service name to its class so page JavaScript can call it through
        // Cordova.
        appView.pluginManager.addService("FinishActivityPlugin", "com.valmezo.nncc.plugin.FinishActivityPlugin");
        cordovaWebViewClient = new CordovaWebViewClient(this, appView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Network images are blocked while the page loads and unblocked in onPageFinished,
                // so text renders first.
                appView.getSettings().setBlockNetworkImage(true);
                startTime = System.currentTimeMillis();
                // Resetting here means that an onResume arriving mid-load loads the page again.
                showCount = 0;
                LogUtils.e("onPageStarted " + hideKey(url));
                // Assumed successful at start. onReceivedError, an error title or the timeout
                // message clear this before onPageFinished checks it.
                visitSuccess = true;
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                if (context != null) {
                    animationDrawable.start();
                }
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e("onPageFinished " + hideKey(url));
                appView.getSettings().setBlockNetworkImage(false);
                ivLoad.clearAnimation();
                //这里无法判断是否是界面缩小了倍数来空白的错误界面
                if (visitSuccess) {
                    llAnimation.setVisibility(View.GONE);
                    appView.setVisibility(View.VISIBLE);
                    showCount = 1;
                }
                //在这里判断是否灰化领取按钮
                if (("2".equals(couponType) || "6".equals(couponType))
                        && "0".equals(isMine) && appView.getVisibility() == View.VISIBLE && !titleName.contains("500") && !titleName.contains("Error") && !titleName.contains("502") && !titleName.contains("找不到网页") && !titleName.contains("错误")) {
                    if (TIME_INTERVAL > 0 && !callBackHandler.hasMessages(5)) {
                        getCouponBtn.setEnabled(false);
                        getCouponBtn.setBackgroundColor(Color.parseColor("#d5d5d5"));
                        callBackHandler.sendEmptyMessage(5);
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.e("onReceivedError " + hideKey(failingUrl));
                // Any load error hides the page and shows the error panel with the reload link.
                visitSuccess = false;
                ivLoad.clearAnimation();
                appView.setVisibility(View.INVISIBLE);
                llAnimation.setVisibility(View.VISIBLE);
                tvTip.setText(getResources().getString(R.string.load_erro));
                tvReload.setVisibility(View.VISIBLE);
                ivLoad.setBackgroundResource(R.drawable.bg_erro);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        };
        appView.setWebViewClient(cordovaWebViewClient);
        appView.setWebChromeClient(new CordovaChromeClient(this, appView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d(TAG, "ScanInfoActivity title==" + title);
                // Stored for onPageFinished and the reload button. A title containing "500",
                // "502", "Error" or either Chinese error phrase is treated as a failed load: a
                // generic title is set and the error panel is shown.
                titleName = title;
                if (!title.contains("500") && !title.contains("Error") && !title.contains("502") && !title.contains("找不到网页") && !title.contains("错误")) {
                    title_name.setText(title);
                } else {
                    title_name.setText("优惠详情");
                    visitSuccess = false;
                    ivLoad.clearAnimation();
                    appView.setVisibility(View.INVISIBLE);
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.load_erro));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.bg_erro);

                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                //页面加载超时则显示加载失败
                if (visitSuccess) {
                    long time = System.currentTimeMillis() - startTime;
                    if (time > 20000 && progress < 100) {
                        LogUtils.i(TAG, "超时:progress=" + progress + "   time=" + time);
                        callBackHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
        // Shown while a claim request is in flight; every claim result message cancels it.
        progressDialog = new DialogUtils(getActivity(), R.style.LoadStyle);
        progressDialog.setTitle("优惠券正在路上，请稍候");
        // Downloads are not handled in the web view; the URL is handed to the system through
        // ACTION_VIEW.
        appView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  //交给系统打开下载链接
                startActivity(intent);
            }

        });
    }

    /**
     * 日志中隐藏密码参数
     */
    private static String hideKey(String url) {
        // Masks every key value before logging. Example: "x.action?loginName=1&key=abc&y=2"
        // becomes "x.action?loginName=1&key=***&y=2".
        return url == null ? null : url.replaceAll("key=[^&]*", "key=***");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo delivers share results back through a new intent to this activity, which then
        // reach onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是来自消息栏就不用加载Webview
        if (from == null || !from.equals("message")) {
            // A fresh pool is needed because onPause shuts down the previous one.
            threadPool = Executors.newCachedThreadPool();
            if (appView != null) {
                appView.handleResume(true, true);
            }
            // When returning to an already loaded page, the web view is only resumed, not
            // reloaded.
            if (showCount == 0) {
                loadWebView();
            }
        }
    }

    /**
     * Webview的加载
     */
    public void loadWebView() {
        // When offline, the no-network panel is shown instead of loading.
        if (CommonUtils.netIsConnect(context)) {
            if (from != null && from.equals("message")) {
                // A null url means the link lookup returned nothing, so message 1 shows the error
                // panel.
                if (url == null) {
                    callBackHandler.sendEmptyMessage(1);
                    return;
                }
                finalUrl = url;
            } else if (from != null && from.equals("UserCoupons") && isGeneRal == 1) {
                finalUrl = url;
            } else {
                LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                String phoneNumber = loginInfo.getPhoneNumber();
                String key = loginInfo.getPassword();
                // Everything from "loginName" onward is replaced so a login change is reflected.
                // Example: "wapId=7&...&loginName=old&key=x" becomes
                // "wapId=7&...&loginName=<phone>&key=<password>".
                String param1 = detailParams.split("loginName")[0];
                detailParams = param1 + "loginName=" + phoneNumber + "&key=" + key;
                // isMine "1" selects the "my coupon" detail action; any other value loads the
                // public detail action.
                if ("1".equals(isMine)) {
                    finalUrl = "https://m.qncloud.cn/myPriDetail.action?" + detailParams;
                } else {
                    finalUrl = "https://m.qncloud.cn/priDetail.action?" + detailParams;
                }
            }
            LogUtils.d(TAG, "finalUrl===" + hideKey(finalUrl));
            // The URL is added to Cordova's whitelist so the web view is allowed to load it.
            Config.addWhiteListEntry(finalUrl, true);
            appView.loadUrl(finalUrl, 4000);
            // History is cleared a second after loading starts, so back navigation does not return
            // to a previously loaded page.
            appView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appView.clearHistory();
                }
            }, 1000);
        } else {
            ivLoad.clearAnimation();
            appView.setVisibility(View.INVISIBLE);
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.no_network));
            checknet_tip_tv.setVisibility(View.VISIBLE);
            tvReload.setVisibility(View.VISIBLE);
            ivLoad.setBackgroundResource(R.drawable.no_network_img);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The web view is paused, and its cache is cleared a second later, in line with the
        // no-cache mode set in onCreate.
        if (appView != null) {
            appView.handlePause(true);
            appView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appView.clearCache(true);
                }
            }, 1000);
        }
        // Shut down here and recreated on the next resume.
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain and releases the receiver and web view.
        stopTiming = true;
        if (myBroadCastReceiver != null) {
            this.unregisterReceiver(myBroadCastReceiver);
        }
        if (appView != null) {
            appView.handleDestroy();
        }
        showCount = 0;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request code 1 resumes the web view with a new pool and reloads, the same steps as
            // MESSAGE_QUERYLINK.
            case 1:
                threadPool = Executors.newCachedThreadPool();
                if (appView != null) {
                    appView.handleResume(true, true);
                }
                loadWebView();
                break;
            // Result code 666 from the success screen closes this activity. Otherwise the button
            // shows sold out if the claim used the last coupon, or restarts the countdown.
            case START_SUCCESS_ACTIVITY_REQUEST_CODE://领优惠券后的结果
                if (resultCode == 666) {
                    finish();
                } else {
                    if (remainCoupons == 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        getCouponBtn.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        getCouponBtn.setText("已抢光");
                        getCouponBtn.setEnabled(false);
                    } else {
                        if (TIME_INTERVAL > 0 && !callBackHandler.hasMessages(5)) {
                            getCouponBtn.setEnabled(false);
                            getCouponBtn.setBackgroundColor(Color.parseColor("#d5d5d5"));
                            callBackHandler.sendEmptyMessage(5);
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
                                       int requestCode) {
    }

    /**
     * Cordova plugins run background work on this pool, which is null while the activity is
     * paused.
     */
    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvReload:
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);
                checknet_tip_tv.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                // If the last title was an error page, the current page is reloaded. Otherwise
                // loadWebView rebuilds the URL, which also covers the offline and timeout cases.
                if (titleName != null && (titleName.contains("500") || titleName.contains("Error") || titleName.contains("502") || titleName.contains("找不到网页") || titleName.contains("错误"))) {
                    appView.reload();
                } else {
                    loadWebView();
                }
                break;
            case R.id.get_coupon_btn:
                // The label decides the action. A label containing "分享" (set by the broadcast or
                // countdown) opens the share sheet, and the claim follows a successful share. Any
                // other label claims directly.
                String text = getCouponBtn.getText().toString();
                if (text != null && text.contains("分享")) {
                    LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                    String phoneNumber = loginInfo.getPhoneNumber();
                    String password = loginInfo.getPassword();
                    // Empty credentials send the user to the login screen instead of sharing.
                    if (phoneNumber.equals("") || password.equals("")) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        isTitleShare = false;
                        if (imagePath != null && !imagePath.contains("http://m.qncloud.cn")) {
                            imagePath = "http://m.qncloud.cn/" + imagePath;
                        }
                        // The raw "shareUrl=" prefix from the param string is removed. Without a
                        // supplied URL, finalUrl is reused with priDetail renamed privilegeDetail
                        // and only its first two parameters kept. Example:
                        // ".../priDetail.action?wapId=7&entId=3&x=1" becomes
                        // ".../privilegeDetail.action?wapId=7&entId=3".
                        if (shareUrl != null) {
                            shareUrl = shareUrl.replace("shareUrl=", "");
                        }
                        if (shareUrl == null || shareUrl.equals("")) {
                            shareUrl = finalUrl.replace("priDetail", "privilegeDetail");
                            String[] shareUrlParam = shareUrl.split("&");
                            shareUrl = shareUrlParam.length > 1 ? shareUrlParam[0] + "&" + shareUrlParam[1] : shareUrl;
                        }
                        LogUtils.d(TAG, "shareUrl===" + shareUrl);
                        LogUtils.d(TAG, "imagePath===" + imagePath);
                        // The bottom button passes true to showShare and the title-bar button
                        // passes false.
                        ShareUtils.init(this, title, entName, content, imagePath, shareUrl, 1, mWeiboShareAPI);
                        ShareUtils.showShare(true);
                    }
                } else {
                    GetCouponFromShake(false);
                }
                break;
            case R.id.back_btn_lay:
                finish();
                break;
            case R.id.share_btn:
                // Marks a title-bar share so onResponse and SHARE_SUCCESS do not start a claim
                // afterwards.
                isTitleShare = true;
                if (imagePath != null && !imagePath.contains("http://m.qncloud.cn")) {
                    imagePath = "http://m.qncloud.cn/" + imagePath;
                }
                if (shareUrl != null) {
                    shareUrl = shareUrl.replace("shareUrl=", "");
                }
                if (shareUrl == null || shareUrl.equals("")) {
                    shareUrl = finalUrl.replace("priDetail", "privilegeDetail");
                    String[] shareUrlParam = shareUrl.split("&");
                    shareUrl = shareUrlParam.length > 1 ? shareUrlParam[0] + "&" + shareUrlParam[1] : shareUrl;
                }
                LogUtils.d(TAG, "shareUrl===" + shareUrl);
                LogUtils.d(TAG, "imagePath===" + imagePath);
                ShareUtils.init(this, title, entName, content, imagePath, shareUrl, 1, mWeiboShareAPI);
                ShareUtils.showShare(false);
                break;
            case R.id.home_btn:
                // Opens the merchant's page for the entId parsed from param.
                context.startActivity(MerchantCouponsActivity.newIntent(context, entId, "HOMEPAGE_FRAGMENT", "", "", ""));
                break;
            default:
                break;
        }

    }

    /**
     * 摇一摇领取优惠券
     */
    private void GetCouponFromShake(final boolean isShare) {
        // A claim requires stored credentials. Without them, the login screen is opened for a
        // result instead.
        LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
        final String phoneNumber = loginInfo.getPhoneNumber();
        final String password = loginInfo.getPassword();
        if (!phoneNumber.equals("") && !password.equals("")) {
            progressDialog.showMethod();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("dphoneNumber", phoneNumber);
                    param.put("entId", entId);
                    param.put("wapId", wapId);
                    // A claim that follows a share sends two extra flags.
                    if (isShare) {
                        param.put("shareObtain", "1");
                        param.put("share", "1");
                    }
                    JSONObject returnObject = LoginAction.getCouponFromShake(getActivity(), param);
                    String returnCode = "";
                    // Result codes are mapped to handler messages: "0" → 2 (success), "1" → 3
                    // (limit reached), "5" → 6 (expired), anything else → 4 (failed). A null
                    // response leaves returnCode "" and yields message 4. If parsing fails after
                    // returnCode is read as "0", message 2 is still sent with whatever
                    // couponInfoMap already holds.
                    if (returnObject != null && returnObject.has("returnCode")) {
                        try {
                            returnCode = returnObject.getString("returnCode");
                            if (returnCode.equals("0")) {
                                TIME_INTERVAL = Integer.valueOf(returnObject.getString("intervalTime"));

                                String info = returnObject.getString("info");
                                JSONObject object = null;
                                if (info != null) {
                                    // info is itself a JSON string whose fields fill couponInfoMap
                                    // for the success screen.
                                    object = new JSONObject(info);
                                }
                                if (object != null) {
                                    couponInfoMap.put("name", object.getString("title"));
                                    couponInfoMap.put("img_path", object.getString("img_path"));
                                    couponInfoMap.put("intro", object.getString("intro"));
                                    couponInfoMap.put("end_date", object.getString("end_date"));
                                    couponInfoMap.put("coupon_detail", object.getString("coupon_detail"));
                                    couponInfoMap.put("privilege_type", object.getString("privilege_type"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (returnCode.equals("0")) {
                        msg.what = 2;
                        callBackHandler.sendMessage(msg);
                    } else if (returnCode.equals("1")) {
                        msg.what = 3;
                        callBackHandler.sendMessage(msg);
                    } else if (returnCode.equals("5")) {
                        msg.what = 6;
                        callBackHandler.sendMessage(msg);
                    } else {
                        msg.what = 4;
                        callBackHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("from", "shakedialog");
            startActivityForResult(intent, LOGIN_GOR_GET_COUPON);
        }
    }


    /**
     * 显示二维码图片信息
     *
     * @param bitmap
     */
    private void showQRCode(Bitmap bitmap) {
        // The dialog is created and shown first, then its window content is replaced with the
        // inflated layout. Tapping the image closes it, and so does touching outside.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.qr_code_imageview);
        imageView.setImageBitmap(bitmap);
        dialog = new AlertDialog.Builder(this, R.style.QRDialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Decodes a Base64 string into a bitmap and shows it in the QR dialog. A decoding exception is
     * caught and null is returned.
     */
    public Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            showQRCode(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * An instance is exposed to page JavaScript under the name "Android" when a SHOW_QR_CODE
     * broadcast carries a code.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        public void showQrCode(String toast) {
        }
    }

    /**
     * Runs every message on the looper it was given, so worker results can update views.
     */
    private class CallBackHandler extends Handler {

        public CallBackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (getActivity() != null) {
                switch (msg.what) {
                    case MESSAGE_QUERYLINK:
                        // Stores the looked-up link, then resumes and loads the way onResume
                        // would, since onResume skipped this path.
                        url = (String) msg.obj;
                        threadPool = Executors.newCachedThreadPool();
                        if (appView != null) {
                            appView.handleResume(true, true);
                        }
                        loadWebView();
                        break;
                    // Timeout or missing link: the page is hidden and the error panel with the
                    // reload link is shown.
                    case 1:
                        LogUtils.i(TAG, "重新加载吧！");
                        visitSuccess = false;
                        ivLoad.clearAnimation();
                        appView.setVisibility(View.INVISIBLE);
                        llAnimation.setVisibility(View.VISIBLE);
                        tvTip.setText(getResources().getString(R.string.load_erro));
                        tvReload.setVisibility(View.VISIBLE);
                        ivLoad.setBackgroundResource(R.drawable.bg_erro);
                        break;
                    case 2: {
                        progressDialog.cancelMethod();
                        // The count is lowered only while positive, so -1 (unknown) stays unknown.
                        // A value that reaches 0 here produces the sold-out state in
                        // onActivityResult.
                        if (remainCoupons > 0) {
                            remainCoupons--;
                        }
                        Intent i = new Intent(Constant.GET_COUPON_SUCCESS_BROADCAST);
                        sendBroadcast(i);
                        Intent intent = new Intent(getActivity(), GetCouponSuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", couponInfoMap.get("img_path"));
                        bundle.putString("name", couponInfoMap.get("name"));
                        bundle.putString("intro", couponInfoMap.get("intro"));
                        bundle.putString("distance", distance);
                        bundle.putString("landmark", landmark);
                        bundle.putString("end_date", couponInfoMap.get("end_date"));
                        bundle.putString("wapId", wapId);
                        bundle.putString("entId", entId);
                        bundle.putString("couponType", couponType);
                        bundle.putString("content", content);
                        bundle.putString("title", title);
                        // Same share URL fallback as the share buttons, so the success screen can
                        // offer sharing.
                        if (shareUrl != null) {
                            shareUrl = shareUrl.replace("shareUrl=", "");
                        }
                        if (shareUrl == null || shareUrl.equals("")) {
                            shareUrl = finalUrl.replace("priDetail", "privilegeDetail");
                            String[] shareUrlParam = shareUrl.split("&");
                            shareUrl = shareUrlParam[0] + "&" + shareUrlParam[1];
                        }
                        bundle.putString("shareUrl", shareUrl);
                        bundle.putString("coupon_detail", couponInfoMap.get("coupon_detail"));
                        bundle.putString("privilege_type", couponInfoMap.get("privilege_type"));
                        bundle.putString("shareOrGet", shareOrGet == null ? "get" : shareOrGet);
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, START_SUCCESS_ACTIVITY_REQUEST_CODE);
                        break;
                    }
                    case 3:
                        progressDialog.cancelMethod();
                        ToastUtil.showToast("您已达到该优惠券的领取上限，换其他券试试吧", getActivity());
                        break;
                    case 4:
                        progressDialog.cancelMethod();
                        ToastUtil.showToast("优惠券领取失败，请重试", getActivity());
                        break;
                    // Each tick decrements first, so with TIME_INTERVAL 3 the label shows 2 and
                    // then 1, and the third tick re-enables the button. The next tick is scheduled
                    // one second later unless the activity is destroyed. At 0 the label is
                    // restored according to shareOrGet.
                    case 5:
                        LogUtils.d("TIME_INTERVAL");
                        TIME_INTERVAL--;
                        if (TIME_INTERVAL > 0) {
                            getCouponBtn.setEnabled(false);
                            getCouponBtn.setText(DateUtil.secToTime(TIME_INTERVAL) + "之后再领");
                            getCouponBtn.setBackgroundColor(Color.parseColor("#d5d5d5"));
                            if (!stopTiming) {
                                final Message message = callBackHandler.obtainMessage(5);
                                callBackHandler.sendMessageDelayed(message, 1000);
                            }
                        } else {
                            if ("share".equals(shareOrGet)) {
                                getCouponBtn.setText("立即分享领取优惠券");
                            } else {
                                getCouponBtn.setText("立即领取");
                            }
                            getCouponBtn.setBackgroundColor(getResources().getColor(R.color.checked));
                            getCouponBtn.setEnabled(true);
                        }
                        break;
                    case 6:
                        progressDialog.cancelMethod();
                        ToastUtil.showToast("您领取的优惠券已经过期", getActivity());
                        break;
                    case FRESHEN_WEBVIEW:
                        loadWebView();
                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * Weibo share result. errCode 0 is success, 1 cancelled and 2 failed.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                // For a prize share, the share is reported to the server in the background, and a
                // result of 1 reloads the page through FRESHEN_WEBVIEW.
                if (isPrize) {
                    final Map<String, String> paramMap = new HashMap<String, String>();
                    LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                    String phoneNumber = loginInfo.getPhoneNumber();
                    paramMap.put("pic_url", imagePath);
                    paramMap.put("share_url", shareUrl);
                    paramMap.put("call_url", shareUrl);
                    paramMap.put("entId", entId);
                    paramMap.put("activityType", "1");
                    paramMap.put("wapId", wapId);
                    paramMap.put("content", content);
                    paramMap.put("loginName", phoneNumber);
                    paramMap.put("mediaType", ShareUtils.mediaType);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (ShareAction.shareSuccessAction(ScanInfoActivity.this, paramMap) == 1) {
                                callBackHandler.sendEmptyMessage(FRESHEN_WEBVIEW);
                            }
                        }
                    }).start();
                }
                shareOrGet = "share";
                // A share that is neither a prize share nor a title-bar share counts as "share to
                // claim", so the claim runs with the share flags.
                if (!isPrize && !isTitleShare) {
                    GetCouponFromShake(true);
                }
                break;
            case 1:
                Toast.makeText(this, "分享已取消", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }


    private MyBroadCastReceiver myBroadCastReceiver;
    private ImageButton shareButton;
    private ImageButton homeButton;
    private LinearLayout rightLayout;
    private LinearLayout back_btn;
    private TextView title_name;
    private View layout_title;
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Starts as "" so the error-marker checks in onPageFinished and the reload button work before
     * any title arrives.
     */
    protected String titleName = "";//网页标题
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of these three actions closes the activity.
            if (action.equals(FINISH_AND_JUMP_ACTION) || action.equals("channelpush.couponsreceived.counts") || action.equals("channelpush.couponsused.counts")) {
                finish();
            } else if (action.equals(HANDLE_THE_BUTTON_SHOW)) {
                String showButton = intent.getStringExtra("showButton");
                String showButtonTxt = intent.getStringExtra("showButtonTxt");
                // The claim button shows only while coupons remain or the count is unknown (-1),
                // and only for coupons that are not the user's. showButton "1" enables it, with
                // the share label when showButtonTxt is "1"; "2" marks it expired; other values
                // hide it. remainCoupons keeps its field default of 0 on the message and
                // UserCoupons paths, so there this broadcast takes the sold-out branch.
                if (remainCoupons > 0 || remainCoupons == -1) {
                    if ("1".equals(showButton) && ("0".equals(isMine) || "".equals(isMine))) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (showButtonTxt != null && showButtonTxt.equals("1")) {
                            getCouponBtn.setBackgroundColor(Color.parseColor("#CE112D"));
                            getCouponBtn.setText("立即分享领取优惠券");
                            getCouponBtn.setEnabled(true);
                        } else {
                            getCouponBtn.setBackgroundColor(Color.parseColor("#CE112D"));
                            getCouponBtn.setText("立即领取");
                            getCouponBtn.setEnabled(true);
                        }
                    } else if ("2".equals(showButton) && ("0".equals(isMine) || "".equals(isMine))) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        getCouponBtn.setBackgroundColor(Color.parseColor("#b1b1b1"));
                        getCouponBtn.setText("已过期");
                        getCouponBtn.setEnabled(false);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else if (remainCoupons == 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    getCouponBtn.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    getCouponBtn.setText("已抢光");
                    getCouponBtn.setEnabled(false);
                }
            } else if (action.equals("refresh_first_fragment")) {

                // Forces the next onResume to load the page again.
                showCount = 0;
            } else if (action.equals(SHARE_SUCCESS)) {
                // Runs the same steps as a successful Weibo share in onResponse, without the
                // toast.
                if (isPrize) {
                    final Map<String, String> paramMap = new HashMap<String, String>();
                    LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                    String phoneNumber = loginInfo.getPhoneNumber();
                    paramMap.put("pic_url", imagePath);
                    paramMap.put("share_url", shareUrl);
                    paramMap.put("call_url", shareUrl);
                    paramMap.put("entId", entId);
                    paramMap.put("activityType", "1");
                    paramMap.put("wapId", wapId);
                    paramMap.put("content", content);
                    paramMap.put("loginName", phoneNumber);
                    paramMap.put("mediaType", ShareUtils.mediaType);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (ShareAction.shareSuccessAction(ScanInfoActivity.this, paramMap) == 1) {
                                callBackHandler.sendEmptyMessage(FRESHEN_WEBVIEW);
                            }
                        }
                    }).start();
                }
                shareOrGet = "share";
                if (!isPrize && !isTitleShare) {
                    GetCouponFromShake(true);
                }
            } else if (action.equals(SHARETIPS_SHOW)) {
                // Starts a prize share. Setting isPrize makes a successful share report to the
                // server and reload the page instead of claiming a coupon.
                LoginInfo loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
                String phoneNumber = loginInfo.getPhoneNumber();
                String password = loginInfo.getPassword();
                if (phoneNumber.equals("") || password.equals("")) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                } else {
                    isTitleShare = false;
                    isPrize = true;
                    if (imagePath != null && !imagePath.contains("http://m.qncloud.cn")) {
                        imagePath = "http://m.qncloud.cn/" + imagePath;
                    }
                    if (shareUrl != null) {
                        shareUrl = shareUrl.replace("shareUrl=", "");
                    }
                    if (shareUrl == null || shareUrl.equals("")) {
                        shareUrl = finalUrl.replace("priDetail", "privilegeDetail");
                        String[] shareUrlParam = shareUrl.split("&");
                        shareUrl = shareUrlParam[0] + "&" + shareUrlParam[1];
                    }
                    LogUtils.d(TAG, "shareUrl===" + shareUrl);
                    LogUtils.d(TAG, "imagePath===" + imagePath);
                    ShareUtils.init(ScanInfoActivity.this, title, entName, content, imagePath, shareUrl, 1, mWeiboShareAPI);
                    ShareUtils.showShare(true);
                }

            } else if (action.equals(SHOW_QR_CODE)) {
                // A QR code string in the intent causes the JavaScript interface to be registered
                // on the web view.
                coupon_qr_code = intent.getStringExtra("showQrCode");
                if (coupon_qr_code != null) {
                    appView.addJavascriptInterface(new WebAppInterface(ScanInfoActivity.this), "Android");
                }
            }
        }
    }
}
