/*
 * Runs the home screen for one city: a merchant list with a banner pager and a row of shortcut
 * buttons in its header, plus loading, network-error and empty states. onCreateView inflates the
 * views, creates the presenters and calls lazyLoad, which fetches the list and the banner once the
 * fragment is both prepared and visible. The results come back through the view-interface
 * callbacks. The shared flags FLAGS_HAS_AD and FLAGS_HAS_DATA let the empty placeholder get the
 * right height whichever of the two results arrives first. Scan and banner clicks pass through
 * HomeFragmentPermissionsDispatcher. A scan result returns in onActivityResult and opens either
 * the payment screen or the merchant detail screen.
 */
package com.valmezo.nncc.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.discover.ShakeActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.home.MinusDiscountActivity;
import com.valmezo.nncc.activitys.pay.DirectPayActivity;
import com.valmezo.nncc.adapters.RVHomeFragmentAdapter;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.GetEntListResult;
import com.valmezo.nncc.bean.HeadPicResult;
import com.valmezo.nncc.bean.home.EntAdResult;
import com.valmezo.nncc.bean.home.EntGoingOrderResult;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.bean.home.HeadPicInfo;
import com.valmezo.nncc.presenter.IGetEntListPresenter;
import com.valmezo.nncc.presenter.IGetHeadPicPresenter;
import com.valmezo.nncc.presenter.impl.GetEntDetailPresenter;
import com.valmezo.nncc.presenter.impl.GetEntListPresenter;
import com.valmezo.nncc.presenter.impl.GetHeadPicPresenter;
import com.valmezo.nncc.presenter.view.IGetEntDetailView;
import com.valmezo.nncc.presenter.view.IGetEntListView;
import com.valmezo.nncc.presenter.view.IGetHeadPicView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.UrlCreateUtils;
import com.valmezo.nncc.view.aotosrcollviewpager.AutoScrollViewPager;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

import timber.log.Timber;

/**
 * 首页的Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, IGetEntListView,
        IGetHeadPicView, RVHomeFragmentAdapter.OnItemClickListener,IGetEntDetailView {
    private static final String TAG = "HomeFragment";
    /**
     * Request code given to startActivityForResult for the capture activity and matched in
     * onActivityResult; it must differ from the dispatcher's permission codes 6 and 7 only by
     * convention, since they travel through different callbacks.
     */
    public static final int REQUEST_OK_HOME_FRAGMENT = 4;
    private Context mContext = null;
    private View rootView = null;
    private View netErrorView = null;
    private View loadingView = null;
    private View line_had_data = null;
    /**
     * Started in loading() and stopped in getEntComplete(); stays null only if initFriendViews was
     * never run.
     */
    protected AnimationDrawable animationDrawable = null;
    private LinearLayout ll_sao, ll_jian, ll_yao, ll_view_group;
    private View headView = null;

    private AutoScrollViewPager mViewPager;//商家广告
    private List<ImageView> mImageViewList;//商家广告图片集合
    private LinearLayout mLinearLayoutPoint;//商家广告的点

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ll_loading_group)
    LinearLayout ll_loading_group;

    private RVHomeFragmentAdapter mAdapter = null;

    private IGetEntListPresenter presenter = null;
    private IGetHeadPicPresenter picPresenter = null;

    private List<HeadPicInfo> headPics = null;
    private List<EntInfo> entList = null;

    /**
     * Both heights are computed once in findView and applied to ll_view_group by getEntEmpty and
     * setEmptyParams.
     */
    private LinearLayout.LayoutParams params_has_headerView ;//有HeadView的时候
    private LinearLayout.LayoutParams params_no_headerView ;//没有HeadView的时候

    private String cityName;

    /**
     * Together with isPrepared, lets lazyLoad fetch data at most once per fragment instance.
     */
    private boolean isNotFirstLoad;
    private boolean isPrepared;

    private boolean FLAGS_HAS_AD = false;//是否有广告。
    /**
     * Starts true, so setEmptyParams does nothing until a list request has reported empty or
     * error.
     */
    private boolean FLAGS_HAS_DATA = true;//是否有商家数据
    private boolean isViewPagerStart = false;//ViewPager是否开始滚动
    /**
     * Stays false until the first banner success, so onResume never starts a timer on a pager that
     * has no pictures.
     */
    private boolean isViewPagerReady = false;//ViewPager是否准备好。有数据了才是准备好的。

    GetEntDetailPresenter getEntDetailPresenter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("HomeFragment onCreateView ");
        mContext = getActivity();
        // The arguments must carry "cityName"; every presenter call in this class passes this
        // value.
        cityName = getArguments().getString("cityName");
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Inflated without attaching; it becomes the recycler header in initRecyclerView, and
        // findView and initHeadPicView look up their children in it.
        headView = inflater.inflate(R.layout.rv_home_head, container, false);
        initFriendViews(inflater);
        // Binds xRecyclerView and ll_loading_group from rootView; this must run before
        // initRecyclerView, which uses both.
        ButterKnife.bind(this, rootView);
        findView(headView);
        initHeadPicView();
        presenter = new GetEntListPresenter(this);
        picPresenter = new GetHeadPicPresenter(this);
        getEntDetailPresenter = new GetEntDetailPresenter(this);
        initRecyclerView();
        // isPrepared has to be true before lazyLoad runs, or lazyLoad returns at once and nothing
        // is fetched until it is called again.
        isPrepared = true;
        lazyLoad();
        test();
        return rootView;
    }

    private void test() {
    }

    /**
     * 加载数据时的提示view
     *
     * @param inflater
     */
    private void initFriendViews(LayoutInflater inflater) {
        // Inflated with no parent and added to ll_loading_group only when needed; the same
        // instance is reused, so the group is cleared before each addView, since a view can have
        // only one parent.
        netErrorView = inflater.inflate(R.layout.view_net_error, null);
        netErrorView.findViewById(R.id.tv_net_reload).setOnClickListener(this);
        loadingView = inflater.inflate(R.layout.view_loading, null);
        ImageView iv_load = (ImageView) loadingView.findViewById(R.id.iv_load);
        // iv_load's background must be an AnimationDrawable in the layout, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) iv_load.getBackground();
    }

    private void findView(View headView) {
        ll_sao = (LinearLayout) headView.findViewById(R.id.ll_sao);
        ll_jian = (LinearLayout) headView.findViewById(R.id.ll_jian);
        ll_yao = (LinearLayout) headView.findViewById(R.id.ll_yao);

        ll_sao.setOnClickListener(this);
        ll_jian.setOnClickListener(this);
        ll_yao.setOnClickListener(this);

        ll_view_group = (LinearLayout) headView.findViewById(R.id.ll_view_group);
        line_had_data = headView.findViewById(R.id.line_had_data);
        //计算空数据时，高度应该是多少
        int navHeight = ScreenUtils.getNavigationBarHeight(getActivity());//导航栏高度
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());//状态栏高度
        int headerViewHeight = ScreenUtils.dip2px(getActivity(),113);//广告页的高度
        int buttonViewHeight = ScreenUtils.dip2px(getActivity(),140);//扫码下单，附近优惠，摇一摇的高度
        int titleHeight = ScreenUtils.dip2px(getActivity(),60);//title的高度

        // Placeholder height when a banner is shown: the screen minus the bars, the title, the
        // banner and the button row.
        params_has_headerView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getActivity())
                        - navHeight
                        - statusHeight
                        - titleHeight
                        - headerViewHeight
                        - buttonViewHeight
        );

        // Same sum without headerViewHeight, because the banner is hidden.
        params_no_headerView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(getActivity())
                        - navHeight
                        - statusHeight
                        - titleHeight
                        - buttonViewHeight
        );


    }

    private void initHeadPicView() {
        mViewPager = (AutoScrollViewPager) headView.findViewById(R.id.viewpager_header_ad);
        mLinearLayoutPoint = (LinearLayout) headView.findViewById(R.id.linearlayout_point);
        mImageViewList = new ArrayList<ImageView>();
    }

    private void initRecyclerView() {
        //需要将recycleView设置成线性管理器，否则无法显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖排Item
        xRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RVHomeFragmentAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        // The header scrolls together with the merchant items.
        xRecyclerView.addHeaderView(headView);//添加头部广告
        xRecyclerView.setAdapter(mAdapter);
        //设置上拉加载刷新监听。
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for the list again for the current cityName, and load-more
                // asks for the next page. loadMoreEntSuccess appends what arrives, and
                // getEntComplete ends both spinners.
                presenter.referenceEntList(cityName);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreEntList(cityName);
            }
        });
    }

    /**
     * Called from lazyLoad after the first-load checks; it starts the list request and the banner
     * request side by side, and neither waits for the other.
     */
    public void loadData() {
        presenter.getEntList(cityName);//获取商家列表
        picPresenter.getHeadView(cityName);//获取广告头
    }

    /**
     * 显示数据模式
     * 1.显示Recycle列表
     * 2.显示实线
     * 3.隐藏loading过程视图
     */
    private void showData() {
        // Drops the loading or error view before the group is hidden.
        ll_loading_group.removeAllViews();
        ll_loading_group.setVisibility(View.GONE);
        xRecyclerView.setVisibility(View.VISIBLE);
        line_had_data.setVisibility(View.VISIBLE);
        // Hides the empty placeholder that getEntEmpty may have shown earlier.
        ll_view_group.setVisibility(View.GONE);
    }

    private void reLoad() {
        loading();
        // The Handler binds to the looper of the calling thread, here the main thread from
        // onClick; the list is refreshed only after 1000 ms, so the loading view stays up at least
        // that long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.referenceEntList(cityName);
            }
        }, 1000);
    }

    /**
     * 刷新数据
     *
     * @param cityName
     */
    public void reference(String cityName) {
        // Stores the new city, so later pull-to-refresh and load-more calls also use it.
        this.cityName = cityName;
        if (mAdapter == null) {
            mAdapter = new RVHomeFragmentAdapter(getActivity());
        }
        // Empties the adapter before the request, so the previous city's merchants aren't shown
        // while it runs.
        mAdapter.clearData();
        presenter.getEntList(cityName);
    }
/****************************广告栏***************************************************************************************************/

    /**
     * 设置商家广告。
     */
    private void setHeadPic() {
        // A banner click is routed through the CALL_PHONE permission check before
        // requestPermissionForCall opens that picture's link.
        mViewPager.setOnHeadPicItemClickListener(new AutoScrollViewPager.OnHeadPicItemClickListener() {
            @Override
            public void onHeadPicClick(int position) {
                HomeFragmentPermissionsDispatcher.requestPermissionForCallWithCheck(HomeFragment.this,position);
            }
        });
        // headPics must already hold the result's pictures; getHeadPicSuccess assigns them just
        // before calling this.
        mViewPager.start(getActivity(), headPics, 4000, mLinearLayoutPoint, R.layout.viewpager_ad_bottom_item, R.id.ad_item_v,
                R.mipmap.page_point_focused, R.mipmap.page_point_unfocused);
        // Both flags are set, so a later onPause then onResume restarts the timer.
        isViewPagerStart = true ;
        isViewPagerReady = true ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onPause sets isViewPagerStart to false, and the next onResume restarts the
        // timer because isViewPagerReady is true. Before any banner success, ready is false and
        // nothing starts.
        if (!isViewPagerStart && isViewPagerReady) {
            mViewPager.startTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even if no banner ever loaded; mViewPager is set in onCreateView,
        // so it isn't null here.
        mViewPager.stopTimer();
        isViewPagerStart = false ;
    }
    /****************************点击监听***************************************************************************************************/
    @Override
    protected void lazyLoad() {
        Timber.d("HomeFragment lazyLoad  isPrepared is <%s>, isVisible is <%s> ", isPrepared, isVisible);
        // isVisible comes from BaseFragment; the call returns when the views aren't built yet,
        // when the fragment is hidden, or when data was already loaded once.
        if (!isPrepared || !isVisible || isNotFirstLoad) {
            return;
        }
        loadData();
        // Set only after loadData, so later changes in visibility don't fetch again.
        isNotFirstLoad = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jian:
                startActivity(MinusDiscountActivity.newIntent());
                break;
            case R.id.ll_sao:
                // The camera permission is checked first; once it is granted, the dispatcher calls
                // requestPermission, which opens the capture screen.
                HomeFragmentPermissionsDispatcher.requestPermissionWithCheck(this);
                break;
            case R.id.ll_yao:
                startActivity(ShakeActivity.newIntent());
                break;
            case R.id.tv_net_reload://重新加载
                // Reload button inside netErrorView.
                reLoad();
                break;
        }

    }

    @Override
    public void loading() {
        LogUtils.i(TAG, "获取商家列表--显示loading");
        // Hides the list and shows the loading view in its place; the loading view is re-added
        // after the group is cleared.
        xRecyclerView.setVisibility(View.GONE);
        ll_loading_group.setVisibility(View.VISIBLE);
        ll_loading_group.removeAllViews();
        ll_loading_group.addView(loadingView);
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public void getEntComplete() {
        LogUtils.i(TAG, "获取商家列表--调接口完成");
        // getEntComplete also ends both the refresh and the load-more indicators, whichever
        // request finished.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void getEntSuccess(GetEntListResult entList) {
        // showData makes the list visible and hides the placeholder before the adapter gets the
        // rows.
        showData();
        LogUtils.i(TAG, "获取商家列表--获取成功");
        // Keeps the result's own list, so loadMoreEntSuccess can append later pages to it.
        this.entList = entList.getEntList();
        mAdapter.setData(entList.getEntList());
    }

    @Override
    public void loadMoreEntSuccess(GetEntListResult entList) {
        LogUtils.i(TAG, "加载更多成功！");
        FLAGS_HAS_DATA = true ;//表示有数据
        // New rows are appended both to the kept list and to the adapter.
        this.entList.addAll(entList.getEntList());
        mAdapter.addData(entList.getEntList());
    }

    @Override
    public void getEntError() {
        LogUtils.i(TAG, "获取商家列表--异常或无网络");
        // Marks no data, so a banner result arriving later still runs setEmptyParams.
        FLAGS_HAS_DATA = false;
        ll_loading_group.setVisibility(View.VISIBLE);
        ll_loading_group.removeAllViews();
        ll_loading_group.addView(netErrorView);
        xRecyclerView.setVisibility(View.GONE);
        // Drops the kept list together with the adapter rows.
        entList = null ;
        mAdapter.clearData();
    }

    @Override
    public void getEntEmpty() {
        LogUtils.i(TAG, "获取商家列表--无数据");
        // Marks no data, so a banner result arriving later resizes the placeholder through
        // setEmptyParams.
        FLAGS_HAS_DATA = false;
        ll_loading_group.removeAllViews();
        ll_loading_group.setVisibility(View.GONE);
        line_had_data.setVisibility(View.GONE);

        xRecyclerView.setVisibility(View.VISIBLE);


        // Example: the list comes back empty before the banner, so FLAGS_HAS_AD is still false and
        // the taller params are used. A later getHeadPicSuccess then switches ll_view_group to
        // params_has_headerView.
        if (FLAGS_HAS_AD) {
            ll_view_group.setLayoutParams(params_has_headerView);
        } else {
            ll_view_group.setLayoutParams(params_no_headerView);
        }
        ll_view_group.setVisibility(View.VISIBLE);
        mAdapter.clearData();
    }

    @Override
    public void loadNoMore() {
        LogUtils.i(TAG, "获取商家列表--没有更多");
    }

    @Override
    public void getHeadPicSuccess(HeadPicResult result) {
        // Must be set before setEmptyParams below, which reads it.
        FLAGS_HAS_AD = true;
        headPics = result.getHeadFigure();
        mLinearLayoutPoint.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        setHeadPic();
        // Fixes the placeholder height if the list already came back empty or failed.
        setEmptyParams();
    }

    @Override
    public void getHeadPicError() {
        FLAGS_HAS_AD = false;
        mViewPager.setVisibility(View.GONE);
        mLinearLayoutPoint.setVisibility(View.GONE);
        // With no banner, an empty-list placeholder gets the taller params_no_headerView.
        setEmptyParams();
    }

    /**
     * 无商家数据时，根据是否有广告设置空视图的高度
     */
    private void setEmptyParams(){
        // Only resizes when the last list request reported empty or error; with data the
        // placeholder stays hidden.
        if (!FLAGS_HAS_DATA) {
            if (FLAGS_HAS_AD) {
                ll_view_group.setLayoutParams(params_has_headerView);
            } else {
                ll_view_group.setLayoutParams(params_no_headerView);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        LogUtils.d(TAG,"商家列表页面点击Item跳转时position为 <" + position + ">");
        // getItem may return null for a position that has no merchant, and then no screen is
        // opened.
        EntInfo info = mAdapter.getItem(position);
        if (info != null) {
            startActivity(EntDetailActivity.newIntent(info.getEntId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG,"onActivityResult requestCode<"+requestCode+">resultCode<"+resultCode+">");
        // data must carry a GetDeskInfoResult under "getEntIdResult". If getPayOrOrderDish is "1",
        // the merchant detail is fetched and onGetEntDetailSuccess opens DirectPayActivity; any
        // other value opens EntDetailActivity with the desk result.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_OK_HOME_FRAGMENT) {
            GetDeskInfoResult result = data.getParcelableExtra("getEntIdResult");
            if ("1".equals(result.getPayOrOrderDish())) {
                getEntDetailPresenter.getEntDetail(result.getEntId());
            }else{
                startActivity(EntDetailActivity.newIntent(result.getEntId(),result));
            }
        }
    }

    /**
     * Called by the dispatcher once the camera permission is present; it starts the capture screen
     * with REQUEST_OK_HOME_FRAGMENT, so its result returns to onActivityResult.
     */
    void requestPermission() {
        startActivityForResult(MipcaActivityCapture.newIntent(),REQUEST_OK_HOME_FRAGMENT);
    }

    void requestAgainCamera() {
        ToastUtil.showToast("申请权限失败");
    }

    /**
     * Passes the pending request, so the dialog can proceed, which asks for the permission again,
     * or cancel, which ends in requestAgainCamera.
     */
    void showWhyCamera(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.camera_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(getActivity(), request, false, null, dialogMsg, "请授权咕咕照相权限");
    }

    /**
     * No request object here and the flag is true, because asking again is no longer possible and
     * the dialog leads to the system settings.
     */
    void gotoSettingCamera() {
        String[] dialogMsg = {getString(R.string.camera_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(getActivity(), null, true, null, dialogMsg, "请授权咕咕照相权限");
    }

    /**
     * 广告页码点击拨打电话的权限申请
     */
    void requestPermissionForCall(int position) {
        String url = headPics.get(position).getUrl();
        if (url != null && url.contains("?")){
            url += "&"+UrlCreateUtils.getArgsForHeadPic(getActivity());
        }else if(url != null){
            url += "?"+UrlCreateUtils.getArgsForHeadPic(getActivity());
        }
        startActivity(ScanInfoActivity.newIntentFromHeadPic(url));
    }

    void requestAgain() {
        ToastUtil.showToast("申请权限失败");
    }

    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(getActivity(), request, false, null, dialogMsg, "请授权咕咕拨打电话权限");
    }

    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(getActivity(), null, true, null, dialogMsg, "请授权咕咕拨打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dispatcher matches the request codes 6 and 7 and calls back into this fragment.
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onGetEntAdSuccess(EntAdResult ad) {

    }

    @Override
    public void onShowAddDish(EntGoingOrderResult result) {

    }

    @Override
    public void onShowTakeOrder() {

    }

    @Override
    public void onGetEntDetailLoading() {

    }

    @Override
    public void onGetEntDetailError() {
        ToastUtil.showToast("跳转支付失败");
    }

    @Override
    public void onGetEntDetailEmpty() {

    }

    @Override
    public void onGetEntDetailSuccess(GetEntDetailResult result) {
        // getMerchantSource() is joined with "" to pass it on as a String.
        startActivity(DirectPayActivity.newIntent(
                result.getEntId(),
                result.getName(),
                result.getLogo(),
                result.getMerchantSource()+""
        ));
    }

    @Override
    public void onGetEntDetailComplete() {

    }
}
