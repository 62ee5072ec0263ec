/*
 * Shows a paged list of coupon items under a banner of header images that scrolls by itself, with
 * a short second "guess" list passed to the same adapter. A full load runs as a chain: a worker
 * thread fetches the banner pictures and posts message 0; the handler rebuilds the header and
 * starts a worker that fetches the guess items and posts message 1; message 1 starts the AsyncTask
 * for the main page, whose onPostExecute fills the list and restarts the banner timer. Load-more
 * skips the chain and runs only the AsyncTask with the next page index. The reload button and
 * three broadcast actions restart the full chain after initParams refills queryParams, the login
 * fields and the city.
 */
package com.valmezo.nncc.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.adapter.PreferentialListviewAdapter;
import com.valmezo.nncc.adapters.ViewPagerAdapter;
import com.valmezo.nncc.http.PreferentialAction;
import com.valmezo.nncc.models.HeadPicBean;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.ui.XListView;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.valmezo.nncc.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 默认填充list数据,同时刷新头部轮播图图片
 * 下拉刷新或上拉加载更多数据
 * 同时填充默认list数据和猜你喜欢list数据：PreferentialListviewAdapter
 */
public class NewPreferentialFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

    private final String TAG = "PreferentialFragment";
    private XListView homeListView;
    /**
     * Backing list of the main items, shared with the adapter; it is cleared or appended in place
     * so the adapter keeps the same reference.
     */
    private List<LuckActivityItemBean> beans;
    private PreferentialListviewAdapter listViewAdapter;
    private WeiboImageLoader imageLoader;
    private LinearLayout llAnimation;
    private TextView tvTip, tvReload, checknet_tip_tv;
    private AnimationDrawable animationDrawable = null;
    private LinearLayout nodata_layLayout;

    private int pageIndex = 1;
    private int pageSize = 15;
    private int page = 1;
    /**
     * Request slots read by index: 0 page index, 1 page size, 2 latitude, 3 longitude, 4 region
     * name, 5 column id, 6 column type.
     */
    private String[] queryParams = new String[7];
    private String key;
    private String phoneNumber;
    private ImageView ivLoad;
    /**
     * 0 means the next result replaces the list (first load, refresh or reload); 1 means it is
     * appended (load more).
     */
    private int isRefereshOrLoadMore = 0;
    private MyBroadCastReceiver editStateReceiver;
    /**
     * Index of the dot currently shown as focused; setCurDot unfocuses it before moving it.
     */
    private int oldHeadPicPosition = 0; // viewpager 小点点位置
    /**
     * Heights for the empty-list footer, with and without the banner; chosen in onPostExecute from
     * the banner picture count.
     */
    private LinearLayout.LayoutParams params_has_headerView;
    private LinearLayout.LayoutParams params_no_headerView;
    private View headerView;
    private Context context;
    private ViewPager viewpager;
    //    轮播图数据
    private List<HeadPicBean> headPics;

    private FrameLayout headerLayout;
    protected ArrayList<View> headImageviews;
    public View footerView;
    public ScheduledExecutorService scheduledExecutorService;
    protected int currentIndex;
    /**
     * Replaced with an array sized to the banner picture count each time the header is rebuilt.
     */
    private ImageView[] indicator_imgs = new ImageView[10];
    protected LinearLayout pointLayout;
    private int selector = 0; // 上拉加载更多，默认选中第一条value
    private NNPreferenceService sp;
    private String locatedCityName;
    private String selectedCityName;
    private String columnId;
    private String columnType;
    private String longitude;
    private String latitude;

    // 从preference中获得已选择城市
    private void getSelectedCity() {
        // Falls back to "北京" when no located city is stored, and the selected city falls back to
        // the located one; with both preferences empty, both names become "北京".
        locatedCityName = sp.getPreferences("locatedCityName").equals("") ? "北京" : sp.getPreferences
                ("locatedCityName");
        selectedCityName = sp.getPreferences("selectedCityName").equals("") ?
        locatedCityName : sp.getPreferences("selectedCityName");
    }

    /**
     * Stays true until the first result arrives, so the first load skips onLoad because no pull
     * gesture is pending then.
     */
    private boolean isFirstLoad = true;
    /**
     * Replaced by the guess worker thread; message 1 is sent only after the assignment, so
     * onPostExecute reads the new list.
     */
    private  List<LuckActivityItemBean> guessBeans ;
    /**
     * Time of the last page selection in the banner; ViewPagerTask skips auto-advance within 2200
     * ms of it.
     */
    private long currentTimeMillis = 0;
    /**
     * Set when a page is selected so the next scroll-state change snaps the pager to currentIndex
     * once.
     */
    private boolean mIsChanged = false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the receiver on the hosting activity, so it must be unregistered in onDestroy;
        // the lists are created here so they exist before onCreateView hands them to the adapter.
        LogUtils.e(TAG, "onCreate");

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_first_fragment");
        filter.addAction("userCoupons_ReLogin_action");
        filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        editStateReceiver = new MyBroadCastReceiver();
        getActivity().registerReceiver(editStateReceiver, filter);


        beans = new ArrayList<>();

        imageLoader = WeiboImageLoader.getImageLoader(getActivity());
        guessBeans = new ArrayList<LuckActivityItemBean>();
        headImageviews = new ArrayList<View>();
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The preference service is created here, so initParams and getSelectedCity may run only
        // after this point.
        context = inflater.getContext();
        sp = new NNPreferenceService(context, "nncc_preference.file");
        View rootView = inflater.inflate(R.layout.fragment_new_preferential, container, false);

        // listview head
        headerView = LayoutInflater.from(context).inflate(R.layout.head_viewpager, null);
        viewpager = (ViewPager) headerView.findViewById(R.id.headviewpager);
        headerLayout = (FrameLayout) headerView.findViewById(R.id.framelayout);
        nodata_layLayout = (LinearLayout) headerView.findViewById(R.id.no_data_layout);

        //列表数据为空的footer view
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tip_foot_view, null);
        //首页无数据时，可滑动区域高度（屏幕高度-导航条高度-状态栏高度-标题栏高度-轮播图部分高度）
        int navHeight = ScreenUtils.getNavigationBarHeight(getActivity());
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        int headerViewHeight = ScreenUtils.dip2px(getActivity(), 120);
        int titleHeight = ScreenUtils.dip2px(getActivity(), 60);
        // Scrollable height for the empty footer is screen height minus navigation bar, status
        // bar, 60 dp title and, when a banner exists, 120 dp banner; with screen 1920 px, no
        // navigation bar, status 60 px and density 3 this gives 1920-0-60-180-360=1320 px with the
        // banner and 1680 px without.
        params_has_headerView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenHeight(getActivity()) - navHeight - statusHeight - titleHeight - headerViewHeight);
        params_no_headerView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenHeight(getActivity()) - navHeight - statusHeight - titleHeight);

        pointLayout = (LinearLayout) headerView.findViewById(R.id.pointLayout);


        llAnimation = (LinearLayout) rootView.findViewById(R.id.llAnimation);
        tvTip = (TextView) rootView.findViewById(R.id.tvTip);
        ivLoad = (ImageView) rootView.findViewById(R.id.ivLoad);
        tvReload = (TextView) rootView.findViewById(R.id.tvReload);
        tvReload.setOnClickListener(this);
        checknet_tip_tv = (TextView) rootView.findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);


        homeListView = (XListView) rootView.findViewById(R.id.preferential_listview);
        homeListView.setPullLoadEnable(true);
        homeListView.setPullRefreshEnable(true);
        homeListView.setXListViewListener(this);
        homeListView.setVisibility(View.GONE);
        // The adapter holds both lists, so later changes to beans show after notifyDataSetChanged.
        listViewAdapter = new PreferentialListviewAdapter(getActivity(), beans, guessBeans);
        homeListView.setAdapter(listViewAdapter);

        llAnimation.setVisibility(View.VISIBLE);
        // getResources needs the fragment attached to an activity, hence the isAdded guard.
        if (NewPreferentialFragment.this.isAdded()) {
            tvTip.setText(getResources().getString(R.string.loading));
        }
        tvReload.setVisibility(View.GONE);
        ivLoad.setBackgroundResource(R.anim.progress_round);

        // The progress drawable must be set as background before getBackground is cast to
        // AnimationDrawable and started.
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        animationDrawable.start();
        // Fills queryParams and the login and city fields before the chain starts, because every
        // later step reads them.
        initParams(1);
        new Thread(new DownLoadHeadPicRunnable(0)).start();

        return rootView;
    }


    /**
     * Resets paging to page 1 and returns the shared queryParams array; type 2 uses column "999"
     * with type "1", any other value uses Constant.GROUND_COLUMN_ID with type "2", and every
     * caller here passes 1.
     */
    private String[] initParams(int type1or2) {
        LoginInfo userInfo = LoginInfoUtil.getLoginInfo(context);
        phoneNumber = "";
        key = "";
        // With no stored login, phone and key stay empty strings; an empty password gives an empty
        // key, otherwise the stored password goes through DesUtils.decrypt, and if that throws the
        // key stays empty.
        if (userInfo != null) {
            phoneNumber = userInfo.getPhoneNumber();
            try {
                if ("".equals(userInfo.getPassword())) {
                    key = "";
                } else {
                    key = DesUtils.decrypt(userInfo.getPassword());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Coordinates come from preferences as stored strings and go unchanged into slots 2 and 3.
        latitude = sp.getPreferences("latitude");//纬度
        longitude = sp.getPreferences("longitude");//经度
        getSelectedCity();

        pageIndex = 1;
        page = 1;
        queryParams[0] = pageIndex + "";
        queryParams[1] = pageSize + "";
        queryParams[2] = latitude;
        queryParams[3] = longitude;
        queryParams[4] = selectedCityName;
        if(type1or2==2) {
            columnId = "999";
            columnType = "1";
        }else {
            columnId = Constant.GROUND_COLUMN_ID;
            columnType = "2";
        }
        queryParams[5] = columnId;
        queryParams[6] = columnType;
        return queryParams;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; the banner timer is also stopped so it posts no
        // more messages after destruction.
        if (editStateReceiver != null) {
            this.getActivity().unregisterReceiver(editStateReceiver);
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Puts the loading view back and runs the same full chain as the first load, including
            // the banner.
            case R.id.tvReload:
                checknet_tip_tv.setVisibility(View.GONE);
                homeListView.setVisibility(View.GONE);
                llAnimation.setVisibility(View.VISIBLE);
                if (NewPreferentialFragment.this.isAdded()) {
                    tvTip.setText(getResources().getString(R.string.loading));
                }
                tvReload.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);

                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();
                initParams(1);
                new Thread(new DownLoadHeadPicRunnable(0)).start();
                break;
            default:
                break;
        }
    }


    /**
     * Ends any pending pull gesture; callers pass 0 when the page brought items and 1 when it was
     * empty or the request failed.
     */
    private void onLoad(int pageCount) {
        homeListView.stopRefresh();
        homeListView.stopLoadMore(pageCount);
        homeListView.setRefreshTime("刚刚");
    }

    //	 刷新
    @Override
    public void onRefresh() {
        // Refresh only resets the page slot and reruns the whole chain, so the banner is fetched
        // again too.
        pageIndex = 1;
        queryParams[0] = pageIndex + "";
        isRefereshOrLoadMore = 0;
        new Thread(new DownLoadHeadPicRunnable(isRefereshOrLoadMore)).start();
    }

    //	 加载更多
    @Override
    public void onLoadMore() {
        selector = homeListView.getFirstVisiblePosition();
        // Load-more advances the page in the shared array and runs only the main-list task,
        // skipping the banner and guess requests.
        pageIndex++;
        queryParams[0] = pageIndex + "";
        isRefereshOrLoadMore = 1;
        new QueryPreferentialCouponsTask().execute(queryParams);
    }

    /**
     * Fetches one page of main items off the UI thread and updates every part of the list and
     * loading UI when it finishes.
     */
    private class QueryPreferentialCouponsTask extends AsyncTask<String, String, List<LuckActivityItemBean>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<LuckActivityItemBean> doInBackground(String... params) {
            // Page size is sent as "15" whatever slot 1 holds; login name and key come from the
            // fields set by initParams.
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("channelType", "1");
            paramMap.put("channelId", Constant.PREFERENTIAL_CHANNEL_ID);
            paramMap.put("pageIndex", params[0]);
            paramMap.put("pageSize", "15");
            paramMap.put("regionName", params[4]);
            paramMap.put("longitude", params[3]);
            paramMap.put("latitude", params[2]);
            paramMap.put("columnId", params[5]);
            paramMap.put("columnType", params[6]);
            paramMap.put("loginName", phoneNumber);
            paramMap.put("key", key);
            List<LuckActivityItemBean> result = new ArrayList<LuckActivityItemBean>();
            result = PreferentialAction.queryPereferentialCouponsAction(getActivity(), paramMap);
            return result;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<LuckActivityItemBean> result) {
            // The loading view is hidden first and shown again below only if the request failed.
            animationDrawable.stop();
            ivLoad.clearAnimation();
            llAnimation.setVisibility(View.GONE);
            homeListView.setVisibility(View.VISIBLE);
            // A null result means the request failed; an empty list means it succeeded with no
            // items.
            if (null != result) {
                if (result.size() > 0) {
                    // On a full load the new page replaces the list and the empty footer is
                    // removed; on load-more it is appended.
                    if (isRefereshOrLoadMore == 0) {
                        beans.clear();
                        beans.addAll(result);
                        if (!isFirstLoad) {
                            onLoad(0);
                        }
                        nodata_layLayout.removeAllViews();
                    } else {
                        beans.addAll(result);
                        onLoad(0);
                    }
                } else {
                    // An empty full load clears the list and shows the footer, sized by whether
                    // banner pictures exist, inside the header's no-data area; an empty load-more
                    // only ends the gesture.
                    if (isRefereshOrLoadMore == 0) {
                        beans.clear();
                        if (!isFirstLoad) {
                            onLoad(1);
                        }
                        if (headPics.size() > 0) {
                            footerView.setLayoutParams(params_has_headerView);
                        } else {
                            footerView.setLayoutParams(params_no_headerView);
                        }
                        nodata_layLayout.removeAllViews();
                        nodata_layLayout.addView(footerView);
                    } else {
                        onLoad(1);
                    }
                }
                // The guess list is handed to the adapter on each successful result, after the
                // guess worker replaced it.
                isFirstLoad =false;
                //猜你喜欢列表
                listViewAdapter.setGuessList(guessBeans);

                listViewAdapter.notifyDataSetChanged();
                if (isRefereshOrLoadMore != 0) {
                }
                // The old timer is shut down before a new one starts, so only one ViewPagerTask
                // runs at a time.
                if (scheduledExecutorService != null) {
                    scheduledExecutorService.shutdown();
                    scheduledExecutorService = null;
                }
                // Auto-scroll starts only with two or more banner pictures, first after 2 seconds
                // and then every 3 seconds.
                if(headPics.size()>1){
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 2, 3, TimeUnit.SECONDS);
                }

            } else {
                // Both branches end the pending gesture the same way.
                if (!isFirstLoad) {
                    if (isRefereshOrLoadMore == 0) {
                        onLoad(1);
                    } else {
                        onLoad(1);
                    }
                }
                isFirstLoad=false;
                // On failure the list is hidden and the loading area shows either the no-network
                // prompt with its hint or the general error, each with a reload button.
                llAnimation.setVisibility(View.VISIBLE);
                homeListView.setVisibility(View.GONE);
                if (!CommonUtils.netIsConnect(getActivity())) {//没有网络
                    LogUtils.e(TAG, "没有网络连接！");
                    if (NewPreferentialFragment.this.isAdded()) {
                        tvTip.setText(getResources().getString(R.string.no_network));
                    }
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.no_network_img);
                    tvReload.setText(R.string.checknet_refresh);
                    checknet_tip_tv.setVisibility(View.VISIBLE);
                } else {
                    tvReload.setText(R.string.reload);
                    checknet_tip_tv.setVisibility(View.GONE);
                    if (NewPreferentialFragment.this.isAdded()) {
                        tvTip.setText(getResources().getString(R.string.load_erro));
                    }
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.bg_erro);
                }
            }
            super.onPostExecute(result);
        }

    }


    /**
     * Each received action resets the loading view to fill the screen with a light background and
     * reruns the full chain from page 1.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {// 广播接收者

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e( "首页接受到刷新广播");
            // Marks the fragment visible to the user before reloading.
            NewPreferentialFragment.this.setUserVisibleHint(true);
            llAnimation.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            llAnimation.setLayoutParams(params);
            llAnimation.setBackgroundColor(Color.parseColor("#f6f6f6"));
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            checknet_tip_tv.setVisibility(View.GONE);
            ivLoad.setBackgroundResource(R.anim.progress_round);

            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            // Login and city are read again, so a new login, a logout or a city change takes
            // effect in the next request.
            initParams(1);
            isRefereshOrLoadMore = 0;
            new Thread(new DownLoadHeadPicRunnable(0)).start();
        }
    }

    /**
     * First step of the chain: fetches the banner pictures for the selected city on a worker
     * thread.
     */
    class DownLoadHeadPicRunnable implements Runnable {

        private int isRefresh = 0;

        public DownLoadHeadPicRunnable(int isRefresh) {

            this.isRefresh = isRefresh;
        }


        public void run() {
            headPics = new ArrayList<HeadPicBean>();
            // headPics is replaced here on the worker thread and read only after the handler gets
            // message 0.
            headPics = PreferentialAction.getHeadPicAction(NewPreferentialFragment.this.getActivity(), selectedCityName);

            // arg1 carries the refresh flag; the handler branches on what alone.
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = isRefresh;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * Second step of the chain: fetches two guess items with the current page slot, city and
     * coordinates, using fixed column "999" and type "1".
     */
    class QueryGuessCouponsRunnable implements Runnable{
        private int isRefresh=0;
        public QueryGuessCouponsRunnable(int isRefresh){
            this.isRefresh =isRefresh;
        }

        public void run(){
            Map<String,String> paramMap= new HashMap<String, String>();
            paramMap.put("channelType","1");
            paramMap.put("channelId",Constant.PREFERENTIAL_CHANNEL_ID);
            paramMap.put("pageIndex",queryParams[0]);
            paramMap.put("pageSize","2");
            paramMap.put("regionName",queryParams[4]);
            paramMap.put("longitude",queryParams[3]);
            paramMap.put("latitude",queryParams[2]);
            paramMap.put("columnId","999");
            paramMap.put("columnType","1");
            paramMap.put("loginName",phoneNumber);
            paramMap.put("key",key);
            // Uses the context saved in onCreateView rather than getActivity.
            guessBeans = PreferentialAction.queryPereferentialCouponsAction(context, paramMap);

            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);

        }
    }

    /**
     * Runs on the main thread and drives the chain: 0 rebuilds the banner header, 1 starts the
     * main-list task, 2 moves the banner to currentIndex.
     */
    private Handler mHandler = new Handler() {

        private int i;
        private String headPicUrl;

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The header is removed before being added again below, so repeated loads
                    // don't stack copies of it.
                    if (homeListView.getHeaderViewsCount() > 0) {
                        homeListView.removeHeaderView(headerView);
                    }
                    // With no pictures the banner frame is hidden but the header stays, since it
                    // also holds the no-data area; with one picture the dots are hidden.
                    if (headPics.size() > 0) {
                        if (headPics.size() <= 1) {
                            pointLayout.setVisibility(View.INVISIBLE);
                        } else {
                            pointLayout.setVisibility(View.VISIBLE);
                        }

                        headerLayout.setVisibility(View.VISIBLE);

                        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                            @Override
                            public void onPageSelected(int position) {
                                // Records the time of the selection so ViewPagerTask waits before
                                // auto-advancing after a swipe.
                                currentTimeMillis = System.currentTimeMillis();
                                mIsChanged = true;
                                setCurDot(position);
                            }
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }
                            @Override
                            public void onPageScrollStateChanged(int state) {

                                // After a selection, the next scroll-state change sets the pager
                                // to currentIndex without animation and clears the flag.
                                if(mIsChanged){
                                    mIsChanged = false;
                                    viewpager.setCurrentItem(currentIndex,false);
                                }
                            }
                        });

                        // Old image views and dots are dropped so the rebuilt banner matches the
                        // new picture list.
                        headImageviews.clear();
                        pointLayout.removeAllViews();
                        indicator_imgs = new ImageView[headPics.size()];

                        for (i = 0; i < headPics.size(); i++) {
                            ImageView img = new ImageView(context);
                            // Each banner image is 120 px high and centre-cropped.
                            img.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    120));
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            // The image path from the bean is joined to a fixed host prefix and
                            // loaded by the image loader.
                            String imageUri = "http://m.imagehost.example/"
                                    + headPics.get(i).getImagePath();
                            LogUtils.d("头图地址" + imageUri);
                            imageLoader.displayHeadImage(imageUri, img);

                            headImageviews.add(img);
                            headPicUrl = (headPics.get(i).getUrl());
                            // Images without a link URL are disabled so they deliver no clicks.
                            if (headPicUrl != null && !headPicUrl.equals("")) {
                                    img.setEnabled(true);
                            } else {
                                img.setEnabled(false);
                            }
                            // The URL is kept as the view's tag, so the shared click handler reads
                            // it from whichever image was tapped.
                            img.setTag(headPicUrl);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the link page with the URL as "html"; single-top
                                    // avoids a second copy if it is already on top.
                                    Intent intent = new Intent(context,
                                            ReadMoreActivity.class);
                                    intent.putExtra("html", (String) v.getTag());
                                    intent.putExtra("from", "headerImg");
                                    intent.putExtra("isHomeShow", false);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            });

                            // One 20 x 20 px dot with 7 px margins per picture; only the first
                            // starts focused.
                            ImageView dots = new ImageView(context);
                            LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(20, 20);
                            params_linear.setMargins(7, 7, 7, 7);
                            dots.setLayoutParams(params_linear);
                            indicator_imgs[i] = dots;
                            if (i == 0) {
                                indicator_imgs[i].setBackgroundResource(R.drawable.page_point_focused);
                            } else {
                                indicator_imgs[i].setBackgroundResource(R.drawable.page_point_unfocused);
                            }
                            // Starting state is picture 0 for both the auto-scroll index and the
                            // focused dot.
                            currentIndex = 0;
                            oldHeadPicPosition = 0;
                            pointLayout.addView(indicator_imgs[i]);
                        }

                        // The adapter gets a new view list on every rebuild.
                        ViewPagerAdapter viewadapter = new ViewPagerAdapter(headImageviews);
                        viewpager.setAdapter(viewadapter);

                    } else {
                        headerLayout.setVisibility(View.GONE);
                    }

                    homeListView.addHeaderView(headerView);
                    // Starts the guess request; its message 1 then starts the main-list task.
                    new Thread(new QueryGuessCouponsRunnable(0)).start();
                    break;

                case 1:
                    // Runs with the shared queryParams, so it reads the page and city set before
                    // the chain started.
                    new QueryPreferentialCouponsTask().execute(queryParams);
                    break;

                case 2:
                    // Smooth scroll to the index ViewPagerTask computed; if it did not advance,
                    // this keeps the current page.
                    viewpager.setCurrentItem(currentIndex, true);
                    break;
            }
        }
    };

    /**
     * 当前点点，主要是设置背景
     *
     * @param position
     */
    private void setCurDot(int position) {
        // Focuses the new dot and unfocuses the old, then records the position for both the dots
        // and the auto-scroll index.
        indicator_imgs[position].setBackgroundResource(R.drawable.page_point_focused);
        indicator_imgs[oldHeadPicPosition].setBackgroundResource(R.drawable.page_point_unfocused);

        oldHeadPicPosition = position;
        currentIndex = position;
    }

    /**
     * Runs on the timer thread; it changes only the index and leaves the page change to the
     * handler on the main thread.
     */
    class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // Advances only if no page was selected in the last 2200 ms; each auto-scroll
            // selection also resets this time, so with the 3 second period it keeps advancing
            // unless the user swipes.
            if (System.currentTimeMillis() - currentTimeMillis > 2200) {
                // Wraps around the picture count: with 3 pictures and currentIndex 2 it becomes
                // (2+1)%3=0.
                currentIndex = (currentIndex + 1) % headPics.size();
            }
            mHandler.sendEmptyMessage(2);
        }
    }
}
