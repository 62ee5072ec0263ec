/*
 * Shows a pull-to-refresh list of discovery items, with a header holding two entry buttons and an
 * empty-state area. loadData builds query parameters from the stored coordinates and city. When
 * offline it reads a page from the local database directly; otherwise it runs QueryDiscoveryTask,
 * and either way the result reaches notifyListViewDataRefresh. That method merges the result into
 * the shared discoveryItemList according to listViewState, which loadData sets before each
 * request, and schedules onLoad to close the pull indicator two seconds later. The first visible
 * display, the reload button and the "refresh_first_fragment" broadcast all show the loading
 * animation and start a REFRESH.
 */
package com.valmezo.nncc.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.LuckActivity;
import com.valmezo.nncc.activities.NewShakeActivity;
import com.valmezo.nncc.adapter.ListViewAdapter;
import com.valmezo.nncc.db.DbOperator;
import com.valmezo.nncc.http.DiscoveryAction;
import com.valmezo.nncc.models.DiscoveryItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class DiscoveryFragment extends Fragment {

    public String latitude;
    public String longitude;
    public View footerView;
    private PullToRefreshRecycleView list_items_listView;
    private ListViewAdapter listViewAdapter;
    private List<DiscoveryItemBean> discoveryItemList;
    /**
     * pageIndex is an item offset, not a page number: loadData computes it as (page - 1) *
     * pageSize, so with pageSize 3 the second page starts at offset 3.
     */
    public int pageIndex = 0;
    public int pageSize = 3;
    private static final String TAG = "DiscoveryFragment";
    /**
     * One-based count of pages shown. It is reset to 1 on REFRESH and advanced only in
     * notifyListViewDataRefresh after a LOAD returned items.
     */
    private int page = 1;
    /**
     * Shared and reused by every request, in the order offset, size, latitude, longitude, city.
     * QueryDiscoveryTask reads them back by these indices.
     */
    private String[] queryParams = new String[5];

    public static final String REFRESH = "0";//下拉刷新
    public static final String LOAD = "1";//加载更多
    public static final String INIT_DATA = "2";//界面初始化加载

    /**
     * Read when a result arrives, so each response is handled according to the mode of the most
     * recent loadData call.
     */
    private String listViewState = REFRESH;  //标识list是上拉还是下拉刷新
    private DiscoveryFragment.MyBroadCastReceiver editStateReceiver; // 广播接收器
    private RelativeLayout rlLucky;
    private RelativeLayout rlShake;
    /**
     * Stays false until a non-empty result is shown. Until then, every time the page becomes
     * visible it starts a new REFRESH.
     */
    private boolean isShow = false;
    private ImageView ivLoad;
    private View view;
    private TextView tvReload;
    private AnimationDrawable animationDrawable;
    private LinearLayout llAnimation;
    private View headerView;
    private TextView tvTip;
    private TextView checknet_tip_tv;
    private LinearLayout nodata_layLayout;
    private String locatedCityName;
    private String selectedCityName;
    private Context context;
    private LinearLayout.LayoutParams params_no_headerView;
    private NNPreferenceService sp;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
        view = inflater.inflate(R.layout.fragment_discovery, container, false);
        headerView = LayoutInflater.from(context).inflate(R.layout.header_discovery, null);
        rlLucky = (RelativeLayout) headerView.findViewById(R.id.rl_lucky);
        rlShake = (RelativeLayout) headerView.findViewById(R.id.rl_shake);
        // Lives inside the header. It holds footerView as the empty-state view, so an empty list
        // still shows the header buttons above the message.
        nodata_layLayout = (LinearLayout) headerView.findViewById(R.id.no_data_layout);
        list_items_listView = (PullToRefreshRecycleView) view.findViewById(R.id.list_items);
        // Hidden until results arrive; llAnimation shows the loading animation in its place.
        list_items_listView.setVisibility(View.GONE);

        // Used as the empty-state view placed into nodata_layLayout, not as a real list footer.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.tip_foot_view, null);
        ((ImageView) footerView.findViewById(R.id.ivLoad)).setBackgroundResource(R.mipmap.discovery_no_data);

        //一共不能看的高度，也就是占了屏幕的高度, 136 * 屏幕密度 + 60 * 屏幕密度
        int navHeight = ScreenUtils.getNavigationBarHeight(getActivity());
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        int buttonViewHeight = ScreenUtils.dip2px(getActivity(), 136f);
        int titleHeight = ScreenUtils.dip2px(getActivity(), 60f);
        // Sized so the empty state fills the space left below the fixed parts. On a 1920 px screen
        // with density 3 and no navigation or status bar, 1920 - 408 - 180 = 1332 px.
        params_no_headerView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) - navHeight - statusHeight - titleHeight - buttonViewHeight
        );

        discoveryItemList = new ArrayList<>();
        isShow = false;

        listViewAdapter = new ListViewAdapter(getActivity(), discoveryItemList, R.layout.discovery_list_item);
        list_items_listView.getRefreshableView().setAdapter(listViewAdapter);

        list_items_listView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getActivity()));
        list_items_listView.setScrollingWhileRefreshingEnabled(true);  //  拖动时是否允许列表随着笔动
        list_items_listView.setMode(PullToRefreshBase.Mode.BOTH);     //  设置上拉和下拉都可用
        // A pull down starts a REFRESH from offset 0, and a pull up starts a LOAD of the next
        // page.
        list_items_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(LOAD);
            }
        });

        // The header is added as the adapter's header, so the lucky and shake buttons scroll with
        // the items.
        listViewAdapter.addHeaderView(headerView);

        llAnimation = (LinearLayout) view.findViewById(R.id.llAnimation);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        ivLoad = (ImageView) view.findViewById(R.id.ivLoad);
        tvReload = (TextView) view.findViewById(R.id.tvReload);
        checknet_tip_tv = (TextView) view.findViewById(R.id.checknet_tip_tv);
        checknet_tip_tv.setVisibility(View.GONE);

        rlLucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LuckActivity.class);
                startActivity(intent);
            }
        });
        rlShake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewShakeActivity.class);
                startActivity(intent);
            }
        });

        // Retry action: resets the screen to the loading state, hiding the network tip, and runs a
        // fresh REFRESH.
        tvReload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list_items_listView.setVisibility(View.GONE);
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
        });


        IntentFilter filter = new IntentFilter();
        // 注册接收的action
        filter.addAction("refresh_first_fragment");
        if (null != editStateReceiver) {
            getActivity().unregisterReceiver(editStateReceiver);
        }
        editStateReceiver = new DiscoveryFragment.MyBroadCastReceiver();
        // The receiver is registered here; one from an earlier view is unregistered first, and
        // the last one in onDestroy.
        getActivity().registerReceiver(editStateReceiver, filter);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only when the page becomes visible and nothing has been shown yet. Later visibility
        // changes keep the current list without reloading.
        if (isVisibleToUser) { //选择了发现页面
            if (!isShow) {//第一次显示发现页面
                list_items_listView.setVisibility(View.GONE);
                llAnimation.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    tvTip.setText(getResources().getString(R.string.loading));
                }
                tvReload.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                animationDrawable = (AnimationDrawable) ivLoad.getBackground();
                animationDrawable.start();
                loadData(REFRESH);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 更新listViews
     *
     * @param result 查询数据结果
     */
    @SuppressLint("HandlerLeak")
    private void notifyListViewDataRefresh(List<DiscoveryItemBean> result) {
        // Non-empty result: a REFRESH replaces the list and removes any empty-state view, while a
        // LOAD appends.
        if (null != result && result.size() > 0) {
            if (listViewState.equals(REFRESH)) { //是下拉刷新
                nodata_layLayout.removeAllViews();
                discoveryItemList.clear();
                discoveryItemList.addAll(result);
            } else if (listViewState.equals(LOAD)) {//是上拉加载更多
                discoveryItemList.addAll(result);
                // Advancing here, after items arrived, means a failed or empty load leaves page
                // unchanged, so the next pull-up asks for the same offset again.
                if (result.size() > 0) {
                    page++;
                }
            }
            listViewAdapter.notifyDataSetChanged();
            isShow = true;
        } else {
            llAnimation.setVisibility(View.GONE);
            list_items_listView.setVisibility(View.VISIBLE);
            footerView.setLayoutParams(params_no_headerView);
            if (listViewState.equals(INIT_DATA) || listViewState.equals(REFRESH)) {
                nodata_layLayout.removeAllViews();
                nodata_layLayout.addView(footerView);
            }
        }
        // Both REFRESH branches end the pull indicator the same way, two seconds later, through a
        // Handler bound to the calling thread's looper.
        if (listViewState.equals(REFRESH)) {
            if (result == null) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        onLoad(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);

            } else {
                // Call onRefreshComplete when the list has been refreshed.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        onLoad(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        } else if (listViewState.equals(LOAD)) {
            // The LOAD branches pass 2 when the list holds one item, 0 after items arrived and 1
            // otherwise. Every branch only completes the refresh after two seconds.
            if (result != null && result.size() > 0) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (discoveryItemList.size() == 1) {
                            onLoad(2);
                        } else {
                            onLoad(0);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            } else if (result != null && result.size() == 0) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (discoveryItemList.size() == 1) {
                            onLoad(2);
                        } else {
                            onLoad(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            } else if (null == result) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (discoveryItemList.size() == 1) {
                            onLoad(2);
                        } else {
                            onLoad(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        }

        // Whatever the outcome, the loading animation is hidden and the list shown.
        llAnimation.setVisibility(View.GONE);
        list_items_listView.setVisibility(View.VISIBLE);
    }

    /**
     * 从数据库加载数据或者从网络加载数据
     *
     * @param what Refresh 刷新、Load 加载更多、Init_data 初始化数据
     */
    private void loadData(String what) {
        // Set before any request so notifyListViewDataRefresh knows whether to replace or append.
        listViewState = what;
        if (what.equals(REFRESH)) {
            LogUtils.d(TAG, "下拉onRefresh");
            // Clearing first leaves the list empty while the request is in flight, and makes a
            // stale LOAD append to an empty list.
            discoveryItemList.clear();
            listViewAdapter.notifyDataSetChanged();

            latitude = sp.getPreferences("latitude");
            longitude = sp.getPreferences("longitude");
            getSelectedCity();
            pageIndex = 0;
            page = 1;
            queryParams[0] = "" + pageIndex;
            queryParams[1] = "" + pageSize;
            queryParams[2] = latitude;
            queryParams[3] = longitude;
            queryParams[4] = selectedCityName;
            // Offline, the database is read synchronously for the same offset and city; the
            // coordinates are not passed on that path.
            if (!CommonUtils.netIsConnect(getActivity())) {
                notifyListViewDataRefresh(DbOperator.getDiscoveriesByPage(pageIndex, selectedCityName));
            } else {
                new QueryDiscoveryTask().execute(queryParams);
            }
        } else if (what.equals(LOAD)) {
            // page is raised only long enough to compute the next offset and then restored at the
            // decrement below. For example, with page 1 the offset becomes (2 - 1) * 3 = 3 and
            // page returns to 1 until items arrive.
            page++;
            pageIndex = (page - 1) * pageSize;
            latitude = sp.getPreferences("latitude");
            longitude = sp.getPreferences("longitude");
            getSelectedCity();
            queryParams[0] = "" + pageIndex;
            queryParams[1] = "" + pageSize;
            queryParams[2] = latitude;
            queryParams[3] = longitude;
            queryParams[4] = selectedCityName;
            page--;
            if (!CommonUtils.netIsConnect(getActivity())) {
                notifyListViewDataRefresh(DbOperator.getDiscoveriesByPage(pageIndex, selectedCityName));
            } else {
                new QueryDiscoveryTask().execute(queryParams);
            }
        }
    }

    private void getSelectedCity() {
        // An empty stored located city falls back to a fixed default, and an empty selected city
        // falls back to the located one.
        locatedCityName = sp.getPreferences("locatedCityName").equals("")?"北京":sp.getPreferences("locatedCityName");
        selectedCityName = sp.getPreferences("selectedCityName").equals("")?locatedCityName:sp.getPreferences("selectedCityName");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView, so the receiver does not outlive the
        // fragment.
        if (null != editStateReceiver) {
            getActivity().unregisterReceiver(editStateReceiver);
        }
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private void onLoad(final int refreshResult) {
        // refreshResult is not read; each caller's value ends in the same completion of the pull
        // indicator.
        list_items_listView.onRefreshComplete();
    }

    /**
     * Handles the "refresh_first_fragment" broadcast. Whatever the network state, it resets the
     * screen to the loading state and starts a REFRESH.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(TAG, "action==" + action);
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            LogUtils.d(TAG, "刷新界面initData()");
            list_items_listView.setVisibility(View.GONE);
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
     * Fetches one page off the main thread. Its parameters come from queryParams in the same
     * order, and the result is handed to notifyListViewDataRefresh on the main thread.
     */
    private class QueryDiscoveryTask extends AsyncTask<String, String, List<DiscoveryItemBean>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<DiscoveryItemBean> doInBackground(String... params) {
            List<DiscoveryItemBean> discoveryList = DiscoveryAction.queryDiscoveryAction(getActivity(), params[0], params[1], params[2], params[3], params[4]);
            return discoveryList;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(List<DiscoveryItemBean> result) {
            //停止动画
            animationDrawable.stop();
            // Stops the animation started by whichever trigger showed the loading view, before the
            // result is displayed.
            ivLoad.clearAnimation();

            // The result may be null; notifyListViewDataRefresh treats null like an empty list,
            // except in the LOAD branch choice.
            notifyListViewDataRefresh(result);

            super.onPostExecute(result);
        }
    }
}
