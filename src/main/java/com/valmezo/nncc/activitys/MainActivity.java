/*
 * Hosts the app's four-page main screen: a view pager of home, order, discover and me fragments
 * driven by a custom tab bar, with a title bar and status-bar strip restyled for each page.
 * onCreate sets things up in a fixed order (receivers, city, push routing, views, popup, pager,
 * tabs, bars, then location and update check), and setTitleBar does nothing until initView has
 * looked up the title views. Two broadcast receivers let other components toggle the order badge
 * or switch tabs. The city popup reports to onChoose, which saves the city and reloads the home
 * fragment. The coarse-location request goes through MainActivityPermissionsDispatcher, which
 * calls back into requestPermission, showWhy, gotoSetting or requestAgain.
 */
package com.valmezo.nncc.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.home.SearchActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.fragments.DiscoverFragment;
import com.valmezo.nncc.fragments.HomeFragment;
import com.valmezo.nncc.fragments.MeFragment;
import com.valmezo.nncc.fragments.OrderFragment;
import com.valmezo.nncc.helper.UpdateApkHelper;
import com.valmezo.nncc.popupwindow.ChooseCityPopupWindow;
import com.valmezo.nncc.popupwindow.PopupWindow;
import com.valmezo.nncc.presenter.impl.CheckUpdatePresenter;
import com.valmezo.nncc.presenter.view.ICheckUpdateView;
import com.valmezo.nncc.receiver.MipushReceiver;
import com.valmezo.nncc.tools.location.ILocation;
import com.valmezo.nncc.tools.location.ILocationListener;
import com.valmezo.nncc.tools.location.Impl.BaiduLocation;
import com.valmezo.nncc.tools.location.bean.Location;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.MyTabView;
import com.valmezo.nncc.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as tab listener (setPosition), click handler for the title icons, location callback,
 * city-choice callback and update-check view, so all of these events update the UI state held in
 * the fields below.
 */
public class MainActivity extends BaseActivity implements MyTabView.onTabSelectListener, View.OnClickListener, ILocationListener, ChooseCityPopupWindow.OnCityChooseListener, ICheckUpdateView {
    @BindView(R.id.main_title)
    RelativeLayout main_title;

    @BindView(R.id.status_bar)
    TextView status_bar;

    @BindView(R.id.mvp)
    MyViewPager mvp;

    @BindView(R.id.myTab)
    MyTabView myTab;

    /**
     * These title-bar views are looked up by hand in initView rather than bound, and isFindView
     * records that the lookup has happened.
     */
    TextView iv_left_icon;
    TextView tv_title;
    ImageView iv_right_icon;
    View main_title_divider;
    RelativeLayout rl_title_bar;

    /**
     * Index order is fixed: 0 home, 1 order, 2 discover, 3 me. The tab images and names in
     * initTabView and the position checks in setTitleBar all rely on it.
     */
    private ArrayList<Fragment> mFragments = null;//页面fragment集合
    private MyFragmentPagerAdapter mAdapter = null;
    private ArrayList<String> tabNameList = null;
    private List<Integer> selectImages = null;
    private List<Integer> unSelectImages = null;
    private ChooseCityPopupWindow popupWindow = null;
    private UpdateApkHelper updateApkHelper = null;
    private CheckUpdatePresenter checkUpdatePresenter = null;
    private ILocation location = null;
    int i = 0;


    private static final String TAG = "MainActivity";
    private static final String CITY_NAME = "cityName";
    private static final String IS_LOCATED = "isLocated";

    private ShowRedDocReceiver showRedDocReceiver;// 显示订单红点
    private SetPositionReceiver setPositionReceiver;//设置界面跳转位置

    /**
     * Starts as the saved selected city, or the saved located city when none was chosen. It can be
     * empty or null, in which case getCityName yields an empty label.
     */
    private String cityName;//当前选择的城市
    /**
     * Written only by onReceiveLocation. It is persisted there, but cityName is not changed.
     */
    private String locatedCityName;//定位的城市
    /**
     * True when the launching intent reports that location was already done; initLocation then
     * skips the permission request and location start.
     */
    private boolean isLocated;
    private boolean isFindView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusNoHeight(getWindow());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Both receivers stay registered for the activity's lifetime and are unregistered in
        // onDestroy.
        registerBroadCast();

        Intent intent = getIntent();
        // A missing extra leaves this false, so location will be requested on start.
        if (intent.hasExtra(IS_LOCATED))
            isLocated = intent.getBooleanExtra(IS_LOCATED, false);

        String selectedCity = LoginInfoUtil.getSelectedCity();
        String locationCity = LoginInfoUtil.getLocationCity();
        //优先获取用户选择的城市名
        cityName = !TextUtils.isEmpty(selectedCity) ? selectedCity : locationCity;
        // 如果是推送，则跳转到相应推送界面
        checkWhereTogo();
        // initView must run before setTitleBar(0) below, because setTitleBar is a no-op until the
        // title views are found.
        initView();
        initPopup();
        initViewPager();
        initTabView();
        setStatusBar();// 根据系统设置状态栏高度和颜色
        // Styles the bars for the home page because the pager starts at index 0.
        setTitleBar(0);
        initLocation();
        initUpdateApk();
        unionPayInstall();
    }

    // 注册广播
    private void registerBroadCast() {
        //注册显示红点的广播
        showRedDocReceiver = new ShowRedDocReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShowRedDocReceiver.SHOW_RED_DOC_ACTION);
        // Lets other components show or hide the order-tab badge while this activity is alive.
        registerReceiver(showRedDocReceiver, intentFilter);


        //注册选中某个TAB的广播
        setPositionReceiver = new SetPositionReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SetPositionReceiver.SET_POSITION_ACTION);
        // Lets other components switch the current tab by broadcasting a position.
        registerReceiver(setPositionReceiver, iFilter);

    }

    /**
     * Routes a push-launched intent by its "from" extra. to_order_detail opens the order detail,
     * but only when ORDER_ID is present. to_coupons opens the scan page for a count of 1, or the
     * coupon list for a count above 1. Any other value, a missing extra, or a count of 0 or less
     * does nothing. It runs from onCreate and again from onNewIntent.
     */
    public void checkWhereTogo() {
        LogUtils.e(TAG, "--now checkWhereTogo");
        Intent intent = getIntent();
        if (intent.hasExtra("from")) {
            String from = intent.getExtras().getString("from");
            String orderId = intent.getStringExtra("ORDER_ID");
            LogUtils.e(TAG, "-- from<" + from + ">");
            if (!TextUtils.isEmpty(from)) {
                if (from.equals("to_order_detail")) {
                    if (orderId != null) {
                        LogUtils.e(TAG, "--now go to OrderDetailActivity from MainActivity");
                        startActivity(OrderDetailActivity.newIntent(orderId));
                    }
                } else if (from.equals("to_coupons")) {
                    // A missing count defaults to 1, so the push is treated as a single coupon.
                    int couponsCount = getIntent().getIntExtra("couponsCount", 1);
                    String detailsId = getIntent().getStringExtra("detailsId");
                    String couponType = getIntent().getStringExtra("couponType");
                    LogUtils.e(TAG, "--now go to  to_coupons couponsCount ：" + couponsCount);
                    if (couponsCount == 1) {
                        LogUtils.e(TAG, "--now go to ScanInfoActivity from MainActivity");
                        startActivity(ScanInfoActivity.newIntentFromPush(this, detailsId, couponType));
                    } else if (couponsCount > 1) {
                        LogUtils.e(TAG, "--now go to MyCouponsActivity from MainActivity");
                        int bizType = getIntent().getExtras().getInt("businessType");
                        Intent myCouponsIntent;
                        // Expired-coupon pushes open list tab 2, successful-check pushes open tab
                        // 1, and any other business type opens tab 0.
                        if (bizType == MipushReceiver.COUPONS_TIME_OUT) {
                            myCouponsIntent = MyCouponsActivity.newIntent(2);
                        } else if (bizType == MipushReceiver.CHECK_COUPONS_SUCCESS) {
                            myCouponsIntent = MyCouponsActivity.newIntent(1);
                        } else {
                            myCouponsIntent = MyCouponsActivity.newIntent(0);
                        }
                        // SINGLE_TOP reuses the coupon list if it is already on top instead of
                        // stacking a second copy.
                        myCouponsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(myCouponsIntent);
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // checkWhereTogo reads getIntent(), so the new intent must replace the stored one first;
        // otherwise the old push extras would be routed again.
        setIntent(intent);
        LogUtils.i(TAG, "--onNewIntent");
        checkWhereTogo();
    }

    /**
     * Passing true makes the started activity skip the location permission request.
     */
    public static Intent newIntent(Context context, boolean isLocated) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(IS_LOCATED, isLocated);
        return intent;
    }

    /**
     * 定位
     */
    private void initLocation() {
        // Always created so requestPermission can start it later. The permission flow runs only
        // when location was not already done and the network is connected.
        location = new BaiduLocation(this, this);
        if (!isLocated && CommonUtils.netIsConnect(this)) {
            // This either starts location at once, shows the rationale dialog, or asks the system;
            // a system answer returns through onRequestPermissionsResult.
            MainActivityPermissionsDispatcher.requestPermissionWithCheck(this);
        }
    }


    /**
     * 更新 APP
     */
    private void initUpdateApk() {
        checkUpdatePresenter = new CheckUpdatePresenter(this);
        // The answer arrives in showUpdate or onNoUpdate.
        checkUpdatePresenter.checkUpdate();
    }

    private void initView() {
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        iv_left_icon = (TextView) findViewById(R.id.iv_left_icon);
        iv_right_icon = (ImageView) findViewById(R.id.iv_right_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        main_title_divider = findViewById(R.id.main_title_divider);
        isFindView = true;

        iv_left_icon.setOnClickListener(this);
        iv_right_icon.setOnClickListener(this);
        // The label drops a trailing 市, so 郑州市 shows as 郑州.
        iv_left_icon.setText(getCityName());
    }

    private void initPopup() {
        popupWindow = new ChooseCityPopupWindow(this, this);
        // Opening the popup in onClick swaps the title into city-choice mode. This listener
        // reverts it to the home look: arrow icon, trimmed city label, 咕咕 title and the visible
        // search icon.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.select_list_opened);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set first
                // or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                iv_left_icon.setCompoundDrawables(null, null, drawable, null);
                iv_left_icon.setText(getCityName());
                tv_title.setText("咕咕");
                iv_right_icon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViewPager() {
        //页面
        mFragments = new ArrayList<>();
        // The initial city reaches HomeFragment through its arguments under "cityName"; later
        // changes go through reference() in onChoose instead.
        Bundle bundle = new Bundle();
        bundle.putString(CITY_NAME, cityName);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        mFragments.add(homeFragment);
        mFragments.add(new OrderFragment());
        mFragments.add(new DiscoverFragment());
        mFragments.add(new MeFragment());


        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        // A limit of 4 with only 4 pages keeps every page alive. Together with the empty
        // destroyItem, switching tabs never rebuilds a fragment.
        mvp.setOffscreenPageLimit(4);// 页面缓存，可预加载下个页面，以及防止 activity 内存被回收 后重复加载页面
        mvp.setAdapter(mAdapter);
    }

    private void initTabView() {
        selectImages = new ArrayList<>();
        unSelectImages = new ArrayList<>();
        // Entry i of both image lists and of tabNameList describes tab i, matching the fragment
        // order in mFragments.
        selectImages.add(R.mipmap.tab_merchant_press);
        selectImages.add(R.mipmap.tab_order_press);
        selectImages.add(R.mipmap.tab_discovery_press);
        selectImages.add(R.mipmap.tab_user_press);

        unSelectImages.add(R.mipmap.tab_merchant_normal);
        unSelectImages.add(R.mipmap.tab_order_normal);
        unSelectImages.add(R.mipmap.tab_discovery_normal);
        unSelectImages.add(R.mipmap.tab_user_normal);

        tabNameList = new ArrayList<>();
        tabNameList.add("首页");
        tabNameList.add("订单");
        tabNameList.add("发现");
        tabNameList.add("我");

        myTab.setTabData(tabNameList, selectImages, unSelectImages);
    }

    /**
     * 设置标题背景
     * position=1 订单
     * position=2 发现
     * position=3 我
     */
    private void setTitleBar(int position) {
        // Position 0 gives a red bar with the city and search icons and no divider. Positions 1 to
        // 3 give a light bar with no icons. Position 1 also uses pure white and makes the divider
        // invisible while keeping its space, and position 3 hides the whole bar. Any other value
        // gets the light styling but keeps the previous title text.
        if (isFindView) {
            if (position == 0) {// 0：咕咕
                rl_title_bar.setBackgroundColor(getResources().getColor(R.color.red_title_bar));//红背景
                tv_title.setText("咕咕");//设置主标题为咕咕
                tv_title.setTextColor(getResources().getColor(R.color.white));
                iv_left_icon.setVisibility(View.VISIBLE);//显示城市
                iv_right_icon.setVisibility(View.VISIBLE);// 设置放大镜
                main_title_divider.setVisibility(View.GONE);//取消分割线,放大镜底下的一横线
            } else {
                rl_title_bar.setBackgroundColor(getResources().getColor(R.color.white_95));//白色背景
                tv_title.setTextColor(getResources().getColor(R.color.black));
                iv_left_icon.setVisibility(View.GONE);
                iv_right_icon.setVisibility(View.GONE);
                main_title_divider.setVisibility(View.VISIBLE);
                if (position == 1) {
                    tv_title.setText("订单");
                    main_title_divider.setVisibility(View.INVISIBLE);//取消分割线
                    rl_title_bar.setBackgroundColor(getResources().getColor(R.color.white));//白色背景
                } else if (position == 2) {
                    tv_title.setText("发现");
                } else if (position == 3) {
                    tv_title.setText("我");
                }
            }
            if (position == 3) {
                rl_title_bar.setVisibility(View.GONE);//取消标题栏布局
            } else {
                rl_title_bar.setVisibility(View.VISIBLE);//恢复标题栏布局
            }
            // 顶部状态栏颜色 选中我界面
            changeStatusBar(position);
        }
    }

    // 顶部状态栏颜色 选中我界面
    private void changeStatusBar(int position) {
        // Only on KitKat and later, where setStatusBar sized the strip. It is hidden on the me
        // page and otherwise shown in the dark status colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            if (position == 3) {
                status_bar.setVisibility(View.GONE);
            } else {
                status_bar.setVisibility(View.VISIBLE);
                status_bar.setBackgroundColor(Color.parseColor(StatusBarUtils.STATUS_COLOR_DARK));//恢复状态栏红色
            }
    }

    /**
     * 设置状态栏的背景色和高度
     */
    private void setStatusBar() {
        //版本大于等于4.4（19）的给状态栏设置颜色值，设置高度
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // A translucent status bar lets the layout draw underneath it, so the status_bar view
            // is given the status bar's height to fill that space with colour.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //把高度也设置上
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, ScreenUtils.getStatusHeight(this));
            // -1 is MATCH_PARENT for the width.
            status_bar.setLayoutParams(lp);
        }
    }

    @Override
    public void setPosition(int position) {
        if (mvp != null) {
            mvp.setCurrentItem(position, false);
        }
        if (position == 1) {
            sendBroadcast(new Intent("refresh_order_list"));
        }
        setTitleBar(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_icon:
                //打开搜索页
                startActivity(SearchActivity.newIntent());
                break;
            case R.id.iv_left_icon:
                if (popupWindow == null) {
                    popupWindow = new ChooseCityPopupWindow(this, this);
                }
                // Acts as a toggle: a click while the popup is showing closes it, and the dismiss
                // listener then restores the title.
                if (popupWindow.isShowing()) {// 选择城市窗口显示中，点击 x，关闭选择城市框
                    popupWindow.dismiss();
                } else {
                    // The popup is anchored under the title bar. The city label gives way to a
                    // close icon, the title shows the current city, and the search icon is hidden
                    // until dismissal.
                    popupWindow.showPopup(rl_title_bar);//显示选择城市框
                    Drawable drawable = getResources().getDrawable(R.mipmap.close);// 显示开关 x
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    iv_left_icon.setCompoundDrawables(null, null, drawable, null);
                    iv_left_icon.setText("");//清空城市名称
                    tv_title.setText("当前城市-" + getCityName());//显示当前城市
                    iv_right_icon.setVisibility(View.GONE);//隐藏放大镜图标
                }
                break;
            default:
                break;
        }
    }

    /**
     * 去掉城市名末尾的“市”
     * eg.郑州市 -> 郑州
     */
    private String getCityName() {
        // Null or empty gives "". If it ends with "市", that last character is dropped, e.g. 郑州市
        // -> 郑州.
        return TextUtils.isEmpty(cityName) ? "" :
                cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    @Override
    public void onChoose(String cityName) {
        // Re-choosing the current city does nothing. A new choice is saved as the preferred city,
        // so the next onCreate picks it first, and the home fragment at index 0 is told to reload.
        // The dismiss listener later rereads cityName for the label.
        if (!this.cityName.equals(cityName)) {
            this.cityName = cityName;//选择的城市

            //保存首选城市
            LoginInfoUtil.saveSelectedCity(cityName);

            if (mFragments != null && mFragments.size() > 0) {
                ((HomeFragment) mFragments.get(0)).reference(cityName);
            }
        }
    }

    @Override
    public void onReceiveLocation(Location location) {
        // A null location is only logged, and nothing is saved.
        if (location == null)
            LogUtils.e(TAG, "定位失败");
        else {
            LogUtils.e(TAG, "定位成功");
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            locatedCityName = location.getCity();

            //保存定位城市和经纬度
            LoginInfoUtil.saveLocationCity(locatedCityName);
            // Coordinates are stored as decimal strings through string concatenation.
            LoginInfoUtil.saveLongitudeLatitude(latitude + "", longitude + "");
        }
    }

    @Override
    public void showUpdate(CheckUpdateResult result) {
        LogUtils.e(TAG, "检查更新返回需要更新 ");

        String apkUrl = LoginInfoUtil.getApkUpdateUrl();
        if (TextUtils.isEmpty(apkUrl))
            LogUtils.e(TAG, "检查更新 apkUrl 为空 ");
        else {
            if (result.getForceUpdate() != null && result.getForceUpdate().equals("1")) {
                LogUtils.e(TAG, "NewVersion = " + result.getNewVersion());
                String update_version = LoginInfoUtil.getUpdateVersion();// 获取最新下载的版本号
                if (!update_version.equals(result.getNewVersion())) {// 版本号不一样,直接弹窗
                    LoginInfoUtil.saveUpdateVersion(result.getNewVersion());//保存最新版本号
                    updateApkHelper = new UpdateApkHelper(this);
                    updateApkHelper.upDate(result);
                } else {// 版本号一样，判断页面更新对话框提示是否显示
                    if (LoginInfoUtil.getIsShowUpdateApk()) {// true 显示弹窗
                        updateApkHelper = new UpdateApkHelper(this);
                        updateApkHelper.upDate(result);
                    }
                }
            }
        }
    }

    @Override
    public void onNoUpdate() {
        LogUtils.d(TAG, "检查更新返回 没有更新 ");
    }

    /**
     * 红点显示广播
     */
    public class ShowRedDocReceiver extends BroadcastReceiver {

        /**
         * The action other components broadcast to control the order badge.
         */
        public static final String SHOW_RED_DOC_ACTION = "com.valmezo.nncc.show_doc";
        public static final String IS_SHOW = "IS_SHOW";
        public static final String SET_POSITION_ACTION = "com.smarket.nncc.setPosition";
        public String isShow = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "红点控制 ");
            // Intents without IS_SHOW are ignored. The value "true" shows the badge only for a
            // logged-in user, and any other value hides it.
            if (intent.hasExtra(IS_SHOW)) {
                // 是否显示红点
                isShow = intent.getExtras().getString(IS_SHOW);
                if (isShow.equals("true")) {
                    if (LoginInfoUtil.isLogin()) {
                        myTab.setOrderNotifyVisible();//true 显示
                    }
                } else {
                    myTab.setOrderNotifyGone();
                }
            }
        }
    }

    /**
     * 跳转页面广播
     */
    public class SetPositionReceiver extends BroadcastReceiver {

        public static final String SET_POSITION_ACTION = "com.smarket.nncc.setPosition";
        /**
         * Extra key carrying the tab index to select.
         */
        public static final String POSITION = "POSITION";

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.hasExtra(POSITION)) {
                int position = intent.getExtras().getInt(POSITION);
                // The range 0 to 3 matches the four tabs; other values are ignored.
                if (position >= 0 && position <= 3) {
                    myTab.setCurrentPosition(position);
                }
            }
        }
    }

    //视图缓存机制
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * This is the same list the activity built, so getItem returns those exact fragment
         * instances.
         */
        private ArrayList<Fragment> mFragments;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }

        /**
         * Left empty so a page scrolled off screen keeps its fragment attached instead of being
         * detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的 fragment
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if it was created, pairing with registerBroadCast.
        if (showRedDocReceiver != null)
            unregisterReceiver(showRedDocReceiver);
        if (setPositionReceiver != null)
            unregisterReceiver(setPositionReceiver);
    }


    /**
     * Static, so it is shared by every instance of this activity. It is true only during the
     * 2-second window after the first back press.
     */
    private static boolean isExit = false;

    /**
     * Any message clears the exit flag; exit() posts one 2000 ms after the first back press.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handling that would finish the activity; exit() decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The first press sets the flag and shows a hint. A second press within 2000 ms finishes
        // the activity and ends the process. After 2000 ms the handler clears the flag, so the
        // next press counts as a first press again.
        if (!isExit) {
            isExit = true;
            ToastUtil.showToast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000); //延迟2秒发送handler的message
        } else {
            finish();
            System.exit(0);
        }
    }

    // 银联支付
    private void unionPayInstall() {
    }


    // 定位回调权限
    void requestPermission() {
        // Runs once the permission is held, either already or just granted. Results come back
        // through onReceiveLocation.
        location.startLocation();
    }

    void requestAgain() {
        // Reached when the request is denied, the rationale is cancelled, or a target below 23
        // lacks the permission.
        ToastUtil.showToast("申请权限失败");
    }

    /**
     * The request object goes into the dialog so the user's choice can proceed with the system
     * prompt or cancel it.
     */
    void showWhy(final PermissionRequest request) {
        String content[] = {getString(R.string.location_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(MainActivity.this, request, false, null, content, "请授权咕咕访问位置权限");
    }

    /**
     * Used after a denial for which no rationale is offered any more. No request is passed, and
     * the dialog's flag selects the settings variant.
     */
    void gotoSetting() {
        String content[] = {getString(R.string.location_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(MainActivity.this, null, true, null, content, "请授权咕咕访问位置权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher ignores any request code other than its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交给权限分发器处理
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
