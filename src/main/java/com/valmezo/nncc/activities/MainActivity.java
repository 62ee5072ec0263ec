/*
 * Hosts the app's four-tab main screen: a ViewPager of four fragments driven by a custom tab bar,
 * a title bar whose look changes per tab, and a full-height popup for choosing a city. The city
 * list comes from a network call that replaces a local SQLite table, which then feeds a
 * letter-indexed ListView and a prefix search, while the chosen and located city names live in a
 * preference file that several methods read back. On start it launches a location client, a
 * version check and an advert query, the last two on worker threads that post results to a
 * main-looper Handler, which shows the update or advert dialogs. Broadcast receivers registered in
 * onCreate and unregistered in onDestroy switch tabs, open the coupons screen, count received
 * coupons and toggle the order red dot, and push intents are routed to detail screens in onCreate
 * and onNewIntent.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.db.DBManager;
import com.valmezo.nncc.fragments.DiscoveryFragment;
import com.valmezo.nncc.fragments.HomeNewFragment;
import com.valmezo.nncc.fragments.OrderListFragment;
import com.valmezo.nncc.fragments.PercenalCenterFragment;
import com.valmezo.nncc.http.AdvertAction;
import com.valmezo.nncc.http.HttpClient;
import com.valmezo.nncc.http.LoginAction;
import com.valmezo.nncc.models.AdvertInfo;
import com.valmezo.nncc.models.HttpResponseInfo;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.TradeInfo;
import com.valmezo.nncc.models.VersionInfo;
import com.valmezo.nncc.receiver.ClickNotificationReceiver;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.service.UpdateService;
import com.valmezo.nncc.task.OrderNotificationOperationAsynTask;
import com.valmezo.nncc.ui.AdvertDialog;
import com.valmezo.nncc.ui.NNDialog;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.NNCCUtils;
import com.valmezo.nncc.utils.PinyinUtil;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the tab bar's two callbacks: onTabSelect moves the pager and restyles the title bar,
 * and setPosition colors the tabs. Also handles clicks on the title-bar icons.
 */
public class MainActivity extends BaseFragmentActivity implements MyTabView.onTabSelectListener,
                                                                View.OnClickListener{
    
    /**
     * Message codes handled by CallBackHandler; worker threads post them with sendEmptyMessage so
     * that dialogs are always built on the main thread.
     */
    public static final int UPDATE_APK = 100;
    public static final int FRAGMENT_USERCOUPONS_UPDATE = 110;
    public static final int NET_ISCONNECT_NOT = 400 ;
    public static final int SHOW_ADVERT_DIALOG = 200;
    public static final String REFRESH_ORDER_LIST_BROAD = "refresh_order_list_broad";
    private static final String TAG = "MainActivity";

    /**
     * Static, so it refers to the pager of the most recently created instance; setViewPager and
     * the receivers drive it.
     */
    private static  MyViewPager mvp;
    /**
     * Index of the selected tab, written by onTabSelect; the location listener only rewrites the
     * city label while it is 0.
     */
    public static int currentTab=0;
    /**
     * Number of pages and tabs, used by the pager adapter's getCount and by setPosition's loop, so
     * it must match the four fragments added in onCreate and the two icon lists.
     */
    public static int tabCount=4;
    public static TradeInfo chosenTrade=null;
    /**
     * Kept so setViewPager can ask the order list to reload when tab 1 is shown.
     */
    private static OrderListFragment orderListFragment;
    /**
     * Mirrors of the advert preferences: the stored image path, the allowed display count (-1
     * shows every time, -2 is the default when nothing is stored) and how many times it has been
     * shown.
     */
    public String advert_img;
    public int advert_count;
    public int advert_showed_count;
    /**
     * Set to the running instance in onCreate.
     */
    static MainActivity activity = null ;



    public static MainActivity getInstance(){
        if(activity==null){
            activity = new MainActivity();
        }
        return activity;
    }

    /**
     * Pressed and normal tab icons indexed by tab position, filled in onCreate in the same order
     * as the fragments.
     */
    private List<Integer> selectImages =  new ArrayList<Integer>();
    private List<Integer> unSelectImages  =  new ArrayList<Integer>();
    private String selectedCityName=null;
    private ImageView mRightIcon;
    private TextView mTitleTextView;
    private EditText et;
    private ArrayList<CityModel> mCityNames;
    private ListView mCityList;
    private MyFragmentPagerAdapter mAdapter;
    private MyTabView myTab;
    private TextView mLeftIcon;
    private ImageView iv_right_icon_set;
    private ImageView iv_right_icon_set_point;
    private SQLiteDatabase database;
    private MyLetterListView letterListView;
    /**
     * Maps each sort key to the list index where its group starts; rebuilt by every new
     * ListAdapter and read by the letter bar.
     */
    private HashMap<String, Integer> alphaIndexer;
    private LinearLayout titleLayout;
    private LinearLayout mainLayout;
    private View mainTitleDivider;
    private String[] sections;
    private BaseAdapter adapter;
    private CityListOnItemClick itemListener;
    private PopupWindow cityPopupWindow;
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener = null;
    /**
     * City picked in the popup; closedCitySelector persists it, onDismiss shows it, and switching
     * to page 3 clears it after broadcasting a coupon refresh.
     */
    public CityModel selectedCity=null;
    private double latitude;
    private double longitude;
    private TextView titleTv;
    private NNPreferenceService sp;
    private String locatedCityName="";
    /**
     * Label text saved when the popup opens, restored on dismiss if no city was picked.
     */
    private String beforeClickedCity="";
    public AdvertDialog advertDialog;
    private ArrayList<Fragment> mFragments=null;
    private CallBackHandler callBackHandler;
    /**
     * Built from the located city name in loadDataForUI; the popup's local-city button selects it.
     */
    private CityModel localCity;
    private Button btn_local;
    public NNDialog nnDialog;
    private String update_version;
    private String show_checkupdate;
    private LoginInfo loginInfo;
    /**
     * Set once a filtered list exceeds 20 entries; nothing here resets it.
     */
    protected boolean USE_LATTER_INDEX;
    private TextView gettingCitysTip;
    protected VersionInfo versionInfo;
    protected AdvertInfo advertInfo;
    protected int show_setting_point;
    private boolean fromSuccess=false;
    /**
     * advertDialog_showed is set when the Handler shows the advert, and advertDialogImg_downloaded
     * is set by the advert thread once the image is fetched; onResume re-posts the advert message
     * when the second is true and the first false.
     */
    public boolean advertDialog_showed = false;
    protected boolean advertDialogImg_downloaded = false;
    /**
     * 1 means an update marker is pending for the coupons tab and 2 means that tab has been
     * opened; -1 is the default when unset.
     */
    protected int show_usercoupons_update = -1;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime=0;
    private OrderNotificationOperationAsynTask asyncTask;
    /**
     * Coupons received since page 3 was last shown; incremented by the receiver and reset in
     * onPageSelected.
     */
    public int getCouponNum = 0;
    private JumpToTabBroadCastReceiver finishActivityReceiver;
    public ShowRedDocReceiver showRedDocReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index i of both icon lists is the icon for tab i, matching the fragment order below.
        selectImages.add(R.mipmap.merchant_icon_press);
        selectImages.add(R.mipmap.order_icon_press);
        selectImages.add(R.drawable.discovery_press);
        selectImages.add(R.drawable.usercoupons_press);

        unSelectImages.add(R.mipmap.merchant_icon_normal);
        unSelectImages.add(R.mipmap.order_icon_normal);
        unSelectImages.add(R.drawable.discovery_normal);
        unSelectImages.add(R.drawable.usercoupons_normal);

        // Stored before anything else can read the static.
        activity = this;
        setContentView(R.layout.activity_main);
        // Created on the main thread, so messages posted from the worker threads are handled on
        // the UI thread.
        callBackHandler = new CallBackHandler(Looper.myLooper());
        sp = new NNPreferenceService(this, "nncc_preference.file");
        // Locating starts here only when no location or city name has ever been stored; onResume
        // creates and starts the client anyway if it is still null, so this only makes the first
        // fix start earlier.
        if(sp.getPreferences("locatedCityName").equals("") && sp.getPreferences("longitude").equals("")
                && sp.getPreferences("latitude").equals("")){
            mLocationClient = new LocationClient(getApplicationContext());
            myListener=new MyLocationListener();
            setLocationOption();
            mLocationClient.registerLocationListener(myListener);
            //注册监听函数
            mLocationClient.start();//开始定位
        }

       // Reset of the shared flag; closedCitySelector sets it to 1 after a city is chosen.
       Constant.flag = 0;
        // Advert state starts fresh for each instance so onResume does not re-post a stale advert.
        advertDialog_showed = false;
        advertDialogImg_downloaded = false;
        mLeftIcon = (TextView)findViewById(R.id.iv_left_icon);
        mLeftIcon.setPadding(30,0,0,0);
        mRightIcon = (ImageView)findViewById(R.id.iv_right_icon);
        mLeftIcon.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        iv_right_icon_set = (ImageView)findViewById(R.id.iv_right_icon_set);
        iv_right_icon_set_point = (ImageView)findViewById(R.id.iv_right_icon_set_point);
        iv_right_icon_set.setOnClickListener(this);
        iv_right_icon_set.setVisibility(View.GONE);
        iv_right_icon_set_point.setOnClickListener(this);
        iv_right_icon_set_point.setVisibility(View.GONE);
        mTitleTextView = (TextView)findViewById(R.id.tv_title);
        locatedCityName=sp.getPreferences("locatedCityName");
        // A saved choice wins over the located city; when neither is stored the label is empty.
        selectedCityName = sp.getPreferences("selectedCityName").equals("")? locatedCityName:sp.getPreferences("selectedCityName");
        // The label drops a trailing "市", so a stored "X市" shows as "X".
        mLeftIcon.setText(selectedCityName.endsWith("市")?selectedCityName.substring(0, selectedCityName.length() - 1) : selectedCityName);
        mTitleTextView.setText("咕咕");
        mLeftIcon.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.VISIBLE);
        mvp = (MyViewPager)findViewById(R.id.mvp);
        myTab = (MyTabView)findViewById(R.id.myTab);
        myTab.setOrderNotifyGone();
        titleTv = (TextView) findViewById(R.id.title_bar);
        titleLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        mainLayout = (LinearLayout) findViewById(R.id.main_activity_layout);
        mainTitleDivider = findViewById(R.id.main_title_divider);
        // 50dp converted to pixels for the title bar height.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp);
        titleLayout.setLayoutParams(params);
        // From API 19 the status bar is translucent and content draws under it, so titleTv is
        // sized to the status bar height to act as a tinted strip, and the title layout grows by
        // that same height above its 50dp.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
            titleTv.setLayoutParams(layoutParams);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setAlpha(0.8f);
            titleTv.setBackgroundColor(Color.parseColor("#a1122f"));

            int dp1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this) + dp1);
            titleLayout.setLayoutParams(layoutParams_title);
        }

        // Fragment order defines tab indices 0 to 3; the order list is also kept in the static
        // field for setViewPager.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new HomeNewFragment());
        mFragments.add(orderListFragment=new OrderListFragment());
        mFragments.add(new DiscoveryFragment());
        mFragments.add(new PercenalCenterFragment());
        mAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(), mFragments);
        // Keeps all four pages alive so switching tabs never recreates a fragment.
        mvp.setOffscreenPageLimit(4);
        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Arriving on page 3 asks it to refresh coupons only if a city was picked or
                // coupons were gained since the last visit; both markers are then reset, so a
                // repeat visit with no change sends nothing.
                if(position == 3){
                    if(selectedCity != null || getCouponNum > 0){
                        Intent i = new Intent("android.valmezo.refresh_my_coupons");
                        sendBroadcast(i);
                        selectedCity = null;
                        getCouponNum = 0;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mvp.setAdapter(mAdapter);
        initCityChoosePopupWindow();
        // Registered before the push routing below, so the coupon-count broadcasts sent there
        // reach this receiver; unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.FINISH_AND_JUMP_ACTION);
        filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        filter.addAction("channelpush.couponsreceived.counts");
        filter.addAction("channelpush.couponsused.counts");
        filter.addAction(Constant.JUMP_TO_PREFERENTIAL);
        filter.addAction(Constant.GET_COUPON_SUCCESS_BROADCAST);
        finishActivityReceiver = new JumpToTabBroadCastReceiver();
        registerReceiver(finishActivityReceiver,filter);

        /**
         * 判断版本更新
         */
        checkupdate();

        /**
         * 广告页面
         */
        advertDialog();

        /**
        * 消息推送进入的， 进入二维码扫描页面
        */

        String from = null;
        // Push intents carry a "from" extra; only "message" and "ORDER_DETAIL" are routed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
        }

        if(from != null && from.equals("message")){
            Intent intent = new Intent(MainActivity.this,ScanInfoActivity.class);
            intent.putExtra("from","message");
            // One coupon opens the scan page with its id and type; more than one sends a count
            // broadcast chosen by businessType and opens the coupons list. A count of 0, or
            // another businessType, opens nothing.
            int couponsCount = getIntent().getExtras().getInt("couponsCount");
            if(couponsCount == 1){
                intent.putExtra("detailsId",getIntent().getExtras().getString("detailsId"));
                intent.putExtra("couponType",getIntent().getExtras().getString("couponType"));
                intent.putExtra("couponsCount",couponsCount);
                startActivity(intent);
            }else if(couponsCount > 1){
                int bizType = getIntent().getExtras().getInt("businessType");
                if(bizType == 1302){
                    intent.setAction("channelpush.couponsreceived.counts");
                    // JumpToTabBroadCastReceiver also handles this action by starting
                    // MyCouponsActivity.
                    sendBroadcast(intent);
                    startActivity(new Intent(MainActivity.this,MyCouponsActivity.class));
                }else if(bizType == 1301){
                    intent.setAction("channelpush.couponsused.counts");
                    sendBroadcast(intent);
                    startActivity(new Intent(MainActivity.this,MyCouponsActivity.class));
                }
            }
        }
        LogUtils.i("TAG","MainActivity-------");
        if (from != null && "ORDER_DETAIL".equals(from)) {
            LogUtils.i("TAG","MainActivity-------order");
            Intent intent = new Intent(MainActivity.this, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", getIntent().getStringExtra("ORDER_ID"));
            startActivity(intent);
        }
        /**
         * 订单红点是否显示
         *
         */

        checkRedDoc();

        // Listens for the order red-dot toggle; unregistered in onDestroy.
        showRedDocReceiver = new ShowRedDocReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ShowRedDocReceiver.SHOW_RED_DOC_ACTION);
        registerReceiver(showRedDocReceiver,intentFilter);
    }

    /**
     * Starts an order-notification task with the argument 2 only when none exists or the previous
     * one has finished, so repeated calls never run two at once; what the task does with its
     * result is handled inside that task.
     */
    private void checkRedDoc() {
        if(asyncTask == null || asyncTask.getStatus() == AsyncTask.Status.FINISHED){
            asyncTask = new OrderNotificationOperationAsynTask(2,null,MainActivity.this);
            asyncTask.execute();
        }
    }

    /**
     * When a network is connected, queries the advert on a worker thread for the city the user
     * picked (if has_select_city is "YES") or else the located city. If the advert should show
     * (isShow of 1 or more, or -1) and its image downloads, a changed image path or count resets
     * the shown counter to 0 so a new advert gets its full quota, then SHOW_ADVERT_DIALOG is
     * posted.
     */
    private void advertDialog() {
        if(CommonUtils.netIsConnect(this)){
            // Read on the main thread before the worker starts; the worker sends its phone number.
            loginInfo = LoginInfoUtil.getLoginInfo(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String cityName;
                    if(sp.getPreferences("has_select_city").equals("YES")){
                        cityName = sp.getPreferences("selectedCityName");
                    }else{
                        cityName =sp.getPreferences("locatedCityName") ;
                    }
                    Map<String,String> paramMap = new HashMap<String,String>();
                    paramMap.put("phone",loginInfo.getPhoneNumber());
                    paramMap.put("regionName",cityName);
                    advertInfo = AdvertAction.queryAdvertActivityAction(MainActivity.this,paramMap);
                    if(advertInfo != null && (advertInfo.getIsShow()>=1 || advertInfo.getIsShow() == -1)){
                        if(NNCCUtils.loadImageFromUrl(advertInfo.getAdvertImgPath(),"advertdialogimg")){

                            advert_img = sp.getPreferences("advert_img","");
                            advert_count = sp.getIntPreferences("advert_count", -2);
                            // Example: stored count 3 with 3 shows, server now says 5; the count
                            // differs, so 5 is stored and the shown counter drops to 0.
                            if(!advert_img.equals(advertInfo.getAdvertImgPath()) || advert_count != advertInfo.getIsShow()){
                                sp.save("advert_img",advertInfo.getAdvertImgPath());
                                sp.saveInt("advert_count", advertInfo.getIsShow());
                                sp.saveInt("advert_showed_count",0);
                            }

                            callBackHandler.sendEmptyMessage(SHOW_ADVERT_DIALOG);

                            // Set after posting, so if the Handler skips the dialog because the
                            // activity is not in front, onResume posts the message again.
                            advertDialogImg_downloaded = true;
                        }
                    }
                }
            }).start();
        }
    }
    /**
     * When online, sends the version name, device model, OS release, screen size and Wi-Fi MAC
     * address to the version check on a worker thread, then updates preference markers and posts
     * Handler messages for the coupons-tab marker and the update dialog.
     */
    private void checkupdate() {
        String version = CommonUtils.getVersionName(this);
        String packageName = "NNCC";
        String deviceName = Build.MODEL;
        String systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Height comes first, so a 1080 by 1920 portrait screen gives "1920*1080".
        String resolution = height +"*"+width;
        WifiManager wifi = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        final Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("version",version);
        paramMap.put("packageName",packageName);
        paramMap.put("deviceName",deviceName);
        paramMap.put("systemVersion",systemVersion);
        paramMap.put("resolution",resolution);
        paramMap.put("mac",mac);

        if (CommonUtils.netIsConnect(this)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    versionInfo = LoginAction.checkVersionAction(MainActivity.this,paramMap);
                    // Snapshot taken before the block below may overwrite update_version, so the
                    // force-update check compares against the version stored before this run.
                    String previousVersion = sp.getPreferences("update_version","");
                    if(versionInfo != null){
                        update_version = sp.getPreferences("update_version","");
                        show_setting_point = sp.getIntPreferences("show_setting_point", -1);

                        show_usercoupons_update = sp.getIntPreferences("show_usercoupons_update",-1);
                        // Markers are set when the server version differs from the stored one or
                        // the settings point has not been cleared to 2; the coupons-tab marker is
                        // raised to 1 unless it is already 2.
                        if(!update_version.equals(versionInfo.getNewVersion()) || show_setting_point != 2){
                            sp.save("update_version", versionInfo.getNewVersion());
                            sp.saveInt("show_setting_point", 1);

                            if(show_usercoupons_update != 2){
                                sp.saveInt("show_usercoupons_update", 1);
                                callBackHandler.sendEmptyMessage(FRAGMENT_USERCOUPONS_UPDATE);
                            }
                        }
                    }
                    // Forced update: a version differing from the snapshot always posts
                    // UPDATE_APK, while the same version posts it again only while
                    // show_checkupdate is "yes", its default. Example: stored "1.0", server "1.1"
                    // with force "1" stores "1.1" and posts the dialog.
                    if(versionInfo != null && versionInfo.getForceUpdate()!= null && versionInfo.getForceUpdate().equals("1")){
                        LogUtils.d("MainActivity","NewVersion = " + versionInfo.getNewVersion());
                        update_version = previousVersion;
                        if(!update_version.equals(versionInfo.getNewVersion())){
                            sp.save("update_version",versionInfo.getNewVersion());
                            callBackHandler.sendEmptyMessage(UPDATE_APK);
                        }else{
                            show_checkupdate = sp.getPreferences("show_checkupdate", "yes");
                            if(show_checkupdate.equals("yes")){
                                callBackHandler.sendEmptyMessage(UPDATE_APK);
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Shows the chosen page without animation and restyles the title bar: tab 0 gets the red bar,
     * city label and search icon; tabs 1 and 2 get a light bar titled with their tab text; tab 3
     * hides the title layout. Positions outside 0 to 3 change nothing.
     */
    @Override
    public void onTabSelect(int position) {
        switch (position){
            case 0:
                currentTab = position;
                mvp.setCurrentItem(position, false);
                titleTv.setAlpha(0.8f);
                titleLayout.setVisibility(View.VISIBLE);
                titleTv.setBackgroundColor(Color.parseColor("#a1122f"));
                titleLayout.setBackgroundColor(Color.parseColor("#CE112D"));
                mainLayout.setBackgroundColor(Color.parseColor("#CE112D"));
                mTitleTextView.setTextColor(Color.parseColor("#ffffff"));
                mTitleTextView.setText("咕咕");
                mLeftIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setBackgroundColor(Color.parseColor("#00000000"));
                // Reread so that a choice or location fix made while another tab was shown appears
                // on return.
                locatedCityName=sp.getPreferences("locatedCityName");
                selectedCityName = sp.getPreferences("selectedCityName").equals("")? locatedCityName:sp.getPreferences("selectedCityName");
                mLeftIcon.setText(selectedCityName.endsWith("市")?selectedCityName.substring(0, selectedCityName.length() - 1) : selectedCityName);
                mRightIcon.setVisibility(View.VISIBLE);
                mRightIcon.setImageResource(R.drawable.search_btn);
                mainTitleDivider.setBackgroundColor(Color.parseColor("#00000000"));
                iv_right_icon_set.setVisibility(View.GONE);
                iv_right_icon_set_point.setVisibility(View.GONE);
                break;
            case 1:
                currentTab = position;
                mvp.setCurrentItem(position,false);
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mainLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mTitleTextView.setText(myTab.views.get(1).getText());
                mTitleTextView.setTextColor(Color.parseColor("#000000"));
                mLeftIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.GONE);
                mRightIcon.setImageResource(R.mipmap.order_tip);
                mainTitleDivider.setBackgroundColor(Color.parseColor("#B0B0B0"));
                iv_right_icon_set.setVisibility(View.GONE);
                iv_right_icon_set_point.setVisibility(View.GONE);
                titleTv.setAlpha(0.8f);
                titleTv.setBackgroundColor(Color.parseColor("#bababa"));
                break;
            case 2:
                currentTab = position;
                titleLayout.setVisibility(View.VISIBLE);
                mvp.setCurrentItem(position,false);
                titleLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mainLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mTitleTextView.setText(myTab.views.get(2).getText());
                mLeftIcon.setVisibility(View.GONE);
                mTitleTextView.setTextColor(Color.parseColor("#000000"));
                mRightIcon.setVisibility(View.GONE);
                mainTitleDivider.setBackgroundColor(Color.parseColor("#B0B0B0"));
                iv_right_icon_set.setVisibility(View.GONE);
                iv_right_icon_set_point.setVisibility(View.GONE);
                titleTv.setAlpha(0.8f);
                titleTv.setBackgroundColor(Color.parseColor("#bababa"));
                break;
            case 3:
                currentTab = position;
                mvp.setCurrentItem(position, false);
                titleLayout.setVisibility(View.GONE);
                titleLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mainLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                mTitleTextView.setText(myTab.views.get(3).getText());
                mTitleTextView.setTextColor(Color.parseColor("#000000"));
                mLeftIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.GONE);
                mainTitleDivider.setBackgroundColor(Color.parseColor("#B0B0B0"));
                titleTv.setAlpha(0.8f);
                titleTv.setBackgroundColor(Color.parseColor("#bababa"));
                break;
        }
    }


    /**
     * Colors each tab's text and swaps its top icon between the pressed and normal image for the
     * given position. Selecting tab 3 stores show_usercoupons_update as 2, which stops checkupdate
     * from raising that marker again.
     */
    @Override
    public void setPosition(int position) {
        sp = new NNPreferenceService(this,"nncc_preference.file");
       for(int i=0;i<tabCount;i++){
       	if(position == i){
		myTab.views.get(i).setTextColor(getResources().getColor(R.color.checked));
		myTab.views.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selectImages.get(i)), null, null);
		if(position == 3){
		    sp.saveInt("show_usercoupons_update", 2);
		}
       	}else{
	    // The marker is reread for each unselected tab; when it is 1, tab 3 is given its normal
	    // icon and unchecked color.
	    show_usercoupons_update = sp.getIntPreferences("show_usercoupons_update", -1);
	    myTab.views.get(i).setTextColor(getResources().getColor(R.color.unchecked));
	    myTab.views.get(i).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(unSelectImages.get(i)), null, null);
	    if(show_usercoupons_update == 1){
		myTab.views.get(3).setTextColor(getResources().getColor(R.color.unchecked));
		myTab.views.get(3).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(unSelectImages.get(3)), null, null);

	    }
       	}
    }
    }

    /**
     * The left icon opens the city popup only while the title holds "咕咕", as on the home tab; the
     * right icon opens search; both settings icons store 2 for the settings point and open
     * settings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_icon:
                if (mTitleTextView.getText().toString().contains("咕咕")) {
                    if (cityPopupWindow.isShowing()) {
                        cityPopupWindow.dismiss();
                    } else {
                        // Saved so onDismiss can restore the label when no city is picked.
                        beforeClickedCity = mLeftIcon.getText().toString();
                        mRightIcon.setVisibility(View.INVISIBLE);
                        mTitleTextView.setText("当前城市-"+mLeftIcon.getText().toString());
                        mLeftIcon.setText("");
                        Drawable drawable =getResources().getDrawable(R.drawable.close);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // A transparent left drawable plus the close icon on the right replaces
                        // the dropdown arrow while the popup is open.
                        mLeftIcon.setCompoundDrawables(new ColorDrawable(0x00000000), null, drawable, null);
                        cityPopupWindow.showAsDropDown(titleLayout);
                        // The location client is made to run while picking; if it already runs,
                        // the last located name is shown on the local-city button.
                        if (mLocationClient == null) {
                            mLocationClient = new LocationClient(getApplicationContext());
                            myListener = new MyLocationListener();
                            setLocationOption();
                            mLocationClient.registerLocationListener(myListener);
                            mLocationClient.start();
                        } else {
                            if (!mLocationClient.isStarted()) {
                                mLocationClient.start();
                            }else{
                                btn_local.setText(locatedCityName);
                            }
                        }
                        // The city list is refreshed from the network each time the popup opens.
                        new CityListLoadTask().execute();
                    }
                }
                break;
            case R.id.iv_right_icon:
                startActivity(new Intent(MainActivity.this,SearchConponsActivity.class));
                break;
            case R.id.iv_right_icon_set:
            case R.id.iv_right_icon_set_point:
                sp.saveInt("show_setting_point", 2);
                iv_right_icon_set.setVisibility(View.VISIBLE);
                iv_right_icon_set_point.setVisibility(View.GONE);
                startActivity(new Intent(MainActivity.this,SettingActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     *
     * 初始化地图定位的参数
     */
    private void setLocationOption() {
        // Requests GPS, full address details and bd09ll coordinates every 2000 ms;
        // MyLocationListener stops the client after the first fix that has a city.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);//返回当前地址
        option.setAddrType("all");//返回值中显示详细地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(2000);//定时定位，每隔多久定位一次(ms)
        mLocationClient.setLocOption(option);
    }
    /**
     * Back closes the city popup first; otherwise it must be pressed twice within 2000 ms to
     * finish. Example: a press, then another 1500 ms later, finishes; a second press 2500 ms later
     * only shows the hint again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
              if (cityPopupWindow.isShowing()) {
                    cityPopupWindow.dismiss();
                } else {
                  if((System.currentTimeMillis()-exitTime) > 2000){
                      ToastUtil.showToast("再按一次退出程序", this);
                      exitTime = System.currentTimeMillis();
                      return false;
                  }else{
                      finish();
                      return super.onKeyDown(keyCode, event);
                  }
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Routes results by request code: 100 puts the returned city name on the label; 300 reads a
     * "flag" extra, where "login" goes to tab 3, "backPreferential" to tab 0, and "back" or
     * anything else does nothing; 2233 picks tab 0 or 3 by result code 999 or 888; 1024 with
     * result 200 moves to tab 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult","requestCode  " + requestCode);
      if(requestCode==100){
            // For this request code a null data intent throws inside the try, and the exception is
            // only printed.
            try{
                CharSequence selected_city = data.getCharSequenceExtra("selectedCityName");
                mLeftIcon.setText(selected_city);
                LogUtils.d("selectedCity", "" + selected_city);
            }catch(Exception e){
                e.printStackTrace();
            }
     }else if(requestCode==300){
            String flag = "";
            if(data != null && data.getExtras() != null){
                flag = data.getExtras().getString("flag","");
            }
            if(flag.equals("back")){

            }else if(flag.equals("login")){
                // setPosition styles the tab bar and onTabSelect moves the pager and title, so
                // both are needed for a full switch.
                setPosition(3);
                onTabSelect(3);
            }else if(flag.equals("backPreferential")){
                setPosition(0);
                onTabSelect(0);
            }
     }else if(requestCode == 2233){
            if(resultCode == 999){
                setPosition(0);
                onTabSelect(0);
            }else if(resultCode == 888){
                setPosition(3);
                onTabSelect(3);
            }
     }else if(requestCode == 1024 && resultCode == 200){
            mvp.setCurrentItem(3,false);
            setPosition(3);
            onTabSelect(3);
        }

}

    /**
     * Builds the city popup once, focusable and outside-touchable so a tap outside or back
     * dismisses it, with a search box, a local-city button and a letter bar. It then opens the
     * city database, starts a network refresh, and meanwhile loads the cached table into the list.
     */
    private void initCityChoosePopupWindow(){
        View layout = LayoutInflater.from(this).inflate(R.layout.choose_city, null);
        gettingCitysTip=(TextView)layout.findViewById(R.id.getting_citys_tip);
        mCityList=(ListView)layout.findViewById(R.id.city_list);
        cityPopupWindow=new PopupWindow(layout);
        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);
        int statusBarHeight = ScreenUtils.getStatusHeight(this);
        cityPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen minus the navigation and status bars, e.g. 1920 - 126 - 63 = 1731
        // pixels.
        cityPopupWindow.setHeight(ScreenUtils.getScreenHeight(this)-navigationBarHeight-statusBarHeight);
        cityPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // A chosen city replaces the label; otherwise the name shown before opening comes
                // back. Both are shown without their trailing "市".
                if(selectedCity!=null && selectedCity.getCityName()!= null){
                    selectedCityName = selectedCity.getCityName();
                    mLeftIcon.setText(selectedCityName.endsWith("市")?selectedCityName.substring(0, selectedCityName.length() - 1) : selectedCityName);

                }else{
                    mLeftIcon.setText(beforeClickedCity.endsWith("市")?beforeClickedCity.substring(0, beforeClickedCity.length() - 1) : beforeClickedCity);
                }
                Drawable drawable =getResources().getDrawable(R.drawable.select_list_opened);  //获取资源图片
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mLeftIcon.setCompoundDrawables(null, null, drawable, null);
                mTitleTextView.setText("咕咕");
                mRightIcon.setVisibility(View.VISIBLE);
            }
        });
        et=(EditText)layout.findViewById(R.id.et);
        btn_local = (Button) layout.findViewById(R.id.btn_local);
        btn_local.setOnClickListener(new LocalCityBtnOnClick());
        TextWatcher watcher=new TextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit requeries the table by prefix and rebuilds the adapter; clearing first
                // empties the list the old adapter still holds.
                String content= et.getText().toString().trim();
                mCityNames.clear();
                mCityNames=getSelectCityNames(content);
                if(mCityNames.size()>20){
                    USE_LATTER_INDEX=true;
                }
                // Only a non-empty query with no hits shows the no-city toast; an empty box
                // matches every row.
                if(content.length()>0 && mCityNames.size()<=0){
                    ToastUtil.showToast("没有所选择的城市", MainActivity.this);
                }
                setAdapter(mCityNames);
            }
        };
        //添加文本改变时的监听
        et.addTextChangedListener(watcher);
        letterListView =(MyLetterListView) layout.findViewById(R.id.cityLetterListView);
        DBManager dbManager=new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDatabase();
        mCityList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Opened directly under DBManager's path and kept open until onDestroy; the queries, the
        // table refresh and CityListLoadTask's open check all share it.
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/china_city.db", null);
        // The refresh result arrives later; loadDataForUI shows the cached rows in the meantime.
        new CityListLoadTask().execute();
        loadDataForUI();
    }

    /**
     * Points localCity and the local button at the current located name, reads the whole table,
     * and installs the adapter, letter-bar listener and item click listener; called at popup setup
     * and again after each network refresh.
     */
    private void loadDataForUI() {
        localCity = new CityModel();
        localCity.setCityName(locatedCityName);
        btn_local.setText(locatedCityName);
        mCityNames = getCityNames();
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        alphaIndexer = new HashMap<String, Integer>();
        setAdapter(mCityNames);
        itemListener=new CityListOnItemClick();
        mCityList.setOnItemClickListener(itemListener);
    }


    /**
     * Prefix search over T_city: input made only of CJK ideographs matches the AllNameSort column,
     * anything else matches NameSort. Example: "南" runs AllNameSort LIKE '南%', while "nj" or mixed
     * input such as "南j" uses NameSort; an empty string fails the pattern and gives NameSort LIKE
     * '%', every row.
     */
    private ArrayList<CityModel> getSelectCityNames(String con){
        ArrayList<CityModel> names = new ArrayList<CityModel>();
        //返回一个Pattern对象，并把正则表达式传入
        //这里\u4e00-\u9fa5是汉字，后面的+表示一个或多个的意思。
        //也就是判断搜索框中输入的是否是中文
        Pattern p_str = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p_str.matcher(con);
        String sqlString="";
        // find() locates the first run of ideographs; requiring it to equal the whole input means
        // every character is one.
        if (m.find() && m.group(0).equals(con)) {
            sqlString ="SELECT * FROM T_city WHERE AllNameSort LIKE ? ORDER BY CityName";
        } else {
            sqlString ="SELECT * FROM T_city WHERE NameSort LIKE ? ORDER BY CityName";
        }
        // The input is bound as a parameter with % appended, so it acts as a prefix.
        Cursor cursor=database.rawQuery(sqlString, new String[]{con + "%"});
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel cityModel = new CityModel();
            // Columns are read crosswise to match updateCityListDB: AllNameSort holds the city
            // name and CityName holds the sort key.
            cityModel.setCityName(cursor.getString(cursor.getColumnIndex("AllNameSort")));
            cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("CityName")));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }

    /**
     * Blocking GBK request for the city list near the stored coordinates, falling back to fixed
     * coordinates when none are stored; called only from CityListLoadTask's background step. Each
     * entry with a non-empty name becomes a CityModel whose sort key is the first character of
     * PinyinUtil's uppercased head-char string, and a JSONException stops parsing and returns the
     * entries read so far.
     */
    private ArrayList<CityModel> getCityNamesFormNet() {
        ArrayList<CityModel> names=new ArrayList<CityModel>();
        Map<String,String> paramMap = new HashMap<String,String>();
        HttpResponseInfo httpResponseInfo = null;
        String lat = sp.getPreferences("latitude");
        String lon = sp.getPreferences("longitude");

        if(lat == null || lat.length() == 0){
            lat = "39.94968";
        }
        if(lon == null || lon.length() == 0){
            lon = "116.373798";
        }
        paramMap.put("longitude",lon);
        paramMap.put("latitude",lat);
        try {
            httpResponseInfo = HttpClient.doHttpRequestByGBK("http://city.service.example/nncp/findCity.action",paramMap,MainActivity.this);
            JSONArray cityObjectArray = new JSONObject(httpResponseInfo.getResponseBodyString()).getJSONArray("cityList");
            for(int i=0;i<cityObjectArray.length();i++){
                CityModel cityModel = new CityModel();
                if(cityObjectArray.getJSONObject(i).has("name")
                        && cityObjectArray.getJSONObject(i).getString("name").length() > 0){
                    cityModel.setCityName(cityObjectArray.getJSONObject(i).getString("name"));	//城市名
                    String ans=PinyinUtil.getPinYinHeadChar(""+cityModel.getCityName()).toUpperCase();
                    cityModel.setNameSort(""+ans.charAt(0));	//城市名首字母
                    cityModel.setAllNameSort(ans);	//城市全拼音
                    names.add(cityModel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * Reads every row ordered by the CityName column, which holds the sort key, so cities arrive
     * grouped by initial as ListAdapter and the letter bar expect.
     */
    private ArrayList<CityModel> getCityNames() {
        ArrayList<CityModel> names = new ArrayList<CityModel>();
        Cursor cursor=database.rawQuery("SELECT * FROM T_city ORDER BY CityName", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityModel cityModel = new CityModel();
            cityModel.setCityName(cursor.getString(cursor.getColumnIndex("AllNameSort")));
            cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("CityName")));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }

    /**
     * Replaces the table only when the list has entries, so an empty or failed fetch keeps the
     * cached rows. Fields are stored crosswise: name in AllNameSort, pinyin string in NameSort and
     * initial in CityName; getCityNames reverses this, so a round trip restores name and initial.
     */
    private void updateCityListDB(List<CityModel> list){
        if(list!=null && list.size()!=0){
            database.delete("T_city", null, null);
            for(CityModel cityModel:list){
                ContentValues values=new ContentValues();
                values.put("AllNameSort",cityModel.getCityName());
                values.put("NameSort",  cityModel.getAllNameSort());
                values.put("CityName",cityModel.getNameSort());
                database.insert("T_city", null, values);
            }
        }
    }


    /**
     * Installs a fresh ListAdapter, which rebuilds alphaIndexer, and shows the letter bar only for
     * more than 20 cities.
     */
    private void setAdapter(List<CityModel> list) {
        if(list!=null){
            adapter = new ListAdapter(this, list);
            mCityList.setAdapter(adapter);
        }
        if(list.size()>20){
            letterListView.setVisibility(View.VISIBLE);
        }else{
            letterListView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismissing triggers the popup's onDismiss, which shows selectedCity on the label; a picked
     * city is then saved with has_select_city "YES" so advert queries use it, Constant.flag
     * becomes 1 and the home fragment is told to refresh. With no pick nothing is saved.
     */
    private void closedCitySelector(){
        cityPopupWindow.dismiss();
        if(selectedCity!=null){
            selectedCityName = selectedCity.getCityName();

            sp.save("selectedCityName",selectedCity.getCityName());

            sp.save("has_select_city", "YES");

            Constant.flag = 1;

            sendBroadcast(new Intent("refresh_first_fragment"));
        }
    }


    /**
     * Creates or restarts the location client on every return so a new fix can update the city
     * label, and re-posts the advert when its image is ready but it has not yet been shown.
     */
    @Override
    protected void onResume() {
        LogUtils.i("TAG","onResume");
        if(mLocationClient != null){
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }else {
            mLocationClient = new LocationClient(getApplicationContext());
            myListener=new MyLocationListener();
            setLocationOption();
            mLocationClient.registerLocationListener(myListener);
            mLocationClient.start();
        }
        if(advertDialogImg_downloaded && !advertDialog_showed){
            callBackHandler.sendEmptyMessage(SHOW_ADVERT_DIALOG);
        }

        super.onResume();
    }

    /**
     * Releases what onCreate and the popup set up: both receivers, the location listener and
     * client, and the database; closing the database also makes a pending CityListLoadTask return
     * early.
     */
    @Override
    protected void onDestroy() {
        if (finishActivityReceiver != null) {
            unregisterReceiver(finishActivityReceiver);
        }
        if(showRedDocReceiver != null){
            unregisterReceiver(showRedDocReceiver);
        }
        if(mLocationClient != null){
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if(database != null){
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Full tab switch for outside callers: moves the pager, styles the tab bar and title, and on
     * tab 1 asks the order list to reload.
     */
    public void setViewPager(int currentItem, Context context){
        mvp.setCurrentItem(currentItem);
        setPosition(currentItem);
        onTabSelect(currentItem);
        if(currentItem == 1 && orderListFragment!= null){
            orderListFragment.updateData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Handles push intents that arrive while the activity already exists; setIntent comes first so
     * getIntent below reads the new extras. Only the "message" route is repeated here, while
     * "ORDER_DETAIL" is handled only in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        LogUtils.i("TAG","onNewIntent");
        String from = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
        }
        if(from != null && from.equals("message")){

            Intent intent1 = new Intent(MainActivity.this,ScanInfoActivity.class);
            intent1.putExtra("from","message");
            int couponsCount = getIntent().getExtras().getInt("couponsCount");

            if(couponsCount == 1){
                intent1.putExtra("detailsId",getIntent().getExtras().getString("detailsId"));
                intent1.putExtra("couponType",getIntent().getExtras().getString("couponType"));
                intent1.putExtra("couponsCount",couponsCount);
                LogUtils.i("TAG",getIntent().getExtras().getString("detailsId") +"   "+getIntent().getExtras().getString("couponType")+"   "+couponsCount);
                startActivity(intent1);
            }else if(couponsCount > 1){
                int bizType = getIntent().getExtras().getInt("businessType");
                if(bizType == 1302){
                    intent1.setAction("channelpush.couponsreceived.counts");
                    sendBroadcast(intent1);
                    startActivity(new Intent(MainActivity.this,MyCouponsActivity.class));
                }else if(bizType == 1301){
                    intent1.setAction("channelpush.couponsused.counts");
                    sendBroadcast(intent1);
                    startActivity(new Intent(MainActivity.this,MyCouponsActivity.class));
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Posts an order notification whose tap broadcasts to ClickNotificationReceiver.
     * notificationId only sets the PendingIntent request code; the notification itself always uses
     * id 1, so each new one replaces the last. When CommonUtils' device check returns true, legacy
     * Notification fields are set instead of using the compat builder; auto-cancel and the default
     * sound apply either way.
     */
    private void createNotification(int notificationId ,String string ,String message){
        BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
        Bitmap bmp = bmpDraw.getBitmap();
        Intent intent = new Intent(App.getInstance(), ClickNotificationReceiver.class);
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code.
        PendingIntent pi = PendingIntent.getBroadcast(App.getInstance(), notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        if (!CommonUtils.checkIsXiaoMi()) {
            notification = new NotificationCompat.Builder(App.getInstance())
                    .setTicker("您有新的订单消息")
                    .setContentTitle("您有新的订单消息")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(bmp)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setContentIntent(pi)
                    .setPriority(Integer.MAX_VALUE)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else {
            notification = new Notification();
            notification.icon = R.drawable.ic_launcher;
            notification.tickerText = "您有新的订单消息";
            notification.when = System.currentTimeMillis();
            notification.contentIntent=pi;
            notification.setLatestEventInfo(App.getInstance(),
                    "您有新的订单消息", message, pi);
        }
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notificationManager.notify(1, notification);
    }

    /**
     * Fetches cities off the main thread and, back on it, replaces the table and reloads the list;
     * the loading tip shows only when nothing is cached yet.
     */
    class CityListLoadTask extends AsyncTask<String, Integer, List<CityModel>>{
        @Override
        protected void onPreExecute() {
            if(mCityNames==null || mCityNames.size()==0){
                gettingCitysTip.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected List<CityModel> doInBackground(String... params) {
            List<CityModel> cities = getCityNamesFormNet();
            return cities;
        }
        @Override
        protected void onPostExecute(List<CityModel> result) {
            // The database is closed in onDestroy, so a result arriving after that is dropped.
            if(!database.isOpen()){
                return;
            }
            gettingCitysTip.setVisibility(View.GONE);
            updateCityListDB(result);
            loadDataForUI();
            super.onPostExecute(result);
        }
    }
    /**
     * Scrolls to the first city of the touched letter; letters that start no group are ignored.
     */
    class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener{
        @Override
        public void onTouchingLetterChanged(final String s) {
            if(alphaIndexer.get(s)!=null){
                int position = alphaIndexer.get(s);
                mCityList.setSelection(position);
            }
        }
    }



    /**
     * The constructor indexes groups: each time a row's sort key differs from the previous row's,
     * alphaIndexer maps it to that row and sections stores it there, leaving other slots null.
     * Example: keys A, A, B, C, C give {A:0, B:2, C:3}; the first row is compared with " " and so
     * starts a group. The list itself is kept by reference.
     */
    private class ListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<CityModel> list;
        public ListAdapter(Context mContext, List<CityModel> list) {
            inflater = LayoutInflater.from(mContext);
            this.list = list;
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String currentStr = list.get(i).getNameSort();
                String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort() : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = list.get(i).getNameSort();
                    alphaIndexer.put(name, i);
                    sections[i] = name;
                }
            }
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView =  inflater.inflate(R.layout.list_item, null);
                holder = new ViewHolder();
                holder.alpha=(TextView)convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText( list.get(position).getCityName());
            String currentStr = list.get(position).getNameSort();
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
            if (!previewStr.equals(currentStr)) {
                holder.alpha.setVisibility(View.GONE);
                holder.alpha.setText(currentStr);
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView alpha;
            TextView name;
        }
    }

    /**
     * Picks the located city; when localCity is null the previous selectedCity is kept and the
     * popup still closes.
     */
    class LocalCityBtnOnClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (localCity != null) {
                selectedCity = localCity;
            }
            closedCitySelector();
        }
    }

    /**
     * Takes the tapped CityModel from the current adapter, which after a search holds the filtered
     * list.
     */
    class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            CityModel cityModel=(CityModel)parent.getAdapter().getItem(pos);
            selectedCity = cityModel;
            closedCitySelector();
        }

    }



    /**
     * Serves the fixed fragment list; destroyItem does nothing, so pages are never detached, and
     * getCount comes from tabCount, which must not exceed the list size or getItem throws
     * IndexOutOfBoundsException.
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragments;
        public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }
        @Override
        public Fragment getItem(int arg0) {
            return mFragments.get(arg0);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Fixes without a city are ignored. The first usable fix stops the client and saves
     * coordinates and city name as strings; the label is rewritten only on the home tab with the
     * popup closed, still preferring a saved choice over the located city.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.d("开始定位");
            if(location == null || location.getCity() == null){
                return;
            }

            latitude = location.getLatitude();    //获取纬度信息
            longitude = location.getLongitude();    //获取经度信息
            locatedCityName = location.getCity();    //获取城市
            mLocationClient.stop();        //获取到位置信息后停止监听
            LogUtils.d("latitude:"+latitude+"longitude:"+longitude+locatedCityName);
            // A local preference object shadows the field; both use the same file name.
            NNPreferenceService sp = new NNPreferenceService(MainActivity.this,"nncc_preference.file");
            sp.save("latitude", "" + latitude);
            sp.save("longitude", "" + longitude);
            sp.save("locatedCityName",locatedCityName);

            if(cityPopupWindow!= null && !cityPopupWindow.isShowing() && currentTab==0){
                selectedCityName = sp.getPreferences("selectedCityName");
                selectedCityName = selectedCityName.equals("")?locatedCityName:selectedCityName;
                mLeftIcon.setText(selectedCityName.endsWith("市")?selectedCityName.substring(0, selectedCityName.length() - 1) : selectedCityName);
            }
        }
    }

    /**
     * SHOW_ADVERT_DIALOG dismisses any open advert and shows it again only while this activity is
     * in front: always when the stored count is -1, otherwise while the shown counter is below the
     * count, incrementing it. Example: a count of 2 shows on the first two messages, then no more
     * until advertDialog resets the counter.
     */
    @SuppressLint("HandlerLeak")
    private class CallBackHandler extends Handler {

        public CallBackHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){

                case  SHOW_ADVERT_DIALOG:
                    if(advertDialog != null){
                        advertDialog.dismiss();
                    }
                    if(CommonUtils.isForeground(MainActivity.this,"MainActivity")){
                        advert_count = sp.getIntPreferences("advert_count",-2);
                        advert_showed_count = sp.getIntPreferences("advert_showed_count",0);
                        if(advert_count == -1){
                            advertDialog = new AdvertDialog(MainActivity.this,advertInfo);
                            advertDialog.show();
                            advertDialog_showed = true;
                        }else{
                            if(advert_showed_count < advert_count ){
                                advertDialog = new AdvertDialog(MainActivity.this,advertInfo);
                                advertDialog.show();
                                advertDialog_showed = true;
                                sp.saveInt("advert_showed_count",advert_showed_count + 1);
                            }
                        }
                    }
                    break;
                case NET_ISCONNECT_NOT:
                    if(advertDialog != null){
                        advertDialog.dismiss();
                    }
                    if(nnDialog != null){
                        nnDialog.dismiss();
                    }
                    ToastUtil.showToast("请检查网络连接", MainActivity.this);
                    break;
                case UPDATE_APK:
                    if(nnDialog != null){
                        nnDialog.dismiss();
                    }
                    // The confirm button starts UpdateService when the network type is 1 or 2 and
                    // posts NET_ISCONNECT_NOT for 0; any other value does nothing.
                    nnDialog = new NNDialog(MainActivity.this,versionInfo,"免费升级","以后再说", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nnDialog.dismiss();
                            int net = NNCCUtils.networkInfo(MainActivity.this);
                            if(net == 1 || net ==2){
                                ToastUtil.showToast("开始下载", MainActivity.this);
                                Intent updateIntent = new Intent();
                                updateIntent = new Intent(MainActivity.this,UpdateService.class);
                                updateIntent.setAction("com.valmezo.nncc.action.UPDATEAPK");
                                startService(updateIntent);
                            }else if(net ==0){
                                callBackHandler.sendEmptyMessage(NET_ISCONNECT_NOT);
                            }
                        }
                    });
                    nnDialog.show();
                    break;
                // Only rereads the marker; no view changes here.
                case FRAGMENT_USERCOUPONS_UPDATE:
                    show_usercoupons_update = sp.getIntPreferences("show_usercoupons_update",-1);
                    if(show_usercoupons_update == 1){
                    }
                    break;
            }
        }
    }
    /**
     * Toggles the order red dot from the IS_SHOW extra: "true" shows it only for a logged-in user,
     * any other value hides it, and an intent without the extra changes nothing.
     */
    public class ShowRedDocReceiver extends BroadcastReceiver{
        public static final String SHOW_RED_DOC_ACTION = "com.valmezo.nncc.show_doc";
        public static final String IS_SHOW = "IS_SHOW";
        public String isShow = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.hasExtra(IS_SHOW)){
                isShow = intent.getExtras().getString(IS_SHOW);
                if(isShow.equals("true")){
                    if(LoginInfoUtil.isLogin(MainActivity.this)){
                        myTab.setOrderNotifyVisible();
                    }
                }else{
                    myTab.setOrderNotifyGone();
                }
            }
        }
    }

    /**
     * Each action is checked independently: the coupon-count and finish-and-jump actions open the
     * coupons list, the preferential action returns to tab 0, and each coupon success adds one to
     * getCouponNum for onPageSelected to consume.
     */
    private class JumpToTabBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null && (
                    action.equals(Constant.FINISH_AND_JUMP_ACTION) ||
                            action.equals("channelpush.couponsreceived.counts") ||
                            action.equals("channelpush.couponsused.counts") )){
                startActivity(new Intent(MainActivity.this,MyCouponsActivity.class));
            }
            if(action != null && action.equals(Constant.JUMP_TO_PREFERENTIAL)){
                mvp.setCurrentItem(0,false);
                setPosition(0);
                onTabSelect(0);
            }

            if(action != null && action.equals(Constant.GET_COUPON_SUCCESS_BROADCAST)) {
                getCouponNum++;
            }
        }
    }


}
