/*
 * Shows the logged-in user's coupons in three tabs (received, used, expired), each a
 * pull-to-refresh list on a pager that cannot be swiped, with a cursor that slides under the tab
 * labels. initCouponsData, refreshData and loadMore build a request map from stored preferences.
 * They run UserCouponsAction queries on new threads with status 1, 2 or 3 and post the returned
 * lists to CallBackHandler. The handler switches between the loading/error panel, the login
 * prompt, the empty panels and the lists, and keeps a page counter per tab. The static
 * UERCOUPONS_TAB, set on page selection, tells refresh and load-more which tab to query. A
 * receiver registered in onCreate and removed in onDestroy reloads data or shows the login prompt
 * on app-wide broadcasts.
 */
package com.valmezo.nncc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.UserCouponsAdapter;
import com.valmezo.nncc.adapter.ViewPagerAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.UserCouponsAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.UserCouponsItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.ui.UserCouponsPager;
import com.valmezo.nncc.ui.XListView;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the back button's click listener and as the XListView listener for all three lists. A
 * pull on any list is therefore handled by this one instance, which acts on whichever tab
 * UERCOUPONS_TAB names, not on the list that was pulled.
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    private final String TAG = "MyCouponsActivity";
    private TextView title_name;
    private LinearLayout backButton;
    private ImageView imageView;// 动画图片
    private TextView textView1, textView2, textView3;// 配合使用的3个标签
    /**
     * Extra gap used in the cursor offsets. It starts at 0 and nothing here changes it, so every
     * offset reduces to a multiple of bmWidth.
     */
    private int offSet = 0;// 动画图片偏移量
    /**
     * Page the cursor currently sits under. onPageSelected reads it as the start of the next
     * slide, then overwrites it.
     */
    private int currentItem;// 当前页卡编号
    /**
     * A third of the screen width, set by initeCursor, so each tab step moves the cursor by one
     * tab width.
     */
    private int bmWidth;// 动画图片宽度
    /**
     * Rebuilt on every page change and started on the cursor image.
     */
    private Animation animation;
    private UserCouponsPager viewPager;// 页卡内容
    /**
     * The three inflated pages in pager order (received, used, expired). Each page index equals
     * its tab number minus one.
     */
    private java.util.List<View> lists;
    private ViewPagerAdapter myAdapter;

    /**
     * Inflated without a parent. They reach the pager through lists, and initCouponsListView looks
     * up the lists and panels inside them.
     */
    private View mycouponsReceived, mycouponsUsed, mycouponsTimeout; // 优惠卷View
    /**
     * One pull-to-refresh list per page. Each stays hidden until the handler gets a non-empty
     * result for its tab.
     */
    private XListView listView1, listView2, listView3;
    /**
     * Empty-state panels, shown in place of a list when a query returns no coupons.
     */
    private LinearLayout nodata_layout1, nodata_layout2, nodata_layout3;
    private TextView nodata_btn;// 没有优惠券时的去领取按钮
    private TextView statusBarTV;

    /**
     * Backing lists given to the adapters. Init and refresh clear and refill them, load-more
     * appends to them, and each change happens on the handler's thread followed by
     * notifyDataSetChanged.
     */
    private List<UserCouponsItemBean> userCouponsReceiveList = new ArrayList<UserCouponsItemBean>();
    private List<UserCouponsItemBean> userCouponsUsedList = new ArrayList<UserCouponsItemBean>();
    private List<UserCouponsItemBean> userCouponsTimeOutList = new ArrayList<UserCouponsItemBean>();
    /**
     * Built over the three backing lists with 1, 2 or 3 as the last argument, the same numbers
     * used as query status.
     */
    private UserCouponsAdapter listViewAdapter1, listViewAdapter2,
            listViewAdapter3;
    private TextView jump_login;// 未登录情况下的跳转登录按钮
    private AnimationDrawable animationDrawable;// 请求数据时候的动画
    private ImageView ivLoad;// 请求数据时显示动画的图片
    private TextView tvTip, tvReload;
    private TextView checknet_tip_tv;

    private LinearLayout llAnimation;// 请求数据，无数据，无网络，请求异常时整个显示的界面布局
    private LinearLayout unlogin_layout;// 未登录时显示的未登录界面
    private LinearLayout tab_layout;// 标签布局
    private LinearLayout cursor_layout;// 光标布局
    /**
     * Re-read from LoginInfoUtil before each request, so loginName carries the current phone
     * number.
     */
    private LoginInfo loginInfo;

    /**
     * Assigned only in getSelectedCity. Every request path calls that method before reading
     * latitude, longitude or key from sp.
     */
    private NNPreferenceService sp;
    private String locatedCityName;// 用户定位的城市
    private String selectedCityName;// 用户选择的城市

    /**
     * Tab numbers are the same values sent as the status parameter and passed to
     * UserCouponsAdapter.
     */
    public static final int UERCOUPONS_TAB_RECEIVE = 1;
    public static final int UERCOUPONS_TAB_USED = 2;
    public static final int UERCOUPONS_TAB_TIMEOUT = 3;
    /**
     * One-based tab read by loadMore and refreshData to choose the status and list. onPageSelected
     * keeps it at page index plus one. Each new instance resets it to 1 to match page 0.
     */
    public static int UERCOUPONS_TAB = UERCOUPONS_TAB_RECEIVE;

    /**
     * Handler message codes. The tens digit is the tab (1 received, 2 used, 3 expired) and the
     * units digit the kind of update (0 first load, 1 refresh, 2 load more); for example 22 is
     * load-more on the used tab.
     */
    public static final int INIT_RECEIVE = 10;
    public static final int INIT_USED = 20;
    public static final int INIT_TIMEOUT = 30;
    public static final int REFRESH_RECEIVE = 11;
    public static final int REFRESH_USED = 21;
    public static final int REFRESH_TIMEOUT = 31;
    public static final int LOADMORE_RECEIVE = 12;
    public static final int LOADMORE_USED = 22;
    public static final int LOADMORE_TIMEOUT = 32;
    /**
     * Bound to the looper of the thread that runs onCreate. Worker threads hand their results to
     * it, so all view changes happen on that thread.
     */
    private CallBackHandler callBackHandler;
    private UserCouponsReceiver userCouponsReceiver;

    /**
     * Last page loaded for the received tab. The handler sets it to 1 after a first load or
     * refresh. loadMore increments it before each request, and the handler steps it back when that
     * page comes back empty or null.
     */
    private int pageReceive;// 点击第一个tab加载时，初始页

    private int pageUsed;// 点击第二个tab加载时，初始页

    private int pageTimeOut;// 点击第三个tab加载时，初始页

    /**
     * Sent as both pageSize and rows, so each request asks for up to 15 coupons.
     */
    private int pageSize;// 每页显示的个数

    /**
     * Whether data has reached the screen. onResume starts a full load only while it is false. The
     * handler sets it when results arrive, except for a null first load of the received tab.
     * initCouponsData clears it when offline so the next resume tries again.
     */
    private boolean isShow;

    /**
     * Resets the page counters and the static tab for each new instance, because a static field
     * would otherwise keep the tab left by an earlier instance.
     */
    public MyCouponsActivity() {

        pageReceive = 0;

        pageUsed = 0;

        pageTimeOut = 0;

        UERCOUPONS_TAB = UERCOUPONS_TAB_RECEIVE;

        pageSize = 15;

        isShow = false;
    }


    /**
     * Builds the launch intent from the application context, so callers need no activity at hand.
     */
    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(),
                MyCouponsActivity.class);
        return intent;
    }

    /**
     * Sets up the screen in order: header, status-bar spacer, state panels, handler and receiver,
     * the three list pages, cursor and pager listener. No request starts here; onResume starts the
     * first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        statusBarTV = (TextView) findViewById(R.id.status_bar);

        title_name = (TextView) findViewById(R.id.title_name);// 标题
        title_name.setText("我的优惠券");
        backButton = (LinearLayout) findViewById(R.id.back_btn_lay);// 左侧返回按钮
        backButton.setOnClickListener(this);

        // From KitKat on, the status bar is made translucent. The placeholder view is sized to the
        // status bar's height so the header starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusHeight(this));
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
        }

        llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
        unlogin_layout = (LinearLayout) findViewById(R.id.unlogin_layout);
        viewPager = (UserCouponsPager) findViewById(R.id.viewPager);

        tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        cursor_layout = (LinearLayout) findViewById(R.id.cursor_layout);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        tvTip = (TextView) findViewById(R.id.tvTip);
        checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);
        tvReload = (TextView) findViewById(R.id.tvReload);
        jump_login = (TextView) findViewById(R.id.jump_login);
        // Shown on the login prompt. After a login, onResume runs again and, with isShow still
        // false, loads the coupons.
        jump_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCouponsActivity.this,
                        LoginActivity.class);
                startActivity(intent);
            }
        });

        // Retry from the no-network or error panel. It hides tabs and pager, shows the loading
        // animation and reloads all three tabs (tab 0), with the pager back on page 0.
        tvReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tab_layout.setVisibility(View.GONE);
                cursor_layout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llAnimation.setVisibility(View.VISIBLE);
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);
                checknet_tip_tv.setVisibility(View.GONE);

                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();

                viewPager.setCurrentItem(0);
                initCouponsData(0);
            }
        });

        // Created before the receiver is registered, because a broadcast can call initCouponsData,
        // whose threads post to this handler.
        callBackHandler = new CallBackHandler(Looper.myLooper());
        userCouponsReceiver = new UserCouponsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The re-login action in this filter is also the one this class's worker threads broadcast
        // when a query reports -002.
        intentFilter.addAction("android.valmezo.refresh_my_coupons");//刷新广播
        intentFilter.addAction("refresh_first_fragment");
        intentFilter.addAction("com.valmezo.nncc.action.LOGOUTACTION");// 注销广播
        intentFilter.addAction("finish_and_jump_action");// 退出并跳转
        intentFilter.addAction("userCoupons_ReLogin_action");// 登录失效
        intentFilter.addAction("channelpush.couponsreceived.counts");//优惠券领取推送
        intentFilter.addAction("channelpush.couponsused.counts");//优惠券使用推送
        // Registered here and unregistered in onDestroy, so broadcasts are handled for the whole
        // life of the activity, including while it is in the background.
        registerReceiver(userCouponsReceiver, intentFilter);

        imageView = (ImageView) findViewById(R.id.cursor);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        // The first label starts highlighted to match page 0, which the pager shows first.
        textView1.setTextColor(getResources().getColor(
                R.color.mycoupons_tab_txt_color_select));
        textView2.setTextColor(getResources().getColor(
                R.color.mycoupons_tab_txt_color_unselect));
        textView3.setTextColor(getResources().getColor(
                R.color.mycoupons_tab_txt_color_unselect));

        mycouponsReceived = LayoutInflater.from(this).inflate(
                R.layout.mycoupons_received, null);
        mycouponsUsed = LayoutInflater.from(this).inflate(
                R.layout.mycoupons_used, null);
        mycouponsTimeout = LayoutInflater.from(this).inflate(
                R.layout.mycoupons_timeout, null);
        // Runs after the three pages are inflated, since it searches inside them for the lists and
        // empty panels.
        initCouponsListView();

        lists = new ArrayList<View>();
        lists.add(mycouponsReceived);
        lists.add(mycouponsUsed);
        lists.add(mycouponsTimeout);

        // Sizes the cursor before the pager is set up, because onPageSelected reads bmWidth.
        initeCursor();// 初始化动画图片宽度

        myAdapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(myAdapter);// 绑定适配器
        // With swiping off, pages change only through the labels and the setCurrentItem calls in
        // this class.
        viewPager.setNoScroll(true);// 禁止viewpager滑动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Slides the cursor from the old page to the new one and recolors the labels. It then
            // records the page as currentItem and, plus one, as UERCOUPONS_TAB for refresh and
            // load-more.
            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        if (currentItem == 1) {
                            // Offsets are measured from the cursor's laid-out spot at the left.
                            // The view itself never moves; fill-after only keeps the drawn
                            // position, so both ends of a slide are absolute. On a 1080-pixel
                            // screen bmWidth is 360, so leaving page 1 starts at 360 and leaving
                            // page 2 starts at 720.
                            animation = new TranslateAnimation(
                                    offSet * 2 + bmWidth, 0, 0, 0);
                        } else if (currentItem == 2) {
                            animation = new TranslateAnimation(
                                    offSet * 4 + bmWidth * 2, 0, 0, 0);
                        }
                        textView1.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_select));
                        textView2.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        textView3.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        break;
                    case 1:
                        if (currentItem == 0) {
                            // Page 0 to page 1 runs from 0 to offSet*2+bmWidth, which is 0 to 360
                            // on a 1080-pixel screen.
                            animation = new TranslateAnimation(0, offSet * 2
                                    + bmWidth, 0, 0);
                        } else if (currentItem == 2) {
                            // From page 2 the start is offSet*2 + 2*bmWidth. With offSet 0 on a
                            // 1080-pixel screen this slides from 720 back to 360.
                            animation = new TranslateAnimation(offSet * 2
                                    + bmWidth * 2, offSet * 2 + bmWidth, 0, 0);
                        }
                        textView1.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        textView2.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_select));
                        textView3.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        break;
                    case 2:
                        if (currentItem == 0) {
                            animation = new TranslateAnimation(0, offSet * 4
                                    + bmWidth * 2, 0, 0);
                        } else if (currentItem == 1) {
                            animation = new TranslateAnimation(offSet * 2
                                    + bmWidth, offSet * 4 + bmWidth * 2, 0, 0);
                        }
                        textView1.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        textView2.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_unselect));
                        textView3.setTextColor(getResources().getColor(
                                R.color.mycoupons_tab_txt_color_select));
                        break;
                }
                // Stored only after the switch, because the cases above read currentItem as the
                // page being left.
                currentItem = arg0;
                // Keeps the static tab one ahead of the page index: page 0 is
                // UERCOUPONS_TAB_RECEIVE, page 2 is UERCOUPONS_TAB_TIMEOUT.
                MyCouponsActivity.UERCOUPONS_TAB = arg0 + 1;
                // A 100 ms slide. Fill-after leaves the cursor drawn at the end point, where the
                // next slide starts.
                animation.setDuration(100);
                animation.setFillAfter(true);
                imageView.startAnimation(animation);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Each label loads its own tab (1, 2 or 3), then switches to page tab minus one. The
        // switch fires onPageSelected, which moves the cursor and updates UERCOUPONS_TAB.
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCouponsData(1);
                viewPager.setCurrentItem(0);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCouponsData(2);
                viewPager.setCurrentItem(1);
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCouponsData(3);
                viewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Only the back button is routed here; every other clickable view has its own listener.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_btn_lay:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks login on every resume. An empty phone number or password leaves only the login prompt
     * visible. Otherwise, if nothing has been shown yet, it shows the loading panel and loads all
     * three tabs. Once isShow is true, coming back keeps the lists as they are.
     */
    public void onResume() {
        loginInfo = LoginInfoUtil.getLoginInfo(MyCouponsActivity.this);
        String phoneNumber = loginInfo.getPhoneNumber();
        String password = loginInfo.getPassword();

        // Calls equals on both values, so LoginInfoUtil must return non-null strings; an empty
        // value in either field counts as logged out.
        if (phoneNumber.equals("") || password.equals("")) {
            tab_layout.setVisibility(View.GONE);
            cursor_layout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            llAnimation.setVisibility(View.GONE);
            unlogin_layout.setVisibility(View.VISIBLE);
        } else {
            unlogin_layout.setVisibility(View.GONE);
        }

        // Repeats the login test so the first-load path can choose between the login prompt and
        // the loading panel.
        if (!isShow) {
            if (phoneNumber.equals("") || password.equals("")) {
                tab_layout.setVisibility(View.GONE);
                cursor_layout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llAnimation.setVisibility(View.GONE);
                unlogin_layout.setVisibility(View.VISIBLE);
            } else {
                tab_layout.setVisibility(View.GONE);
                cursor_layout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llAnimation.setVisibility(View.VISIBLE);
                unlogin_layout.setVisibility(View.GONE);
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);

                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();// 开始动画

                // Returns the pager to page 0 so the cursor, labels and UERCOUPONS_TAB agree with
                // the received list.
                viewPager.setCurrentItem(0);
                initCouponsData(0);
            }
        }

        super.onResume();
    }

    /**
     * Loads one tab (1 received, 2 used, 3 expired), or all three when tab is 0. When offline it
     * shows the no-network panel with a retry button and clears isShow instead of querying.
     * Otherwise it builds one page-0 parameter map and runs the queries in order on a single new
     * thread, posting each result as an INIT message.
     */
    private void initCouponsData(final int tab) {
        if (!CommonUtils.netIsConnect(this)) {// 判断是否有网络连接
            tab_layout.setVisibility(View.GONE);
            cursor_layout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            unlogin_layout.setVisibility(View.GONE);
            LogUtils.e(TAG, "没有网络连接！");
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.no_network));
            tvReload.setVisibility(View.VISIBLE);

            ivLoad.setBackgroundResource(R.drawable.no_network_img);

            tvReload.setText(R.string.checknet_refresh);
            checknet_tip_tv.setVisibility(View.VISIBLE);
            // With isShow false, the next onResume tries the full load again.
            isShow = false;
        } else {
            LogUtils.d(TAG, "initData");
            loginInfo = LoginInfoUtil.getLoginInfo(MyCouponsActivity.this);
            // Also creates sp, which the next lines read.
            getSelectedCity();
            final String latitude = sp.getPreferences("latitude");// 获取当前位置纬度
            final String longitude = sp.getPreferences("longitude");// 获取当前位置经度
            // If decryption throws, the stack trace is printed, key keeps its initial value and
            // the request is still sent.
            String key = "";
            try {
                key = DesUtils.decrypt(sp.getPreferences("key"));// 获取解密之后的key
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shared by the queries below. Each sets status just before its own call, and they run
            // in sequence on one thread, so the next status is written only after the previous
            // query has returned.
            final Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("channelType", "4");
            paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
            paramMap.put("columnId", "205");
            // A first load always asks for page 0; the handler then sets that tab's counter to 1.
            paramMap.put("page", "0");
            paramMap.put("pageIndex", "0");
            paramMap.put("pageSize", pageSize + "");
            paramMap.put("rows", pageSize + "");
            paramMap.put("longitude", longitude);
            paramMap.put("latitude", latitude);// 纬度
            paramMap.put("regionName", selectedCityName);
            paramMap.put("loginName", loginInfo.getPhoneNumber());
            paramMap.put("key", key);

            // Queries run off the UI thread, and results reach the screen only as Messages sent to
            // callBackHandler.
            new Thread(new Runnable() {// 开启线程，请求数据
                public void run() {
                    // Tab 0 enters all three blocks, so a full load posts INIT_RECEIVE, INIT_USED
                    // and INIT_TIMEOUT in that order.
                    if (tab == 1 || tab == 0) {
                        paramMap.put("status", "1");// 已领取接口
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        Message msg = new Message();
                        msg.what = MyCouponsActivity.INIT_RECEIVE;
                        msg.obj = list;
                        callBackHandler.sendMessage(msg);
                    }
                    // Checked after the received block. INIT_RECEIVE, if sent, is already posted.
                    // When Constant.ANOTHER_LOGIN equals -002, the stored login is cleared, the
                    // re-login broadcast goes out, and the used and expired queries are skipped.
                    if (Constant.ANOTHER_LOGIN.equals("-002")) {
                        LoginInfoUtil
                                .clearLoginInfo(MyCouponsActivity.this);
                        sendBroadcast(new Intent(
                                "userCoupons_ReLogin_action"));
                    } else {
                        if (tab == 2 || tab == 0) {
                            paramMap.put("status", "2");// 已使用接口
                            List<UserCouponsItemBean> list = UserCouponsAction
                                    .queryUserCouponsAction(
                                            MyCouponsActivity.this, paramMap);
                            Message msg = new Message();
                            msg.what = MyCouponsActivity.INIT_USED;
                            msg.obj = list;
                            callBackHandler.sendMessage(msg);
                        }
                        // Same test after the used block; here -002 skips only the expired query.
                        if (Constant.ANOTHER_LOGIN.equals("-002")) {
                            LoginInfoUtil
                                    .clearLoginInfo(MyCouponsActivity.this);
                            sendBroadcast(new Intent(
                                    "userCoupons_ReLogin_action"));
                        } else {
                            if (tab == 3 || tab == 0) {
                                paramMap.put("status", "3");// 已过期接口
                                List<UserCouponsItemBean> list = UserCouponsAction
                                        .queryUserCouponsAction(
                                                MyCouponsActivity.this, paramMap);
                                Message msg = new Message();
                                msg.what = MyCouponsActivity.INIT_TIMEOUT;
                                msg.obj = list;
                                callBackHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Wires the inflated pages. It finds each list and empty panel, binds adapters over the
     * backing lists and registers this activity for pull events. Lists and panels all start
     * hidden; the handler later shows one or the other for each tab.
     */
    private void initCouponsListView() {
        nodata_layout1 = (LinearLayout) mycouponsReceived
                .findViewById(R.id.nodata_layout1);
        nodata_btn = (TextView) mycouponsReceived.findViewById(R.id.nodata_btn);
        nodata_layout2 = (LinearLayout) mycouponsUsed
                .findViewById(R.id.nodata_layout2);
        nodata_layout3 = (LinearLayout) mycouponsTimeout
                .findViewById(R.id.nodata_layout3);
        // Button on the received tab's empty panel. It closes this screen and broadcasts
        // jump_to_preferential.
        nodata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCouponsActivity.this.finish();
                Intent intent = new Intent("jump_to_preferential");// 跳转全部优惠券
                sendBroadcast(intent);
            }

        });
        nodata_layout1.setVisibility(View.GONE);
        nodata_layout2.setVisibility(View.GONE);
        nodata_layout3.setVisibility(View.GONE);

        listView1 = (XListView) mycouponsReceived
                .findViewById(R.id.mycoupons_listview1);
        listView2 = (XListView) mycouponsUsed
                .findViewById(R.id.mycoupons_listview2);
        listView3 = (XListView) mycouponsTimeout
                .findViewById(R.id.mycoupons_listview3);

        listViewAdapter1 = new UserCouponsAdapter(this, userCouponsReceiveList,
                1);
        listViewAdapter2 = new UserCouponsAdapter(this, userCouponsUsedList, 2);
        listViewAdapter3 = new UserCouponsAdapter(this, userCouponsTimeOutList,
                3);
        listView1.setAdapter(listViewAdapter1);
        listView2.setAdapter(listViewAdapter2);
        listView3.setAdapter(listViewAdapter3);

        // Both pull directions are enabled on every list. onRefresh and onLoadMore act on
        // UERCOUPONS_TAB, not on the list that was pulled.
        listView1.setPullLoadEnable(true);
        listView1.setPullRefreshEnable(true);
        listView1.setXListViewListener(this);

        listView2.setPullLoadEnable(true);
        listView2.setPullRefreshEnable(true);
        listView2.setXListViewListener(this);

        listView3.setPullLoadEnable(true);
        listView3.setPullRefreshEnable(true);
        listView3.setXListViewListener(this);

        listView1.setVisibility(View.GONE);
        listView2.setVisibility(View.GONE);
        listView3.setVisibility(View.GONE);
    }

    /**
     * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果
     */
    private void initeCursor() {
        // Splits the screen width into three tab widths with integer division: 1080 pixels gives
        // 360, and 1000 pixels gives 333 with the remainder dropped.
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        bmWidth = width / 3;
        android.widget.LinearLayout.LayoutParams para;
        para = (android.widget.LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        // The cast requires the cursor's parent to be a LinearLayout.
        para.width = bmWidth;
        imageView.setLayoutParams(para);
        // Starts at page 0, matching the pager's first page and the highlighted first label.
        currentItem = 0;
    }

    /**
     * Creates sp and resolves the city names. An empty stored located city falls back to a fixed
     * default name, and an empty selected city falls back to the located one. selectedCityName is
     * sent as regionName.
     */
    private void getSelectedCity() {
        sp = new NNPreferenceService(this, "nncc_preference.file");
        locatedCityName = sp.getPreferences("locatedCityName").equals("") ? "北京"
                : sp.getPreferences("locatedCityName");// 获取用户城市名称
        selectedCityName = sp.getPreferences("selectedCityName").equals("") ? locatedCityName
                : sp.getPreferences("selectedCityName");// 获取选择的城市名称

    }

    /**
     * Requests the next page of the tab named by UERCOUPONS_TAB. The worker increments that tab's
     * counter and sends it as page and pageIndex; the handler appends the result or steps the
     * counter back. After a first load sets the counter to 1, the first load-more asks for page 2,
     * and an empty reply puts the counter back to 1.
     */
    private void loadMore() {
        LogUtils.d(TAG, "loadMore");
        loginInfo = LoginInfoUtil.getLoginInfo(MyCouponsActivity.this);
        getSelectedCity();
        final String latitude = sp.getPreferences("latitude");// 获取当前位置纬度
        final String longitude = sp.getPreferences("longitude");// 获取当前位置经度
        String key = "";
        try {
            key = DesUtils.decrypt(sp.getPreferences("key"));// 获取解密之后的key
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built without page and status; each case below adds both inside its own thread.
        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("channelType", "4");
        paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
        paramMap.put("columnId", "205");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("rows", pageSize + "");
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("regionName", selectedCityName);
        paramMap.put("loginName", loginInfo.getPhoneNumber());
        paramMap.put("key", key);

        // Any value other than 1, 2 or 3 starts no request.
        switch (MyCouponsActivity.UERCOUPONS_TAB) {
            case UERCOUPONS_TAB_RECEIVE:
                new Thread(new Runnable() {
                    public void run() {
                        // Incremented on the worker thread before the request, so the counter
                        // already names the page being fetched when it is sent.
                        pageReceive++;
                        paramMap.put("status", "1");// 已领取接口
                        paramMap.put("page", pageReceive + "");
                        paramMap.put("pageIndex", pageReceive + "");
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        Message msg = new Message();
                        msg.what = MyCouponsActivity.LOADMORE_RECEIVE;
                        msg.obj = list;
                        callBackHandler.sendMessage(msg);

                    }
                }).start();
                break;
            case UERCOUPONS_TAB_USED:
                new Thread(new Runnable() {
                    public void run() {
                        pageUsed++;
                        paramMap.put("status", "2");// 已使用接口
                        paramMap.put("page", pageUsed + "");
                        paramMap.put("pageIndex", pageUsed + "");
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        Message msg = new Message();
                        msg.what = MyCouponsActivity.LOADMORE_USED;
                        msg.obj = list;
                        callBackHandler.sendMessage(msg);
                    }

                }).start();
                break;
            case UERCOUPONS_TAB_TIMEOUT:
                new Thread(new Runnable() {
                    public void run() {
                        pageTimeOut++;
                        paramMap.put("status", "3");// 已过期接口
                        paramMap.put("page", pageTimeOut + "");
                        paramMap.put("pageIndex", pageTimeOut + "");
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        Message msg = new Message();
                        msg.what = MyCouponsActivity.LOADMORE_TIMEOUT;
                        msg.obj = list;
                        callBackHandler.sendMessage(msg);

                    }
                }).start();
                break;
        }
    }

    /**
     * Reloads page 0 of the tab named by UERCOUPONS_TAB. Unlike the first load, the -002 check
     * runs before posting, so that case sends the re-login broadcast instead of a REFRESH message.
     */
    private void refreshData() {
        LogUtils.d(TAG, "refreshData");
        loginInfo = LoginInfoUtil.getLoginInfo(MyCouponsActivity.this);
        getSelectedCity();
        final String latitude = sp.getPreferences("latitude");// 获取当前位置纬度
        final String longitude = sp.getPreferences("longitude");// 获取当前位置经度
        String key = "";
        try {
            key = DesUtils.decrypt(sp.getPreferences("key"));// 获取解密之后的key
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("channelType", "4");
        paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
        paramMap.put("columnId", "205");
        paramMap.put("page", "0");
        paramMap.put("pageIndex", "0");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("rows", pageSize + "");
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("regionName", selectedCityName);
        paramMap.put("loginName", loginInfo.getPhoneNumber());
        paramMap.put("key", key);

        switch (MyCouponsActivity.UERCOUPONS_TAB) {
            case UERCOUPONS_TAB_RECEIVE:
                new Thread(new Runnable() {
                    public void run() {
                        paramMap.put("status", "1");// 已领取接口
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        // On -002 no message is posted, so onLoad is not called for this pull. The
                        // re-login broadcast switches the screen to the login prompt instead.
                        if (Constant.ANOTHER_LOGIN.equals("-002")) {
                            LoginInfoUtil
                                    .clearLoginInfo(MyCouponsActivity.this);
                            sendBroadcast(new Intent(
                                    "userCoupons_ReLogin_action"));
                        } else {
                            Message msg = new Message();
                            msg.what = MyCouponsActivity.REFRESH_RECEIVE;
                            msg.obj = list;
                            callBackHandler.sendMessage(msg);
                        }
                    }

                }).start();
                break;
            case UERCOUPONS_TAB_USED:
                new Thread(new Runnable() {
                    public void run() {
                        paramMap.put("status", "2");// 已使用接口
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        if (Constant.ANOTHER_LOGIN.equals("-002")) {
                            LoginInfoUtil
                                    .clearLoginInfo(MyCouponsActivity.this);
                            sendBroadcast(new Intent(
                                    "userCoupons_ReLogin_action"));
                        } else {
                            Message msg = new Message();
                            msg.what = MyCouponsActivity.REFRESH_USED;
                            msg.obj = list;
                            callBackHandler.sendMessage(msg);
                        }
                    }

                }).start();
                break;
            case UERCOUPONS_TAB_TIMEOUT:
                new Thread(new Runnable() {
                    public void run() {
                        paramMap.put("status", "3");// 已过期接口
                        List<UserCouponsItemBean> list = UserCouponsAction
                                .queryUserCouponsAction(MyCouponsActivity.this,
                                        paramMap);
                        if (Constant.ANOTHER_LOGIN.equals("-002")) {
                            LoginInfoUtil
                                    .clearLoginInfo(MyCouponsActivity.this);
                            sendBroadcast(new Intent(
                                    "userCoupons_ReLogin_action"));
                        } else {
                            Message msg = new Message();
                            msg.what = MyCouponsActivity.REFRESH_TIMEOUT;
                            msg.obj = list;
                            callBackHandler.sendMessage(msg);
                        }
                    }

                }).start();
                break;
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, before the superclass teardown.
     */
    public void onDestroy() {
        unregisterReceiver(userCouponsReceiver);
        super.onDestroy();
    }

    /**
     * Ends the refresh and load-more state on all three lists together and sets the shown refresh
     * time to "just now". The value goes to stopLoadMore: the handler passes 1 after an empty
     * load-more page (and after a null expired-tab page), and 0 in every other case.
     */
    private void onLoad(int needLoadMoreData) {
        listView1.stopRefresh();
        listView1.stopLoadMore(needLoadMoreData);
        listView1.setRefreshTime("刚刚");

        listView2.stopRefresh();
        listView2.stopLoadMore(needLoadMoreData);
        listView2.setRefreshTime("刚刚");

        listView3.stopRefresh();
        listView3.stopLoadMore(needLoadMoreData);
        listView3.setRefreshTime("刚刚");
    }

    /**
     * Called by whichever list was pulled down; refreshData picks the tab from UERCOUPONS_TAB.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Called when any list pulls for more; loadMore picks the tab from UERCOUPONS_TAB.
     */
    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Runs on the looper passed in onCreate and turns each worker result into screen state.
     * msg.obj is the list returned by UserCouponsAction: null takes the failure branch, an empty
     * list the no-coupons branch.
     */
    private class CallBackHandler extends Handler {
        public CallBackHandler(Looper myLooper) {
            super(myLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            List<UserCouponsItemBean> list = null;
            switch (msg.what) {
                // A first load of the received tab has three outcomes. Coupons replace the list
                // and show tabs and pager. An empty list shows the empty panel instead. Null hides
                // tabs and pager behind the error panel with a reload button.
                case MyCouponsActivity.INIT_RECEIVE:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        listView1.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        nodata_layout1.setVisibility(View.GONE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        checknet_tip_tv.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);
                        userCouponsReceiveList.clear();

                        userCouponsReceiveList.addAll((List) msg.obj);
                        listViewAdapter1.notifyDataSetChanged();

                        isShow = true;

                        // A later load-more on this tab increments from this value.
                        pageReceive = 1;

                    } else if (list != null && list.size() == 0) {
                        // Empty result: the list is hidden in favor of the empty panel and its
                        // button, while tabs and pager become visible.
                        listView1.setVisibility(View.GONE);
                        nodata_layout1.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        checknet_tip_tv.setVisibility(View.GONE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);

                        isShow = true;

                        pageReceive = 1;
                    } else {
                        // 请求失败时显示重新加载
                        tvReload.setText(R.string.reload);
                        checknet_tip_tv.setVisibility(View.GONE);
                        listView1.setVisibility(View.GONE);
                        tab_layout.setVisibility(View.GONE);
                        cursor_layout.setVisibility(View.GONE);
                        nodata_layout1.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.VISIBLE);
                        tvTip.setText(getResources().getString(R.string.load_erro));
                        tvReload.setVisibility(View.VISIBLE);
                        ivLoad.setBackgroundResource(R.drawable.bg_erro);
                    }
                    break;
                // A refresh never drops items on failure: null only ends the pull state through
                // onLoad. Both a full and an empty result reset pageReceive to 1, as a first load
                // does.
                case MyCouponsActivity.REFRESH_RECEIVE:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsReceiveList.clear();
                        userCouponsReceiveList.addAll((List) msg.obj);
                        listViewAdapter1.notifyDataSetChanged();
                        onLoad(0);

                        pageReceive = 1;
                    } else if (list != null && list.size() == 0) {
                        onLoad(0);
                        listView1.setVisibility(View.GONE);
                        nodata_layout1.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);

                        pageReceive = 1;
                    } else {
                        onLoad(0);
                    }
                    break;
                // For the used tab, null takes the same branch as an empty list and shows
                // nodata_layout2, never the error panel.
                case MyCouponsActivity.INIT_USED:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsUsedList.clear();
                        listView2.setVisibility(View.VISIBLE);
                        userCouponsUsedList.addAll((List) msg.obj);
                        listViewAdapter2.notifyDataSetChanged();
                        nodata_layout2.setVisibility(View.GONE);
                        isShow = true;

                        pageUsed = 1;

                    } else {
                        listView2.setVisibility(View.GONE);
                        nodata_layout2.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);
                        isShow = true;

                        pageUsed = 1;
                    }
                    break;
                // Mirrors REFRESH_RECEIVE for the used list and pageUsed.
                case MyCouponsActivity.REFRESH_USED:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsUsedList.clear();
                        userCouponsUsedList.addAll((List) msg.obj);
                        listViewAdapter2.notifyDataSetChanged();
                        onLoad(0);

                        pageUsed = 1;

                    } else if (list != null && list.size() == 0) {
                        onLoad(0);
                        listView2.setVisibility(View.GONE);
                        nodata_layout2.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);

                        pageUsed = 1;
                    } else {
                        onLoad(0);
                    }
                    break;
                // Handled like INIT_USED: for the expired list, null and empty both show
                // nodata_layout3.
                case MyCouponsActivity.INIT_TIMEOUT:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        listView3.setVisibility(View.VISIBLE);
                        userCouponsTimeOutList.clear();
                        userCouponsTimeOutList.addAll((List) msg.obj);
                        listViewAdapter3.notifyDataSetChanged();
                        nodata_layout3.setVisibility(View.GONE);

                        isShow = true;

                        pageTimeOut = 1;
                    } else {
                        listView3.setVisibility(View.GONE);
                        nodata_layout3.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);

                        isShow = true;

                        pageTimeOut = 1;
                    }
                    break;
                // Mirrors REFRESH_RECEIVE for the expired list and pageTimeOut.
                case MyCouponsActivity.REFRESH_TIMEOUT:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsTimeOutList.clear();
                        userCouponsTimeOutList.addAll((List) msg.obj);
                        listViewAdapter3.notifyDataSetChanged();
                        onLoad(0);

                        pageTimeOut = 1;
                    } else if (list != null && list.size() == 0) {
                        onLoad(0);
                        listView3.setVisibility(View.GONE);
                        nodata_layout3.setVisibility(View.VISIBLE);
                        tab_layout.setVisibility(View.VISIBLE);
                        cursor_layout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        unlogin_layout.setVisibility(View.GONE);
                        ivLoad.clearAnimation();
                        llAnimation.setVisibility(View.GONE);

                        pageTimeOut = 1;
                    } else {
                        onLoad(0);
                    }
                    break;
                // Load-more results go after the existing items. An empty page passes 1 to
                // stopLoadMore and undoes the increment loadMore made. Null also undoes it but
                // passes 0.
                case MyCouponsActivity.LOADMORE_RECEIVE:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        // Appended before notifyDataSetChanged, so the adapter sees the longer
                        // list when the views update.
                        userCouponsReceiveList.addAll(list);

                        onLoad(0);
                        listViewAdapter1.notifyDataSetChanged();
                    } else if (list != null && list.size() == 0) {
                        onLoad(1);
                        pageReceive--;
                    } else {
                        onLoad(0);
                        pageReceive--;
                    }

                    // Set in every branch, so any load-more reply counts as data shown for
                    // onResume.
                    isShow = true;
                    break;
                case MyCouponsActivity.LOADMORE_USED:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsUsedList.addAll(list);
                        onLoad(0);
                        listViewAdapter2.notifyDataSetChanged();
                    } else if (list != null && list.size() == 0) {
                        onLoad(1);
                        pageUsed--;
                    } else {
                        onLoad(0);
                        pageUsed--;
                    }

                    isShow = true;

                    break;
                case MyCouponsActivity.LOADMORE_TIMEOUT:
                    list = (List<UserCouponsItemBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        userCouponsTimeOutList.addAll(list);
                        onLoad(0);
                        listViewAdapter3.notifyDataSetChanged();
                    } else if (list != null && list.size() == 0) {
                        onLoad(1);
                        pageTimeOut--;
                    } else {
                        onLoad(1);
                        pageTimeOut--;
                    }

                    isShow = true;

                    break;
            }
        }
    }

    /**
     * Handles the broadcasts registered in onCreate. With no handler given at registration,
     * onReceive runs on the main thread and can change views directly.
     */
    class UserCouponsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Refresh, logout and finish-and-jump all show the loading text and restart a full
            // load on page 0. initCouponsData itself shows the no-network panel when offline.
            if (action.equals("android.valmezo.refresh_my_coupons")
                    || action.equals("com.valmezo.nncc.action.LOGOUTACTION")
                    || action.equals("finish_and_jump_action")) {
                LogUtils.e("首页接受到刷新广播   我的");
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);
                checknet_tip_tv.setVisibility(View.GONE);

                // 加载动画
                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();// 开始动画

                viewPager.setCurrentItem(0);
                initCouponsData(0);
            } else if (action.equals("userCoupons_ReLogin_action")) {
                // Sent when a query reports -002: shows the login prompt over the coupon screen,
                // then calls MiPushClient.unsetAlias for each alias getAllAlias returns.
                tab_layout.setVisibility(View.GONE);
                cursor_layout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                llAnimation.setVisibility(View.GONE);
                unlogin_layout.setVisibility(View.VISIBLE);
                List<String> allAlias = MiPushClient.getAllAlias(MyCouponsActivity.this);
                if (allAlias != null) {
                    for (int i = 0; i < allAlias.size(); i++) {
                        MiPushClient.unsetAlias(MyCouponsActivity.this, allAlias.get(i), null);
                    }
                }
            }else if(action.equals("channelpush.couponsreceived.counts")){
                // A received-coupon push switches to page 0 and reloads only the received tab.
                viewPager.setCurrentItem(0);
                initCouponsData(UERCOUPONS_TAB_RECEIVE);
            }else if(action.equals("channelpush.couponsused.counts")){
                // A used-coupon push switches to page 1 and reloads the received and used tabs.
                // Each call starts its own thread, so the two INIT messages can arrive in either
                // order.
                viewPager.setCurrentItem(1);
                initCouponsData(UERCOUPONS_TAB_RECEIVE);
                initCouponsData(UERCOUPONS_TAB_USED);

            }
        }
    }

}
