/*
 * Shows a home screen of merchants in a pull-to-refresh list, topped by a header with an
 * auto-rotating picture carousel and three shortcut buttons. Every load goes through loadData,
 * which sets isLoading and the list mode: a refresh first gets header pictures (from the network,
 * or from the local database when offline), rebuilds the header and then asks for page 1 of
 * merchants, while a pull-up asks for the next page. Results reach handleListviewRefreshState,
 * which replaces or appends rows and always posts onLoad, the only place isLoading is cleared.
 * Broadcasts that arrive mid-load are parked in refreshPending and replayed by onLoad, and a
 * scheduled executor drives the carousel through mHandler.
 */
package com.valmezo.nncc.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activities.NewShakeActivity;
import com.valmezo.nncc.activities.PreferentialActivity;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.adapter.NewHomeAdapter;
import com.valmezo.nncc.adapters.ViewPagerAdapter;
import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.http.PreferentialAction;
import com.valmezo.nncc.listener.OnGetAllMerchant;
import com.valmezo.nncc.listener.OnGetHeadPicListener;
import com.valmezo.nncc.models.GetMerchantResult;
import com.valmezo.nncc.models.HeadPicBean;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Handlers here are anonymous inner classes that hold the fragment, hence the lint suppression;
 * the fragment also serves as click listener for the reload text and the three header buttons.
 */
@SuppressLint("HandlerLeak")
public class HomeNewFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "HomeNewFragment";
    private View view;
    /**
     * Pull-to-refresh wrapper whose inner RecyclerView holds the merchant rows, with headerView
     * attached through the adapter.
     */
    private PullToRefreshRecycleView homeListview;
    private NNPreferenceService sp;
    //无商户时的界面
    private LinearLayout nodata_layLayout;
    private TextView checknet_tip_tv;
    private View headerView;
    private FrameLayout headerLayout; //广告位的布局
    /**
     * Two heights for the empty-list footer, chosen in handleListviewRefreshState by whether
     * header pictures exist, so the footer fills the space left below the header.
     */
    private LinearLayout.LayoutParams params_has_headerView, params_no_headerView; //footerView的布局参数
    /**
     * Registered in onCreate and unregistered in onDestroy, so both must stay on the same
     * activity.
     */
    private MyBroadCastReceiver editStateReceiver;

    public View footerView;
    /**
     * Mode values are compared with equals against listViewState, so any other string matches
     * neither branch in loadData or handleListviewRefreshState.
     */
    public static final String REFRESH = "0"; //本次获取数据是下拉刷新
    public static final String LOAD = "1"; //本次获取数据是上拉加载更多

    /**
     * Set to 1 on every refresh and raised by one on each pull-up; a pull-up that brings no rows
     * lowers it again, but never below 1.
     */
    public int pageIndex = 0; //当前页码
    /**
     * Mode of the request in flight; loadData writes it and handleListviewRefreshState reads it
     * when the answer comes back, so it must not change between the two.
     */
    private String listViewState = REFRESH;
    //是否已显示数据
    private boolean isShow = false;
    //加载动画加载等待界面
    private LinearLayout llAnimation;
    private TextView tvTip, tvReload;
    private ImageView ivLoad;
    private String locatedCityName; //定位的城市
    private String selectedCityName; //选择的城市
    private AnimationDrawable animationDrawable;
    //头部轮播图布局
    protected ViewPager viewpager;
    public ScheduledExecutorService scheduledExecutorService;
    protected int currentIndex;
    /**
     * Time of the last page selection in the carousel; ViewPagerTask skips its step for 2200 ms
     * after it, so a swipe is not overridden at once.
     */
    private long currentTimeMillis = 0;
    /**
     * Set when a page is selected and consumed on the next scroll-state change, which then snaps
     * the pager to currentIndex without animation.
     */
    private boolean mIsChanged = false;
    protected ArrayList<View> headImageviews = new ArrayList<View>();
    protected LinearLayout pointLayout;
    /**
     * The starting size is replaced by an array sized to headPics when the header is rebuilt;
     * setCurDot indexes it by page position.
     */
    private ImageView[] indicator_imgs = new ImageView[10]; //指示本次位置的点
    /**
     * Dot index last highlighted, so setCurDot can turn that one off.
     */
    private int oldHeadPicPosition = 0; //上一次的广告位图片下标

    /**
     * 后台拿到的头部tip图字符串
     **/
    private List<HeadPicBean> headPics;
    /**
     * Loader used for every carousel image; it is taken in onCreate, before any view exists.
     */
    private WeiboImageLoader imageLoader;
    /**
     * Read again from preferences on every load, so a change in stored coordinates takes effect on
     * the next refresh or pull-up.
     */
    public String latitude;//获取商户时的维度
    public String longitude;//获取商户时的经度
    //返回的数据
    private List<Merchant> merchantInfos;
    /**
     * Copy of the rows held before a pull-up appends a page; its size gives the scroll target once
     * the new page is shown.
     */
    List<Merchant> list;
    private NewHomeAdapter listViewAdapter;
    //是否正在刷新
    private boolean isLoading = false;
    // A refresh broadcast that arrived while a load was in flight; onLoad runs it then.
    private boolean refreshPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver goes on the host activity, so refresh, re-login and logout broadcasts reach
        // this fragment while it exists, even with its view gone.
        LogUtils.e(TAG, "onCreate");
        //注册刷新广播接收者
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_first_fragment");
        filter.addAction("userCoupons_ReLogin_action");
        filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        editStateReceiver = new MyBroadCastReceiver();
        getActivity().registerReceiver(editStateReceiver, filter);
        //初始化图片加载器
        imageLoader = WeiboImageLoader.getImageLoader(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view starts over with empty merchant and picture lists and a fresh adapter; the
        // previous rows are not carried over.
        view = inflater.inflate(R.layout.fragment_home_new, container, false);
        merchantInfos = new ArrayList<Merchant>();
        isShow = false;
        headPics = new ArrayList<HeadPicBean>();
        // Inflated without a parent because the adapter attaches it as a list header; the
        // carousel, dots, buttons and empty-data area all live inside it.
        headerView = inflater.inflate(R.layout.head_viewpager, null);
        viewpager = (ViewPager) headerView.findViewById(R.id.headviewpager);
        headerLayout = (FrameLayout) headerView.findViewById(R.id.framelayout);
        //未搜索到数据时的提示
        nodata_layLayout = (LinearLayout) headerView.findViewById(R.id.no_data_layout);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.pointLayout); //圆点
        homeListview = (PullToRefreshRecycleView) view.findViewById(R.id.home_list);
        //未加载数据之前，隐藏
        homeListview.setVisibility(View.GONE);
        listViewAdapter = new NewHomeAdapter(getActivity(), merchantInfos, R.layout.home_list_item);
        homeListview.getRefreshableView().setAdapter(listViewAdapter);
        homeListview.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        homeListview.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables pull-down refresh and pull-up load; each listener does nothing while
        // isLoading is set, so a pull during a load only ends when onLoad calls onRefreshComplete.
        homeListview.setMode(PullToRefreshBase.Mode.BOTH);
        homeListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isLoading) {
                    loadData(REFRESH);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isLoading) {
                    loadData(LOAD);
                }
            }
        });
        //扫一扫 点餐  扫一扫 * 优惠   摇一摇 * 礼物
        LinearLayout scanQrToOrderBtn = (LinearLayout) headerView.findViewById(R.id.scan_qr_to_order_button);
        LinearLayout scanPreferentialBtn = (LinearLayout) headerView.findViewById(R.id.scan_preferential_button);
        LinearLayout shakeShakeBtn = (LinearLayout) headerView.findViewById(R.id.shake_shake_button);
        scanPreferentialBtn.setOnClickListener(this);
        scanQrToOrderBtn.setOnClickListener(this);
        shakeShakeBtn.setOnClickListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tip_foot_view, null);
        int navHeight = ScreenUtils.getNavigationBarHeight(getActivity());
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        // Heights of the header picture area, the button row and the title, in dp turned to
        // pixels; subtracting them from the screen size sizes the empty-list footer.
        int headerViewHeight = ScreenUtils.dip2px(getActivity(), 113.0f);
        int buttonViewHeight = ScreenUtils.dip2px(getActivity(), 140.0f);
        int titleHeight = ScreenUtils.dip2px(getActivity(), 60.0f);
        // Footer height with pictures: screen height minus navigation bar, status bar, title,
        // picture area and button row. For example, with a 1920 px screen, a 96 px navigation bar,
        // a 48 px status bar and 120, 226 and 280 px for title, pictures and buttons, it is 1150
        // px; without pictures the 226 px stays in and it is 1376 px.
        params_has_headerView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getActivity()) - navHeight - statusHeight - titleHeight - headerViewHeight - buttonViewHeight);
        params_no_headerView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getActivity()) - navHeight - statusHeight - titleHeight - buttonViewHeight);
        //用户账号信息保存器
        sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
        // Loading screen shown in place of the list until the first result arrives;
        // getAllEntInfosFromNet or the offline path in addHeadPicsToListview hides it again.
        llAnimation = (LinearLayout) view.findViewById(R.id.llAnimation);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        ivLoad = (ImageView) view.findViewById(R.id.ivLoad);
        tvReload = (TextView) view.findViewById(R.id.tvReload);
        checknet_tip_tv = (TextView) view.findViewById(R.id.checknet_tip_tv);
        //不显示检查网络提示
        checknet_tip_tv.setVisibility(View.GONE);
        tvReload.setOnClickListener(this);
        //未加载数据显示等待界面，加载显示数据
        if (!isShow) {
            homeListview.setVisibility(View.GONE);
            llAnimation.setVisibility(View.VISIBLE);
            if (isAdded()) {
                tvTip.setText(getResources().getString(R.string.loading));
            }
            tvReload.setVisibility(View.GONE);
            checknet_tip_tv.setVisibility(View.GONE);
            // The round progress drawable is set again on each load and its AnimationDrawable
            // stored, so the stop calls later stop the one that is running.
            ivLoad.setBackgroundResource(R.anim.progress_round);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            loadData(REFRESH);
        }
        return view;
    }

    /**
     * 一个控制层方法用来调用操作是单纯联网获取,还是先数据库再网络获取
     *
     * @param needGetHeadPics 是否需要获取头部视图
     * @param latitude        维度
     * @param longitude       经度
     * @param pageIndex       当前页码
     */
    private void getDatasFromNet(boolean needGetHeadPics, String latitude, String longitude, int pageIndex) {
        // Pictures are asked for only on refresh; that path ends in addHeadPicsToListview, which
        // then loads the merchants itself, so merchants are never asked for twice.
        if (needGetHeadPics) {
            if (!CommonUtils.netIsConnect(getActivity())) {
                // Offline, the cached pictures for the selected city go in with isOk true, so the
                // header is built from the database like a network success.
                List<HeadPicBean> pics = DbOperator.getHeadPicsByCity(selectedCityName);
                //无网络时从数据库取头图
                addHeadPicsToListview(true, pics);
            } else {
                PreferentialAction.getHeadPicAction(new OnGetHeadPicListener() {
                    @Override
                    public void OnGetHeadPic(boolean isOk, List<HeadPicBean> pics) {
                        addHeadPicsToListview(isOk, pics);
                    }
                }, selectedCityName);
            }
        } else {
            getAllEntInfosFromNet(latitude, longitude, pageIndex, selectedCityName);
        }
    }

    /**
     * 添加了头之后，要处理的内容，如果联网获取，则初始化headView，并关联数据到上面
     *
     * @param isOk
     * @param pics
     */
    private void addHeadPicsToListview(boolean isOk, List<HeadPicBean> pics) {
        // The header is removed first and added back at the end of the method, so repeated
        // refreshes never stack two headers.
        if (listViewAdapter.getHeaderViewsCount() > 0) listViewAdapter.removeHeaderView();
        if (isOk) { //请求头图成功
            // A null list with isOk true keeps the previous pictures instead of clearing them.
            if (pics != null) headPics = pics;
            // The old carousel timer is stopped before a new one may start, so at most one
            // ViewPagerTask is ever scheduled.
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown();
                scheduledExecutorService = null;
            }
            if (headPics.size() > 0) {
                // One picture gets no dots and no auto-play; with two or more the task first runs
                // after 2 s and then every 3 s.
                if (headPics.size() <= 1) {
                    pointLayout.setVisibility(View.INVISIBLE);
                } else { // 判断是否需要执行自动播放
                    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                    // 每隔3秒钟切换一张图片
                    scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 2, 3, TimeUnit.SECONDS);
                    pointLayout.setVisibility(View.VISIBLE);
                }
                headerLayout.setVisibility(View.VISIBLE);
                // 设置一个监听器，当ViewPager中的页面改变时调用
                viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    //滑动到其他页面时执行
                    public void onPageSelected(int position) {
                        currentTimeMillis = System.currentTimeMillis();
                        mIsChanged = true;
                        setCurDot(position);
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    //滑动改变状态时
                    public void onPageScrollStateChanged(int state) {
                        if (mIsChanged) {
                            mIsChanged = false;
                            // After a swipe, the pager is set to the page just recorded by
                            // setCurDot, with no animation.
                            viewpager.setCurrentItem(currentIndex, false);// 不显示动画
                        }
                    }
                });

                headImageviews.clear();
                pointLayout.removeAllViews();
                // Dots are rebuilt to match the picture count, so every position the pager can
                // report has a dot in setCurDot.
                indicator_imgs = new ImageView[headPics.size()];
                for (int i = 0; i < headPics.size(); i++) {
                    ImageView img = new ImageView(getActivity());
                    img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 113));
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String imageUri = "http://m.images.example/" + headPics.get(i).getImagePath();
                    LogUtils.d("头图地址" + imageUri);
                    imageLoader.displayHeadImage(imageUri, img);
                    headImageviews.add(img);
                    String headPicUrl = headPics.get(i).getUrl();
                    // Pictures with no link are disabled so they don't react to taps; the link
                    // travels in the view tag, which the click handler reads.
                    if (headPicUrl != null && !headPicUrl.equals("")) {
                        img.setEnabled(true);
                    } else {
                        img.setEnabled(false);
                    }
                    img.setTag(headPicUrl);
                    img.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ReadMoreActivity.class);
                            intent.putExtra("html", (String) v.getTag());
                            intent.putExtra("from", "headerImg");
                            intent.putExtra("isHomeShow", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    ImageView dots = new ImageView(getActivity());
                    LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(15, 15);
                    params_linear.setMargins(7, 7, 7, 7);
                    dots.setLayoutParams(params_linear);
                    indicator_imgs[i] = dots;
                    if (i == 0) {
                        indicator_imgs[i].setBackgroundResource(R.drawable.page_point_focused);
                    } else {
                        indicator_imgs[i].setBackgroundResource(R.drawable.page_point_unfocused);
                    }
                    // Carousel and dot state go back to the first picture on every rebuild,
                    // matching the focused first dot.
                    currentIndex = 0;
                    oldHeadPicPosition = 0;
                    pointLayout.addView(indicator_imgs[i]);
                }
                ViewPagerAdapter viewAdapter = new ViewPagerAdapter(headImageviews);
                viewpager.setAdapter(viewAdapter);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        // The header is added back whether or not pictures were found, because it also holds the
        // buttons and the empty-data area.
        listViewAdapter.addHeaderView(headerView);
        //没有网络从数据库取
        if (!CommonUtils.netIsConnect(getActivity())) {
            animationDrawable.stop();
            ivLoad.clearAnimation();
            llAnimation.setVisibility(View.GONE);
            homeListview.setVisibility(View.VISIBLE);
            handleListviewRefreshState(DbOperator.getMerchantsByPage(pageIndex, selectedCityName));
        } else {
            //否则联网获取数据
            getAllEntInfosFromNet(latitude, longitude, pageIndex, selectedCityName);
        }
    }

    /**
     * 设置当前活动的点高亮
     *
     * @param position
     */
    private void setCurDot(int position) {
        // Caller must pass a position within indicator_imgs; the old dot is switched off after the
        // new one is lit, and the position becomes both the old index and the carousel index.
        indicator_imgs[position].setBackgroundResource(R.drawable.page_point_focused);
        indicator_imgs[oldHeadPicPosition].setBackgroundResource(R.drawable.page_point_unfocused);
        oldHeadPicPosition = position;
        currentIndex = position;
    }

    /**
     * 一个纯联网获取商户数据的方法
     *
     * @param latitude   维度
     * @param longitude  经度
     * @param pageIndex  当前页
     * @param regionName 现在切换的城市
     */
    private void getAllEntInfosFromNet(String latitude, String longitude, int pageIndex, String regionName) {
        // The request body uses GBK; the page number goes as a string and sort type is always "0".
        RequestParams rp = new RequestParams("GBK");
        rp.addBodyParameter("latitude", latitude);
        rp.addBodyParameter("longitude", longitude);
        rp.addBodyParameter("page", "" + pageIndex);
        rp.addBodyParameter("sortType", "0");
        rp.addBodyParameter("regionName", regionName);
        MerchantHttpRequest.getAllMerchanList(new OnGetAllMerchant() {
            @Override
            public void onGet(boolean flag, GetMerchantResult result) {
                // The loading screen is hidden on every answer, failed or not, before the rows are
                // handled.
                animationDrawable.stop();
                ivLoad.clearAnimation();
                llAnimation.setVisibility(View.GONE);
                homeListview.setVisibility(View.VISIBLE);
                // A null result is passed on as a null list, which the next method treats as a
                // failed request.
                List<Merchant> tempMerchants = result == null ? null : result.getEntList();
                handleListviewRefreshState(tempMerchants);
            }
        }, rp, selectedCityName);
    }


    /**
     * 处理list中数据刷新后的界面状态
     */
    private void handleListviewRefreshState(List<Merchant> tempMerchants) {
        //如果数据不为空
        if (tempMerchants != null && tempMerchants.size() > 0) {
            //显示下一页(返回了符合条件的商户)
            if (listViewState.equals(REFRESH)) {
                //清空没有数据的提示
                nodata_layLayout.removeAllViews();
                // Refresh with rows: the list is replaced in place and the empty-data footer is
                // removed.
                merchantInfos.clear();
                merchantInfos.addAll(tempMerchants);
                listViewAdapter.notifyDataSetChanged();
            } else if (listViewState.equals(LOAD)) {
                // Snapshot of the rows before appending, kept for the scroll target after the new
                // page shows.
                list = new ArrayList<Merchant>();
                list.addAll(merchantInfos);
                merchantInfos.addAll(tempMerchants);
                if (tempMerchants.size() == 0) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                listViewAdapter.notifyDataSetChanged();
            }
            // Only set once rows have arrived; an empty or failed answer leaves it as it was.
            isShow = true;
        }
        //如果加载的是第一页数据
        else if (listViewState.equals(REFRESH)) {
            // Refresh with no rows, or a failed one, empties the list and shows the footer in the
            // empty-data area, sized by whether pictures exist.
            merchantInfos.clear();
            listViewAdapter.notifyDataSetChanged();
            if (headPics.size() > 0) {
                footerView.setLayoutParams(params_has_headerView);
            } else {
                footerView.setLayoutParams(params_no_headerView);
            }
            //清除无数据的view，再重新添加
            nodata_layLayout.removeAllViews();
            nodata_layLayout.addView(footerView);
        } else if (listViewState.equals(LOAD)) {
            //如果不是第一页
            if (pageIndex > 1) {
                // A pull-up with no rows or no answer steps the page back so the next pull asks
                // for the same page again; for example, page 3 empty gives 2, and the next pull
                // asks for 3 once more.
                pageIndex--;
            }
        }
        //结束刷新状态
        if (listViewState.equals(REFRESH)) {
            //如果数据源为空
            if (tempMerchants == null) {
                // onLoad is posted through a new Handler with no delay, so it runs on a later turn
                // of the looper, after the current call returns; every mode and result ends in
                // such a post.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        onLoad(1);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
            //如果数据源不为空
            else {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        onLoad(0);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }

        } else if (listViewState.equals(LOAD)) {
            //加载到了新数据
            if (tempMerchants != null && tempMerchants.size() > 0) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (merchantInfos.size() == 1) {
                            onLoad(2);
                        }
                        else {
                            //滚动到 上次数据结尾处
                            homeListview.setSmoothToPosition(list.size() + 1);
                        }
                        onLoad(0);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            } else if (tempMerchants != null && tempMerchants.size() == 0) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (merchantInfos.size() == 1) {
                            onLoad(2);
                        } else {
                            onLoad(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 0);
            } else if (tempMerchants == null) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (merchantInfos.size() == 1) {
                            //只显示一条数据时，只更新界面
                            onLoad(2);
                        } else {
                            onLoad(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reload repeats the full loading-screen setup and starts a refresh, the same steps as
        // onCreateView and the broadcast receiver.
        switch (v.getId()) {
            case R.id.tvReload:
                homeListview.setVisibility(View.GONE);
                llAnimation.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    tvTip.setText(getResources().getString(R.string.loading));
                }
                tvReload.setVisibility(View.GONE);
                checknet_tip_tv.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();
                loadData(REFRESH);
                break;
            case R.id.scan_qr_to_order_button:
                startActivity(MipcaActivityCapture.newIntent());
                break;
            case R.id.scan_preferential_button:
                startActivity(new Intent(getActivity(), PreferentialActivity.class));
                break;
            case R.id.shake_shake_button:
                startActivity(new Intent(getActivity(), NewShakeActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 联通网络加载 之后的数据
     *
     * @param what "0"：下拉刷新 "1"：上拉加载更多
     */
    private void loadData(String what) {
        // isLoading is set before any work starts and stays set until the posted onLoad runs,
        // which blocks new pulls and makes broadcasts wait.
        isLoading = true;
        listViewState = what;
        if (what.equals(REFRESH)) {
            LogUtils.d(TAG, "上拉onRefresh");
            latitude = sp.getPreferences("latitude");
            longitude = sp.getPreferences("longitude");
            getSelectedCity(); //获取用户选择的城市名称
            //默认显示第一页
            pageIndex = 1;
            getDatasFromNet(true, latitude, longitude, pageIndex);
        } else if (what.equals(LOAD)) {
            // The page is raised before asking; handleListviewRefreshState lowers it again if the
            // page comes back empty or fails.
            pageIndex++;
            latitude = sp.getPreferences("latitude");
            longitude = sp.getPreferences("longitude");
            getSelectedCity(); //获取用户选择的城市名称
            // Offline pull-ups skip getDatasFromNet and read the next page from the database at
            // once.
            if (!CommonUtils.netIsConnect(getActivity())) {
                handleListviewRefreshState(DbOperator.getMerchantsByPage(pageIndex, selectedCityName));
            } else {
                getDatasFromNet(false, latitude, longitude, pageIndex);
            }
        }
    }

    private void getSelectedCity() {
        // The located city falls back to a fixed name when the stored value is empty, and the
        // selected city falls back to the located one; with both empty, the selected city becomes
        // "北京".
        locatedCityName = (sp.getPreferences("locatedCityName").equals("") ? "北京" : sp.getPreferences("locatedCityName"));
        selectedCityName = (sp.getPreferences("selectedCityName").equals("") ? locatedCityName : sp.getPreferences("selectedCityName"));
    }


    @Override
    public void onDestroy() {
        // Stops the carousel task so it no longer posts to mHandler once the fragment is gone.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (editStateReceiver != null) {
            // Pairs with the registration in onCreate on the same activity.
            getActivity().unregisterReceiver(editStateReceiver);
        }
        super.onDestroy();
    }

    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast during a load only sets a flag; onLoad then runs one refresh however
            // many broadcasts came in meanwhile.
            if (isLoading) {
                refreshPending = true;
                return;
            }
            String action = intent.getAction();
            LogUtils.d(TAG, "action==" + action);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            LogUtils.d(TAG, "刷新界面initData()");
            // Every accepted action, whatever its name, shows the loading screen and starts a full
            // refresh.
            homeListview.setVisibility(View.GONE);
            llAnimation.setVisibility(View.VISIBLE);
            if (isAdded()) {
                tvTip.setText(getResources().getString(R.string.loading));
            }
            tvReload.setVisibility(View.GONE);
            checknet_tip_tv.setVisibility(View.GONE);
            ivLoad.setBackgroundResource(R.anim.progress_round);
            animationDrawable = (AnimationDrawable) ivLoad.getBackground();
            animationDrawable.start();
            loadData(REFRESH);
        }
    }

    /**
     * The only place isLoading is cleared. Until it runs, both pull listeners ignore new pulls,
     * and a refresh broadcast waits for it.
     */
    private void onLoad(int refreshResult) {
        // Clearing the flag before the pending check means the replayed loadData can set it again
        // for its own load.
        isLoading = false;
        homeListview.onRefreshComplete();
        if (refreshPending) {
            refreshPending = false;
            loadData(REFRESH);
        }
    }

    /**
     * 自动轮播提示
     */
    class ViewPagerTask implements Runnable {
        /**
         * Runs on the executor's thread; it only updates currentIndex and posts message 2, leaving
         * the view change to mHandler. The index wraps: with 3 pictures, 2 becomes (2 + 1) % 3 =
         * 0.
         */
        public void run() {
            if (System.currentTimeMillis() - currentTimeMillis > 2200) {
                currentIndex = (currentIndex + 1) % headPics.size();
            }
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * fragment; message 2 moves the pager to currentIndex with animation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    viewpager.setCurrentItem(currentIndex, true);
                    break;
            }
        }
    };

}
