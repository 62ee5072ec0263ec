/*
 * Shows one merchant's page: header image, name, phone, address, opening hours, favourite state,
 * three ordering entry points and a coupon list, keyed by the merchant id and table extras packed
 * by newIntent. onCreate must run initListener before initView, because the scroll view's alpha
 * listener is read from a field there, and initView before initData, because every callback writes
 * straight into the found views. initData first replays any cached merchant JSON from the local
 * database through the same merchant callback, then requests fresh merchant info. Every merchant
 * callback in turn requests the coupon list, whose callback fills the adapter and the
 * return-coupon banner. The field result holds the latest merchant reply for the clicks and the
 * alpha listener, and isCollect holds the favourite toggle state.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.CouponsAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.db.DatabaseOperation;
import com.valmezo.nncc.http.CouponsHttp;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.http.UserHttpRequest;
import com.valmezo.nncc.listener.AddCollectionListener;
import com.valmezo.nncc.listener.CancelCollectionListener;
import com.valmezo.nncc.listener.GetCouponsListener;
import com.valmezo.nncc.listener.GetMerchantCouponsListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.home.CouponsDetailInfo;
import com.valmezo.nncc.models.CouponsResult;
import com.valmezo.nncc.models.MerchantCoouponsResult;
import com.valmezo.nncc.view.NoScrollListView;
import com.valmezo.nncc.ui.PullToZoomScrollViewEx;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

/**
 * One onClick serves every tappable view registered in initView and dispatches on the view id.
 */
public class MerchantCouponsActivity extends BaseActivity implements View.OnClickListener {

    private PullToZoomScrollViewEx scroll_View;
    private ImageView merchant_logo;
    private ImageView merchant_head_img;
    private ImageView merchant_img;
    private LinearLayout quick_eat_linear;
    private ImageView quick_eat_img;
    private TextView quick_word;
    private TextView is_open_quick_txt;
    private LinearLayout take_outr_linear;
    private ImageView take_out_img;
    private TextView out_word;
    private TextView is_open_out_txt;
    private TextView merchant_name_txt;
    private TextView merchant_open_txt;
    private LinearLayout merchant_location_linear;
    private TextView restuarant_add;
    private LinearLayout merchant_phone_linear;
    private TextView restuarant_time;
    private NoScrollListView coupons_list;
    private ImageView coupons_type_img;
    private TextView coupons_content_txt;
    private TextView coupons_type_txt;
    private RelativeLayout dish_list_back_btn;
    private ImageView collect_img;
    private RelativeLayout collect_lay;
    private RelativeLayout operation_relative;
    private LinearLayout empty_include;
    private ImageView ivLoad;
    private LinearLayout add_view_net_wrong;
    private LinearLayout add_load_view;
    private RelativeLayout bottom_relative;
    private TextView tvReload;

    /**
     * Favourite toggle: 1 means not collected, so the next tap adds; 2 means collected, so the
     * next tap cancels. Only setCollectStatus changes it, mapping "1" to 1 and "0" to 2.
     */
    private int isCollect = 1;
    private double latitude;
    private double longitude;
    /**
     * Request code for the login screen; onActivityResult reloads the page when this code comes
     * back.
     */
    private static final int LOGIN = 400;

    private LoginInfoUtil utils;
    private DatabaseOperation operation;
    private GetMerchantCouponsListener getMerchantCouponsListener;
    private AddCollectionListener addCollectionListener;
    private CancelCollectionListener cancelCollectionListener;
    /**
     * Latest merchant reply, from the cache or the network; null until the first callback, and
     * overwritten with null when a callback receives null.
     */
    private MerchantCoouponsResult result;

    private String merchantId;
    private String mHomeOrMipca;
    private String mDeskId;
    private String mTableNumber;
    private String mTableTpye;

    /**
     * Extra keys written by newIntent and read back in onCreate; callers should use these
     * constants rather than the literal key strings.
     */
    public static final String MERCHANT_ID = "MERCHANT_ID";
    public static final String HOMEORMIPCA = "HOMEORMIPCA";
    public static final String DESK_ID = "DESK_ID";
    public static final String TABLE_NUMBER = "TABLE_NAME";
    public static final String TABLE_TYPE = "TABLE_TYPE";
    private GetCouponsListener getCouponsListener;
    private CouponsResult couponsResult;
    private TextView textView;
    private AnimationDrawable animationDrawable;
    private View load_view;
    private View botton_view;
    private LinearLayout no_show_linear;
    private LinearLayout total_linear;
    private LinearLayout merchant_time;
    private TextView order_word;
    /**
     * Order-mode codes passed to MerchantDishListActivity.newIntent by the dine-in, take-out and
     * quick-eat clicks.
     */
    public static final String MAKE_ORDER = "0";
    public static final String QUICK_EAT = "2";
    public static final String TAKE_OUT = "1";
    private TextView merchant_name_top_txt;
    private CouponsAdapter adapter;
    private String url;
    private LinearLayout make_order_linear;
    private ImageView make_order_img;
    private TextView is_order_open_txt;
    private LinearLayout coupons_linear;
    private LinearLayout progressBar;
    /**
     * True once a cached reply with return code "00" has been delivered during the current load; a
     * later null network reply then keeps the cached page instead of showing the empty view.
     * initData resets it.
     */
    private boolean isDbHas;

    /**
     * Passed to the dish list as-is; the merchant callback switches it to "0" when the merchant
     * has an electronic menu but in-restaurant ordering is not switched on.
     */
    private String isElectricMenu = "1";

    private PullToZoomScrollViewEx.OnAlphaChangedListener onAlphaChangedListener;

    /**
     * Static, so it is shared by every instance; initData clears it before each load, and the
     * merchant callback applies the activity icons only while it is true.
     */
    public static boolean isHttpBack;

    /**
     * Packs the five strings under the keys above; homeOrMipca must be non-null because onCreate
     * calls equals on it.
     */
    public static Intent newIntent(Context context, String merchantId,String homeOrMipca,String deskId , String tableNumber , String tableType ) {
        Intent intent = new Intent(context, MerchantCouponsActivity.class);
        intent.putExtra(MERCHANT_ID, merchantId);
        intent.putExtra(HOMEORMIPCA, homeOrMipca);
        intent.putExtra(DESK_ID , deskId);
        intent.putExtra(TABLE_NUMBER , tableNumber);
        intent.putExtra(TABLE_TYPE , tableType);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_merchant_coupons);
        // Registered here and removed in onDestroy, so the collector holds the activity only while
        // it is alive.
        ActivityCollector.addActivity(this);
        merchantId = getIntent().getStringExtra(MERCHANT_ID);
        mHomeOrMipca = getIntent().getStringExtra(HOMEORMIPCA);
        mDeskId = getIntent().getStringExtra(DESK_ID);
        mTableNumber = getIntent().getStringExtra(TABLE_NUMBER);
        mTableTpye = getIntent().getStringExtra(TABLE_TYPE);
        utils = new LoginInfoUtil(this);
        operation = new DatabaseOperation(this);
        LogUtils.e("TAG", "MerchantCouponsActivity:  " + " " + merchantId + mDeskId + mTableNumber + mTableTpye);
        // Listeners first, because initView hands onAlphaChangedListener to the scroll view; views
        // second, because initData can trigger the cache callback synchronously, and that callback
        // touches the views.
        initListener();
        initView();
        initData();
        // Extra value from the scan route; on that route a toast is shown on top of the normal
        // load.
        if (mHomeOrMipca.equals("MIPCA_ACTIVITY_CAPTURE")){
            ToastUtil.showToast("该商家还未开通点菜" , MerchantCouponsActivity.this);
        }
    }

    private void initView() {
        // Translucent status bar on KitKat and later, letting the 16:9 header extend under the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Installs the header, zoom and content layouts into the scroll view before the
        // findViewById calls below, so views inside those inflated layouts can be found.
        loadViewForCode();
        botton_view = findViewById(R.id.botton_view);
        botton_view.setVisibility(View.GONE);

        progressBar = (LinearLayout) findViewById(R.id.progressBar);
        merchant_name_top_txt = (TextView) findViewById(R.id.merchant_name_top_txt);
        textView = (TextView) findViewById(R.id.textView);
        operation_relative = (RelativeLayout) findViewById(R.id.operation_relative);
        textView.setAlpha(0f);
        no_show_linear = (LinearLayout) findViewById(R.id.no_show_linear);
        no_show_linear.setVisibility(View.GONE);

        add_view_net_wrong = (LinearLayout) findViewById(R.id.add_view_net_wrong);
        add_load_view = (LinearLayout) findViewById(R.id.add_load_view);
        bottom_relative = (RelativeLayout) findViewById(R.id.bottom_relative);

        scroll_View = (PullToZoomScrollViewEx) findViewById(R.id.scroll_View);
        scroll_View.setParallax(false);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        // Worked example: a 1080-pixel-wide screen gives a header height of 9 × (1080 / 16) =
        // 607.5, truncated to 607.
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // header keeps a 16:9 ratio to the screen width
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        scroll_View.setHeaderLayoutParams(localObject);
        // Receives the field filled by initListener; if the call order in onCreate changed, null
        // would be passed here.
        scroll_View.setOnAlphaChangedListener(onAlphaChangedListener);

        empty_include = (LinearLayout) findViewById(R.id.empty_include);
        empty_include.setVisibility(View.GONE);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        // The frame animation is started 50 ms later through a main-thread Handler, so it runs
        // after the view is laid out; the merchant callback stops it.
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 50);

        coupons_linear = (LinearLayout) findViewById(R.id.coupons_linear);
        coupons_linear.setVisibility(View.GONE);

        // The full-frame progress cover stays up until the coupon callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Inflated without a parent, so it has no layout params until setLoadView adds it to a
        // parent.
        load_view = LayoutInflater.from(this).inflate(R.layout.load_layout, null);

        tvReload = (TextView) findViewById(R.id.tvReload);
        dish_list_back_btn = (RelativeLayout) findViewById(R.id.dish_list_back_btn);
        collect_lay = (RelativeLayout) findViewById(R.id.collect_lay);
        collect_img = (ImageView) findViewById(R.id.collect_img);
        merchant_logo = (ImageView) findViewById(R.id.merchant_logo);
        merchant_head_img = (ImageView) findViewById(R.id.merchant_head_img);
        merchant_name_txt = (TextView) findViewById(R.id.merchant_name_txt);
        merchant_open_txt = (TextView) findViewById(R.id.merchant_open_txt);
        merchant_location_linear = (LinearLayout) findViewById(R.id.merchant_location_linear);
        restuarant_add = (TextView) findViewById(R.id.restuarant_add);
        merchant_phone_linear = (LinearLayout) findViewById(R.id.merchant_phone_linear);
        restuarant_time = (TextView) findViewById(R.id.restuarant_time);
        coupons_list = (NoScrollListView) findViewById(R.id.coupons_list);

        make_order_linear = (LinearLayout) findViewById(R.id.make_order_linear);
        quick_eat_linear = (LinearLayout) findViewById(R.id.quick_eat_linear);
        take_outr_linear = (LinearLayout) findViewById(R.id.take_outr_linear);
        make_order_img = (ImageView) findViewById(R.id.make_order_img);
        is_order_open_txt = (TextView) findViewById(R.id.is_open_order_txt);
        quick_eat_img = (ImageView) findViewById(R.id.quick_eat_img);
        is_open_quick_txt = (TextView) findViewById(R.id.is_open_quick_txt);
        take_out_img = (ImageView) findViewById(R.id.take_out_img);
        is_open_out_txt = (TextView) findViewById(R.id.is_open_out_txt);
        merchant_time = (LinearLayout) findViewById(R.id.merchant_time);
        order_word = (TextView) findViewById(R.id.order_word);
        out_word = (TextView) findViewById(R.id.out_word);
        quick_word = (TextView) findViewById(R.id.quick_word);
        merchant_img = (ImageView) findViewById(R.id.merchant_img);
        coupons_type_img = (ImageView) findViewById(R.id.coupons_type_img);
        coupons_content_txt = (TextView) findViewById(R.id.coupons_content_txt);
        coupons_type_txt = (TextView) findViewById(R.id.coupons_type_txt);
        total_linear = (LinearLayout) findViewById(R.id.total_linear);
        dish_list_back_btn.setFocusable(true);
        // total_linear is the return-coupon banner; it starts hidden and only the coupon callback
        // reveals it.
        total_linear.setOnClickListener(this);
        total_linear.setVisibility(View.GONE);
        tvReload.setOnClickListener(this);
        merchant_location_linear.setOnClickListener(this);
        merchant_phone_linear.setOnClickListener(this);
        make_order_linear.setOnClickListener(this);
        quick_eat_linear.setOnClickListener(this);
        take_outr_linear.setOnClickListener(this);
        dish_list_back_btn.setOnClickListener(this);
        collect_lay.setOnClickListener(this);
        // Initial state: only the loading view shows, while the error view, empty view, bottom bar
        // and scroll content stay hidden until a callback decides.
        empty_include.setVisibility(View.GONE);
        add_load_view.setVisibility(View.VISIBLE);
        add_view_net_wrong.setVisibility(View.GONE);
        bottom_relative.setVisibility(View.GONE);
        scroll_View.setVisibility(View.GONE);
        // The adapter starts empty; getCoupons feeds it the coupon reply.
        adapter = new CouponsAdapter();
        coupons_list.setAdapter(adapter);
        dish_list_back_btn.setFocusable(true);
        coupons_list.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any LOGIN return reloads, whatever the result code, so the page picks up the new session
        // and favourite state; other request codes fall through to super.
        if (requestCode == LOGIN) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initListener() {
        // Add-favourite result: success marks the merchant collected ("0", isCollect 2); failure
        // restores not-collected ("1"). A toast is shown either way.
        addCollectionListener = new AddCollectionListener() {
            @Override
            public void isAdd(boolean isAdd, BaseInfo baseInfo) {
                if (isAdd) {
                    ToastUtil.showToast("收藏成功！", MerchantCouponsActivity.this);
                    setCollectStatus("0");
                } else {
                    ToastUtil.showToast("收藏失败！", MerchantCouponsActivity.this);
                    setCollectStatus("1");
                }
            }
        };
        // Cancel-favourite result is the mirror image: success gives "1" (not collected), failure
        // restores "0" (collected).
        cancelCollectionListener = new CancelCollectionListener() {
            @Override
            public void isCancle(boolean isCancle, BaseInfo baseInfo) {
                if (isCancle) {
                    ToastUtil.showToast("取消收藏成功！", MerchantCouponsActivity.this);
                    setCollectStatus("1");
                } else {
                    ToastUtil.showToast("取消收藏失败！", MerchantCouponsActivity.this);
                    setCollectStatus("0");
                }
            }
        };
        // Merchant callback, invoked by getJsonFromTable for cached data and handed to
        // MerchantHttpRequest for the network reply, so one load can pass through it twice. When
        // the cache replay throws inside this method, getJsonFromTable's catch calls it again with
        // null.
        getMerchantCouponsListener = new GetMerchantCouponsListener() {
            @Override
            public void getMerchantCoupons(MerchantCoouponsResult merchantCoouponsResult) {
                LogUtils.i("getMerchantCouponsById", "getMerchantCoupons");
                result = merchantCoouponsResult;
                animationDrawable.stop();
                ivLoad.clearAnimation();
                // Runs on every call, including a null reply, so a cached and a network reply each
                // start their own coupon request.
                initCouponsData();
                if (result != null) {
                    empty_include.setVisibility(View.GONE);
                    add_load_view.setVisibility(View.GONE);
                    add_view_net_wrong.setVisibility(View.GONE);
                    bottom_relative.setVisibility(View.VISIBLE);
                    scroll_View.setVisibility(View.VISIBLE);
                    scroll_View.setVisibility(View.VISIBLE);
                    empty_include.setVisibility(View.GONE);
                    // From here on getEntInfo() is assumed non-null whenever the reply is.
                    merchant_name_txt.setText(result.getEntInfo().getEntName());
                    // Phone, address and hours rows are shown only for non-empty values, so the
                    // click handlers for those rows are reachable only when data exists.
                    if (!TextUtils.isEmpty(result.getEntInfo().getEntPhone())) {
                        merchant_phone_linear.setVisibility(View.VISIBLE);
                        restuarant_time.setText(result.getEntInfo().getEntPhone());
                    } else {
                        merchant_phone_linear.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getEntInfo().getEntAdress())) {
                        merchant_location_linear.setVisibility(View.VISIBLE);
                        restuarant_add.setText(result.getEntInfo().getEntAdress());
                    } else {
                        merchant_location_linear.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getEntInfo().getShopHours())) {
                        merchant_time.setVisibility(View.VISIBLE);
                        merchant_open_txt.setText("营业时间 " + result.getEntInfo().getShopHours());
                    } else {
                        merchant_time.setVisibility(View.GONE);
                    }
                    // Coordinates fall back to 0 when empty; a non-numeric string makes
                    // Double.parseDouble throw NumberFormatException.
                    if (!TextUtils.isEmpty(result.getEntInfo().getLongitude())) {
                        longitude = Double.parseDouble(result.getEntInfo().getLongitude());
                    } else {
                        longitude = 0;
                    }
                    if (!TextUtils.isEmpty(result.getEntInfo().getLatitude())) {
                        latitude = Double.parseDouble(result.getEntInfo().getLatitude());
                    } else {
                        latitude = 0;
                    }
                    // Without a session id the star always shows not-collected. With one, only an
                    // attention flag of true shows collected; null and false both show
                    // not-collected.
                    if (utils.getSessionId() == null || utils.getSessionId().equals("")) {
                        setCollectStatus("1");
                    } else {
                        if (result.getEntInfo().getAttention() == null) {
                            setCollectStatus("1");
                        } else {
                            if (result.getEntInfo().getAttention()) {
                                setCollectStatus("0");
                            } else {
                                setCollectStatus("1");
                            }
                        }
                    }

                    // Local url, separate from the url field used by setCouponsData. A null logo
                    // leaves it empty; otherwise each backslash becomes a slash, so "upload\a.png"
                    // becomes the site base plus "upload/a.png".
                    String url = "";
                    if (result.getEntInfo().getLogo() != null) {
                        url = "http://m.shopcloud.example/" + result.getEntInfo().getLogo().replaceAll("\\\\", "/");
                    }
                    WeiboImageLoader.getImageLoader(MerchantCouponsActivity.this).displayMerchantCouponsImage(url, merchant_head_img);
                    adapter.setOnItemOnClickListener(onItemOnClickListener);
                    // Take-out and quick-eat are always shown closed on this path; only the
                    // dine-in button can open.
                    if (result.getEntInfo().getActivityIcons() != null && isHttpBack) {
                        isOut(false);
                        isQuick(false);
                        // orderInRestaurant is a Boolean with three states: true opens dine-in
                        // ordering, while null and false both fall to the electronic-menu check. A
                        // true menu flag enables the button with the menu label and sets
                        // isElectricMenu to "0"; a null or false flag disables it.
                        if (result.getEntInfo().getActivityIcons().getOrderInRestaurant() == null) {
                            if (result.getEntInfo().getActivityIcons().getElectronicMenu() != null) {
                                if (result.getEntInfo().getActivityIcons().getElectronicMenu()) {
                                    make_order_img.setBackgroundResource(R.mipmap.coupons_dinner);
                                    is_order_open_txt.setVisibility(View.GONE);
                                    make_order_linear.setClickable(true);
                                    make_order_linear.setEnabled(true);
                                    order_word.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
                                    order_word.setText("看菜单");
                                    isElectricMenu = "0";
                                }else{
                                    isOrder(false);
                                }
                            }else{
                                isOrder(false);
                            }
                        } else if (result.getEntInfo().getActivityIcons().getOrderInRestaurant()) {
                            isOrder(true);
                        }else {
                            if (result.getEntInfo().getActivityIcons().getElectronicMenu() != null) {
                                if (result.getEntInfo().getActivityIcons().getElectronicMenu()) {
                                    make_order_img.setBackgroundResource(R.mipmap.coupons_dinner);
                                    is_order_open_txt.setVisibility(View.GONE);
                                    make_order_linear.setClickable(true);
                                    make_order_linear.setEnabled(true);
                                    order_word.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
                                    order_word.setText("看菜单");
                                    isElectricMenu = "0";
                                }else{
                                    isOrder(false);
                                }
                            }else{
                                isOrder(false);
                            }
                        }
                    } else {
                        // With no activity icons, or before isHttpBack is set, all three entry
                        // points are disabled.
                        isOut(false);
                        isOrder(false);
                        isQuick(false);
                    }
                } else {
                    // A null reply keeps the page visible if cached data was already shown during
                    // this load; otherwise the empty view replaces everything.
                    if (isDbHas) {
                        empty_include.setVisibility(View.GONE);
                        add_load_view.setVisibility(View.GONE);
                        add_view_net_wrong.setVisibility(View.GONE);
                        bottom_relative.setVisibility(View.VISIBLE);
                        scroll_View.setVisibility(View.VISIBLE);
                    } else {
                        empty_include.setVisibility(View.VISIBLE);
                        add_load_view.setVisibility(View.GONE);
                        add_view_net_wrong.setVisibility(View.GONE);
                        bottom_relative.setVisibility(View.GONE);
                        scroll_View.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Coupon callback. A non-empty list shows the coupon section, and the banner only when the
        // return-coupon info has non-null content. An empty list still shows the section when that
        // banner content exists and hides it otherwise. A null reply only hides the progress cover
        // and the section.
        getCouponsListener = new GetCouponsListener() {
            @Override
            public void getCoupons(CouponsResult couponsResult) {
                // Kept in a field because the item click and the banner click read it later.
                MerchantCouponsActivity.this.couponsResult = couponsResult;
                if (couponsResult != null) {
                    progressBar.setVisibility(View.GONE);
                    scroll_View.setVisibility(View.VISIBLE);
                    empty_include.setVisibility(View.GONE);
                    if (couponsResult.getEntInfo().getDataList() != null && couponsResult.getEntInfo().getDataList().size() > 0) {
                        no_show_linear.setVisibility(View.VISIBLE);
                        coupons_linear.setVisibility(View.VISIBLE);
                        botton_view.setVisibility(View.VISIBLE);
                        if (couponsResult.getEntInfo().getReturnCouponActivityInfo() != null && couponsResult.getEntInfo().getReturnCouponActivityInfo().getContent() != null) {
                            no_show_linear.setVisibility(View.VISIBLE);
                            total_linear.setVisibility(View.VISIBLE);
                        }else{
                            total_linear.setVisibility(View.GONE);
                        }
                    } else {
                        if (couponsResult.getEntInfo().getReturnCouponActivityInfo() != null && couponsResult.getEntInfo().getReturnCouponActivityInfo().getContent() != null) {
                            botton_view.setVisibility(View.VISIBLE);
                            no_show_linear.setVisibility(View.VISIBLE);
                            total_linear.setVisibility(View.VISIBLE);
                            coupons_linear.setVisibility(View.VISIBLE);
                        } else {
                            botton_view.setVisibility(View.GONE);
                            no_show_linear.setVisibility(View.GONE);
                            coupons_linear.setVisibility(View.GONE);
                        }
                    }
                    // The banner and the adapter are refreshed for every non-null reply, even when
                    // the list is empty.
                    setCouponsData(couponsResult);
                    adapter.setData(couponsResult);
                    adapter.setOnItemOnClickListener(onItemOnClickListener);
                } else {
                    no_show_linear.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        // Builds a query-style "param" string from the tapped coupon plus merchantId, with values
        // appended as-is (a null getter appends "null"), and opens ScanInfoActivity with it.
        onItemOnClickListener = new CouponsAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same data list that getCoupons handed to the adapter.
                CouponsDetailInfo info = couponsResult.getEntInfo().getDataList().get(position);
                Intent intent = new Intent(MerchantCouponsActivity.this, ScanInfoActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append("isMine=0").append("&wapId=");
                builder.append(info.getWapId());
                builder.append("&entId=");
                builder.append(merchantId);
                builder.append("&actkeyId=");
                builder.append(info.getActivityId());
                builder.append("&privilegeType=");
                builder.append(info.getPrivilegeType());
                builder.append("&couponType=");
                builder.append(info.getCouponType());
                builder.append("&imagePath=");
                builder.append(info.getImagePath());
                builder.append("&entName=");
                builder.append(info.getEntName());
                builder.append("&content=");
                builder.append(info.getContent());
                builder.append("&shareUrl=");
                builder.append(info.getShareUrl());
                builder.append("&title=");
                builder.append(info.getTitle());
                intent.putExtra("param", builder.toString());
                // Remaining count: "-1" stays -1, numeric text is parsed (for example "5" gives
                // 5), and null or non-numeric text such as "abc" makes parseInt throw, which maps
                // to -2.
                int remains;
                if ("-1".equals(info.getRemains())) {
                    remains = -1;
                } else {
                    try {
                        remains = Integer.parseInt(info.getRemains());
                    } catch (NumberFormatException e) {
                        remains = -2;
                        e.printStackTrace();
                    }
                }
                intent.putExtra("remainCoupons", remains);
                intent.putExtra("templateType", info.getTemplateType());
                startActivity(intent);
            }
        };

        // Alpha comes from the pull-to-zoom scroll. (int) alpha >= 1 holds only at alpha 1.0 or
        // above; that swaps the large name for the top title and reads result, so it relies on a
        // merchant reply having arrived. At 0.5 or below the large name returns; values in
        // between, for example 0.7, leave whichever title is showing.
        onAlphaChangedListener = new PullToZoomScrollViewEx.OnAlphaChangedListener() {
            @Override
            public void setAlpha(float alpha) {
                LogUtils.i("onScrollChanged", "执行了");
                textView.setAlpha(alpha);
                if ((int) alpha >= 1) {
                    textView.setBackgroundResource(R.color.checked);
                    merchant_name_txt.setVisibility(View.INVISIBLE);
                    merchant_name_top_txt.setText(result.getEntInfo().getEntName());
                    merchant_name_top_txt.setVisibility(View.VISIBLE);
                } else if (alpha <= 0.5) {
                    merchant_name_txt.setVisibility(View.VISIBLE);
                    merchant_name_top_txt.setVisibility(View.GONE);
                }
                textView.setAlpha(alpha);
            }
        };
    }

    /**
     * Offline: only the network error view shows and nothing is requested. Online: both flags are
     * reset, the cache is replayed synchronously, then the merchant request is sent with a
     * GBK-encoded entId body.
     */
    private void initData() {
        if (CommonUtils.netIsConnect(this)) {
            isDbHas = false;
            isHttpBack = false;
            // The cache replay runs before the request, so cached content appears at once and
            // isDbHas is settled before the network reply is handled.
            getJsonFromTable();
            String merchantCoupons_Url = "http://m.shopcloud.example/order/queryEntByEntId.action";
            RequestParams merchantCoupons_Params = new RequestParams("GBK");
            merchantCoupons_Params.addBodyParameter("entId", merchantId);
            MerchantHttpRequest.getMerchantCouponsById(this, merchantCoupons_Url, merchantCoupons_Params, getMerchantCouponsListener);
        } else {
            add_view_net_wrong.setVisibility(View.VISIBLE);
            empty_include.setVisibility(View.GONE);
            add_load_view.setVisibility(View.GONE);
            bottom_relative.setVisibility(View.GONE);
            scroll_View.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dish_list_back_btn:
                finish();
                break;
            case R.id.collect_lay:
                // A non-empty session id means logged in; isCollect then picks add or cancel.
                // Without a session the login screen opens, and its return reloads the page.
                if (utils.getSessionId() != null && !(utils.getSessionId().equals(""))) {
                    if (isCollect == 1) {
                        UserHttpRequest.addCollection(MerchantCouponsActivity.this, merchantId, addCollectionListener);
                    } else if (isCollect == 2) {
                        UserHttpRequest.cancelCollection(MerchantCouponsActivity.this, merchantId, cancelCollectionListener);
                    }
                } else {
                    startActivityForResult(LoginActivity.newIntent(), LOGIN);
                }
                break;

            case R.id.total_linear:
                // Banner click: the view URL gets backslashes turned into slashes, the site base
                // in front and "&channel=1" at the end, and opens in ReadMoreActivity; it reads
                // couponsResult and its return-coupon info.
                Intent intent = new Intent(this , ReadMoreActivity.class);
                intent.putExtra("html" , "http://m.shopcloud.example/" + couponsResult.getEntInfo().getReturnCouponActivityInfo().getViewUrl().replaceAll("\\\\", "/")+"&channel=1");
                LogUtils.i("TAG" , "http://m.shopcloud.example" + couponsResult.getEntInfo().getReturnCouponActivityInfo().getViewUrl().replaceAll("\\\\", "/")+"&channel=1");
                startActivity(intent);
                break;

            case R.id.tvReload:
                initData();
                break;

            case R.id.make_order_linear:
                // The three ordering entries differ only in the mode constant; the table text
                // comes from makeTableMessage, and isElectricMenu tells the dish list whether only
                // the menu is open.
                if (result != null) {
                    startActivity(MerchantDishListActivity.newIntent(MerchantCouponsActivity.this, result.getEntInfo().getEntName(), result.getEntInfo().getEntId(), makeTableMessage(mTableTpye, mTableNumber), mHomeOrMipca, "ADD_MAIN_DISH", MAKE_ORDER, mDeskId , isElectricMenu));
                }else{
                    // Toast shown when no merchant data has been received yet.
                    ToastUtil.showToast("空" , this);
                }
                break;

            case R.id.quick_eat_linear:
               if (result != null) {
                    startActivity(MerchantDishListActivity.newIntent(MerchantCouponsActivity.this, result.getEntInfo().getEntName(), result.getEntInfo().getEntId(), makeTableMessage(mTableTpye, mTableNumber), mHomeOrMipca, "ADD_MAIN_DISH", QUICK_EAT, mDeskId , isElectricMenu));
                }
                break;

            case R.id.take_outr_linear:
                if (result != null) {
                    startActivity(MerchantDishListActivity.newIntent(MerchantCouponsActivity.this, result.getEntInfo().getEntName(), result.getEntInfo().getEntId(), makeTableMessage(mTableTpye, mTableNumber), mHomeOrMipca, "ADD_MAIN_DISH", TAKE_OUT, mDeskId , isElectricMenu));
                }
                break;

            case R.id.merchant_location_linear:
                if (result != null) {
                    // Opens the map with the parsed coordinates, which are 0 when the merchant has
                    // none.
                    startActivity(ShopAddressMapActivity.newIntent(MerchantCouponsActivity.this, latitude, longitude, result.getEntInfo().getEntName()));
                }
                break;

            case R.id.merchant_phone_linear:
                // ACTION_CALL places the call directly, which on Android needs the CALL_PHONE
                // permission; an empty phone number only shows a toast.
                if (TextUtils.isEmpty(result.getEntInfo().getEntPhone())) {
                    ToastUtil.showToast("该商家未设置电话号码", this);
                } else {
                    Intent phone_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + result.getEntInfo().getEntPhone()));
                    startActivity(phone_intent);
                }
                break;
            default:
                break;
        }
    }



    /**
     * Assigned in initListener and given to the adapter by both callbacks.
     */
    private CouponsAdapter.OnItemOnClickListener onItemOnClickListener;


    /**
     * Swaps the scroll view out for load_view in the same parent, restarts the frame animation on
     * the first ivLoad found in the window, then stretches load_view to match the parent; the cast
     * assumes that parent is a RelativeLayout.
     */
    private void setLoadView() {
        if (load_view != null) {
            final ViewParent parent = scroll_View.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(scroll_View);
                ((ViewGroup) parent).addView(load_view);
                ImageView ivLoad = (ImageView) findViewById(R.id.ivLoad);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                AnimationDrawable animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) load_view.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                load_view.setLayoutParams(params);
            }
        }
    }

    /**
     * Reverse of setLoadView: takes load_view out, puts the scroll view back in the same parent,
     * and sets its params object to match the parent in both directions.
     */
    private void reloadRefreshView() {
        if (load_view != null) {
            final ViewParent parent = load_view.getParent();
            if (parent != null && parent instanceof ViewParent) {
                ((ViewGroup) parent).removeView(load_view);
                ((ViewGroup) parent).addView(scroll_View);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scroll_View.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }



    /**
     * "0" means collected (isCollect 2, filled icon) and "1" means not collected (isCollect 1,
     * empty icon); any other string changes nothing.
     */
    private void setCollectStatus(String i) {
        if (i.equals("0")) {
            isCollect = 2;
            collect_img.setBackgroundResource(R.mipmap.collect);
        } else if (i.equals("1")) {
            isCollect = 1;
            collect_img.setBackgroundResource(R.mipmap.no_collect);
        }
    }

    /**
     * Both parts present gives "type number", for example "Hall" and "12" give "Hall 12". An empty
     * or null type gives "". A type with an empty number returns the type alone.
     */
    private String makeTableMessage(String deskType, String deskNum) {
        if (!TextUtils.isEmpty(deskType) && !TextUtils.isEmpty(deskNum)) {
            deskType = deskType + " " + deskNum;
        } else if (TextUtils.isEmpty(deskType)) {
            deskType = "";
        }
        return deskType;
    }

    /**
     * Open state: open icon, hidden not-open label, clickable and enabled, dark text. Closed state
     * reverses each of these; isQuick and isOut follow the same pattern for their buttons.
     */
    private void isOrder(boolean b) {
        if (b) {
            make_order_img.setBackgroundResource(R.mipmap.coupons_dinner);
            is_order_open_txt.setVisibility(View.GONE);
            make_order_linear.setClickable(true);
            make_order_linear.setEnabled(true);
            order_word.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
        } else {
            make_order_img.setBackgroundResource(R.mipmap.dinner_not_open);
            is_order_open_txt.setVisibility(View.VISIBLE);
            make_order_linear.setClickable(false);
            make_order_linear.setEnabled(false);
            order_word.setTextColor(getResources().getColor(R.color.fiftysix_txt));
        }
    }

    private void isQuick(boolean b) {
        if (b) {
            quick_eat_img.setBackgroundResource(R.mipmap.quick_eat);
            is_open_quick_txt.setVisibility(View.GONE);
            quick_eat_linear.setEnabled(true);
            quick_eat_linear.setClickable(true);
            quick_word.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
        } else {
            quick_eat_img.setBackgroundResource(R.mipmap.quick_not_open);
            is_open_quick_txt.setVisibility(View.VISIBLE);
            quick_eat_linear.setEnabled(false);
            quick_eat_linear.setClickable(false);
            quick_word.setTextColor(getResources().getColor(R.color.fiftysix_txt));
        }
    }

    private void isOut(boolean b) {
        if (b) {
            take_out_img.setBackgroundResource(R.mipmap.out_coupons_img);
            is_open_out_txt.setVisibility(View.GONE);
            take_outr_linear.setClickable(true);
            take_outr_linear.setEnabled(true);
            out_word.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
        } else {
            take_out_img.setBackgroundResource(R.mipmap.out_not_open);
            is_open_out_txt.setVisibility(View.VISIBLE);
            take_outr_linear.setClickable(false);
            take_outr_linear.setEnabled(false);
            out_word.setTextColor(getResources().getColor(R.color.fiftysix_txt));
        }
    }

    /**
     * Runs only when return-coupon info exists: its title and content fill the banner texts and
     * its image loads into merchant_img. An empty image path falls back to the bare site base URL,
     * stored in the url field.
     */
    private void setCouponsData(CouponsResult couponsResult) {
        if (couponsResult.getEntInfo().getReturnCouponActivityInfo() != null) {
            coupons_content_txt.setText(couponsResult.getEntInfo().getReturnCouponActivityInfo().getTitle());
            coupons_type_txt.setText(couponsResult.getEntInfo().getReturnCouponActivityInfo().getContent());
            coupons_type_img.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(couponsResult.getEntInfo().getReturnCouponActivityInfo().getImagePath())) {
                url = "http://m.shopcloud.example/" + couponsResult.getEntInfo().getReturnCouponActivityInfo().getImagePath().replaceAll("\\\\", "/");
                LogUtils.i("TAG", "图片地址" + url);
            } else {
                url = "http://m.shopcloud.example";
                LogUtils.i("TAG", "图片地址" + url);
            }
            WeiboImageLoader.getImageLoader(App.getInstance()).displayImage(url, merchant_img);
        }
    }

    /**
     * Coupon request for the same entId with a GBK body; the reply arrives in getCouponsListener.
     */
    private void initCouponsData() {
        //        优惠券---------------------------------
        String coupons_Url = "http://m.shopcloud.example/order/getAllPrivilegeByEntId.action";
        RequestParams couppons_Params = new RequestParams("GBK");
        couppons_Params.addBodyParameter("entId", merchantId);
        CouponsHttp.getCouponsByMerchanId(this, coupons_Url, couppons_Params, getCouponsListener);
    }

    /**
     * Reads the cached JSON for this merchant, once for the check and again for parsing, and
     * delivers it only when the return code is "00", which also sets isDbHas. Any exception,
     * whether from parsing or from inside the callback, is turned into a callback with null.
     */
    private void getJsonFromTable() {
        if (!TextUtils.isEmpty(operation.getMessageFromTable(merchantId))) {
            Gson gson = new Gson();
            try {
                String json = operation.getMessageFromTable(merchantId);
                LogUtils.i("TAG" , "获取到的数据库的数据     "+json);
                MerchantCoouponsResult result = gson.fromJson(json, MerchantCoouponsResult.class);
                // Any other return code delivers nothing and leaves isDbHas false, so the network
                // reply alone decides the page.
                if ("00".equals(result.getReturnCode()) && getMerchantCouponsListener != null){
                    isDbHas = true;
                    getMerchantCouponsListener.getMerchantCoupons(result);
                }
            } catch (Exception e) {
                if (getMerchantCouponsListener != null) {
                    getMerchantCouponsListener.getMerchantCoupons(null);
                }
            }
        }
    }

    /**
     * Inflates the header, zoom background and content layouts without a parent and installs them
     * into the pull-to-zoom scroll view.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_View);
        View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_bg, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from ActivityCollector, pairing the add in onCreate.
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
