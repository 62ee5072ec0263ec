/*
 * Shows the signed-in user's order list in a pull-to-refresh XRecyclerView, and uses a helper view
 * group for the loading, not-logged-in, network-error and empty states. onCreateView creates the
 * presenters and registers a receiver for refresh, login and logout broadcasts, then builds the
 * views and tries a first load, which lazyLoad lets run once. The presenter's callbacks switch
 * between the list and the helper states. The field isLoadMore records whether the pending request
 * was a refresh or a load-more, so the matching end call goes to the list. Taps on items go to
 * scanning, commit, arrival or detail screens, based on order status and seating fields.
 */
package com.valmezo.nncc.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.adapters.order.OrderListAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.OrderListResult;
import com.valmezo.nncc.bean.order.orderList.OrderListItemInfo;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.presenter.IGetOrderListInfoPresenter;
import com.valmezo.nncc.presenter.IUserArrivePresenter;
import com.valmezo.nncc.presenter.impl.GetOrderListInfoPresenter;
import com.valmezo.nncc.presenter.impl.UserArrivedPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderListInfoView;
import com.valmezo.nncc.presenter.view.IUserArrivedView;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.view.MyTabView;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.List;

public class OrderNotPayInsideFragment extends BaseFragment
        implements SomeKindsCaseViewHelper.OnOrderStatusListener,
        OrderListRefreshReceiver.RefreshOrderListListener,IGetOrderListInfoView,IUserArrivedView {

    private static final String TAG = "OrderFragment";

    @BindView(R.id.xrecyclerview_order_list)
    XRecyclerView xrecyclerview_order_list;
    @BindView(R.id.ll_order_view_group)
    LinearLayout ll_order_view_group;

    /**
     * Built in initPresenter with this fragment as its view; it reports back through the
     * onGetOrderList… callbacks.
     */
    private IGetOrderListInfoPresenter getOrderListPresenter;

    /**
     * Sends the arrival request; its only result callback is onGetArriveInfo.
     */
    private IUserArrivePresenter userArrivePresenter;

    private SomeKindsCaseViewHelper orderViewHelper;

    private OrderListAdapter orderListAdapter;
    private Context mContext=null;
    private View rootView;

    /**
     * Replaced with fresh references on every result in setOrderView, never appended to.
     */
    private List<OrderListItemInfo> onGoingListInfos;
    private List<OrderListItemInfo> onOverListInfos;

    /**
     * 表示加载更多标志
     */
    private int GET_ORDER_LIST = 1;
    /**
     * isLoadMore holds GET_ORDER_LIST or LOAD_MORE_ORDER and is set just before each request; it
     * stays 0 until the first request, and in that state setRecycler ends neither indicator.
     */
    private int LOAD_MORE_ORDER = 2;
    private int isLoadMore = 0;

    /**
     * Becomes true after the first load from lazyLoad or the first refresh broadcast, and after
     * that lazyLoad never loads again.
     */
    private boolean isFirstLoad;
    /**
     * Set only in initData, when a session exists and the network is up.
     */
    private boolean isPrepared;
    private OrderListRefreshReceiver orderListReceiver;
    private DialogLoading dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();

        rootView = inflater.inflate(R.layout.fragment_not_payinside_order, container, false);
        // Must come before the init calls, since they all touch the two bound views.
        ButterKnife.bind(this,rootView);

        // Order matters: presenters and orderViewHelper must exist before initData, which may call
        // loadOrderListDate or setWrongNetView, and the adapter must exist before any result
        // reaches setOrderView.
        initPresenter();
        registerBroadReceiver();
        initView();
        initRecyclerView();
        initData();

        return rootView;
    }

    private void initPresenter() {
        getOrderListPresenter=new GetOrderListInfoPresenter(this);
        userArrivePresenter=new UserArrivedPresenter(this);
    }


    private void registerBroadReceiver() {
        // Guards against a second registration if onCreateView runs again on the same instance.
        if (orderListReceiver != null) {
            return;
        }
        orderListReceiver = new OrderListRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        filter.addAction("com.valmezo.android.gugu.receiver.logout"); //退出登录
        filter.addAction("com.valmezo.android.gugu.receiver.login"); //登录
        // Registered on the host activity rather than the view, so it lives until onDestroy
        // unregisters it.
        getActivity().registerReceiver(orderListReceiver, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("orderFragment","   onResume");
    }

    private void initView() {
        ll_order_view_group.setVisibility(View.VISIBLE);
        orderViewHelper = new SomeKindsCaseViewHelper(getContext(), ll_order_view_group);
        orderViewHelper.setOrderStatusListener(this);
        // The helper shows the loading state until the first result or error replaces it.
        orderViewHelper.setLoadingView();
        // Shown while an arrival request is in flight and stopped in onGetArriveInfo.
        dialog = new DialogLoading(getContext(), R.style.LoadStyle);
        dialog.setTitle("正在处理订单数据");
    }

    public void initData(){
        // A missing or empty session id counts as logged out, and no request is made.
        if (TextUtils.isEmpty(LoginInfoUtil.getSessionId())) {
            setLoginView();
        } else {
            if (CommonUtils.netIsConnect(getContext())) {
                isPrepared = true;
                lazyLoad();
            } else {
                setWrongNetView();
            }
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtils.d("orderFragment lazyLoad", "!isPrepared:  " + !isPrepared + "  !isVisible:  " + !isVisible + "  isFirstLoad:  " + isFirstLoad);
        // All three must hold. For example, if initData runs while the fragment is hidden,
        // isPrepared becomes true but isVisible is false, so nothing loads until a later lazyLoad
        // call finds it visible.
        if (isPrepared && isVisible && !isFirstLoad) {
            loadOrderListDate();
            isFirstLoad = true;
        }
    }

    /**
     * 订单处理请求
     */
    private void loadOrderListDate() {

        // Set first, so the later onGetOrderListComplete ends the pull-to-refresh indicator and
        // not the load-more one.
        isLoadMore = GET_ORDER_LIST;
        if (LoginInfoUtil.isLogin()) {
            if (CommonUtils.netIsConnect(getContext())) {
                getOrderListPresenter.getOrderListInfo();
            }else {
                // No presenter callback will come on this path, so the refresh indicator is closed
                // here.
                xrecyclerview_order_list.refreshComplete();
                ll_order_view_group.setVisibility(View.VISIBLE);
                setWrongNetView();
            }
        } else {
            setLoginView();
        }
    }

    /**
     * 到店后
     */
    private void loadUserArriveDate(String orderId,String deskType,String deskNum){
        userArrivePresenter.userArrive(orderId,deskType,deskNum);
    }


    /**
     * 加载更多数据
     */
    private void loadMoreListData() {

        // Unlike a refresh, there is no login check; the presenter is asked for the next page
        // directly.
        isLoadMore = LOAD_MORE_ORDER;
        if (CommonUtils.netIsConnect(getContext())) {
           getOrderListPresenter.loadMore();
        }else {
            // Closes the load-more footer itself, since the presenter is not called.
            xrecyclerview_order_list.loadMoreComplete();
            ll_order_view_group.setVisibility(View.VISIBLE);
            setWrongNetView();
        }
    }



    private void setWrongNetView() {
        xrecyclerview_order_list.setVisibility(View.GONE);
        orderViewHelper.setNetErrorView();
    }

    private void setLoginView() {
        xrecyclerview_order_list.setVisibility(View.GONE);
        orderViewHelper.setNotLoginView();
    }


    private void setNoOrderView() {
        xrecyclerview_order_list.setVisibility(View.GONE);
        orderViewHelper.setEmptyView();
    }

    private void setRecycler(){
        // With isLoadMore still at 0, neither branch runs.
        if (isLoadMore == LOAD_MORE_ORDER) {
            xrecyclerview_order_list.loadMoreComplete();
        } else if (isLoadMore == GET_ORDER_LIST){
            xrecyclerview_order_list.refreshComplete();
        }
    }
    /**
     * Passes the finished list before the ongoing one to the adapter, then shows the list and
     * clears the helper group.
     */
    private void setOrderView(OrderListResult result) {
        onGoingListInfos = result.getOnGoingOrderList();
        onOverListInfos  = result.getOverOrderList();

        orderListAdapter.setListInfos(onOverListInfos,onGoingListInfos);
        xrecyclerview_order_list.setVisibility(View.VISIBLE);
        orderViewHelper.rmvAllViewAndGone();
    }

    /**
     *  设置XRecyclerView
     */
    private void initRecyclerView() {
        orderListAdapter = new OrderListAdapter(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview_order_list.setLayoutManager(manager);
        xrecyclerview_order_list.setAdapter(orderListAdapter);


        // Pulling down reloads from the start through loadOrderListDate; scrolling to the end asks
        // for the next page.
        xrecyclerview_order_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadOrderListDate();
            }

            @Override
            public void onLoadMore() {
                loadMoreListData();
            }
        });

        orderListAdapter.setOnClickRecyclerViewItemListener(new OrderListAdapter.OnClickRecyclerViewItemListener() {
            @Override
            public void onClickItem(View view, OrderListItemInfo date) {
                int submitWay = date.getSubmitWay();
                String orderId = date.getOrderId();
                String entId = date.getEnttId();
                boolean isSeat = date.isSeat();

                // A Button inside the item does the status action; a tap anywhere else opens the
                // order detail.
                if (view instanceof Button) {
                    if (date.getOrderStatus().equals("00")) {//待提交
                        // Goes to the scanner with order and enterprise ids only when submitWay is
                        // 3 and the order has no seat; every other case goes to the commit screen.
                        if (submitWay==3&&!isSeat){
                            startActivity(MipcaActivityCapture.newIntent(orderId,entId));
                        }else {
                            startActivity(CommitOrderActivity.newIntent(date.getOrderId()));
                        }
                    } else if(date.getOrderStatus().equals("01")) {

                        // Clears the app-wide pay id before the arrival or scan step starts.
                        App.setPayId("");
                        // A desk switch status of "0" sends the arrival request right away with
                        // empty desk type and number and shows the progress dialog; any other
                        // value opens the scanner.
                        if (date.getDeskSwitchStatus().equals("0")){
                            dialog.startProgress();
                            loadUserArriveDate(date.getOrderId(),"","");
                        }else {
                            startActivity(MipcaActivityCapture.newIntent(orderId,entId));
                        }

                    }else if (date.getOrderStatus().equals("05")){//待付款
                        startActivity(OrderDetailActivity.newIntentForPay(orderId));
                    }
                } else {
                    startActivity(OrderDetailActivity.newIntent(date.getOrderId()));
                }

            }

            @Override
            public void finishCountTime() {
                LogUtils.d("CountDownTimer", "  orderfragment中结束倒计时执行加载数据");

                ll_order_view_group.setVisibility(View.GONE);
                xrecyclerview_order_list.startRefresh();
                loadOrderListDate();
            }
        });
    }

    @Override
    public void onGetOrderListComplete() {
        // Ends whichever indicator isLoadMore names, after the result or error view has been set.
        setRecycler();
    }

    @Override
    public void onGetOrderListInfo(OrderListResult result) {
        setOrderView(result);
    }

    @Override
    public void onGetOrderListFailure() {
        setWrongNetView();
    }

    @Override
    public void onGetOrderListEmpty() {
        setNoOrderView();
    }

    @Override
    public void onGetArriveInfo(BaseInfo result) {
        // The result is not examined; the callback only closes the progress dialog if it is still
        // showing.
        if (dialog.isShowing()){
            dialog.stopProgress();
        }
    }

    /**
     * 刷新控件的点击事件
     *
     * @param flag 执行的刷新或者跳转操作
     */
    @Override
    public void onClickButton(String flag) {

        // Flags come from the buttons the helper view shows in its state screens.
        switch (flag) {
            case "place_orders"://去下单
                //跳转到首页
                MyTabView myTab = (MyTabView) getActivity().findViewById(R.id.myTab);
                myTab.setCurrentPosition(0);
                break;

            case "reLoad"://刷新界面
                // Shows the loading state again before the request, so the user sees progress in
                // place of the error or empty view.
                orderViewHelper.setLoadingView();
                loadOrderListDate();
                break;
            case "verify_phone":
                startActivity(LoginActivity.newIntent());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadReceiver.
        getActivity().unregisterReceiver(orderListReceiver);
        if (orderListAdapter != null) {
            // The null check covers a destroy that happens before onCreateView built the adapter;
            // otherwise the adapter's running countdowns are cancelled.
            orderListAdapter.cancelCountDowns();
        }
    }

    @Override
    public void onReceiveLogInRefreshBorad() {
        // Reads the host ViewPager's current page only for the log; both branches reload in the
        // same way.
        ViewPager mvp = (ViewPager) getActivity().findViewById(R.id.mvp);
        int position = mvp.getCurrentItem();
        LogUtils.d("orderRefresh: positiion  ", position + "");

        ll_order_view_group.setVisibility(View.VISIBLE);
        orderViewHelper.setLoadingView();
        if (position == 1) {
            loadOrderListDate();
        } else {
            loadOrderListDate();
        }
    }

    @Override
    public void onReceiveLogOutBorad() {
        // Both lists are cleared, so no orders from the old session stay in the adapter.
        orderListAdapter.clearGoingListDate();
        orderListAdapter.clearOverListDate();

        ll_order_view_group.setVisibility(View.VISIBLE);
        setLoginView();
    }

    @Override
    public void onReceiveRefreshAnyway() {

        // The first broadcast before any load shows the helper's loading state and sets
        // isFirstLoad, so lazyLoad won't load a second time; later broadcasts use the list's own
        // refresh animation.
        if (!isFirstLoad) {
            ll_order_view_group.setVisibility(View.VISIBLE);
            orderViewHelper.setLoadingView();
            isFirstLoad = true;

        } else {
            ll_order_view_group.setVisibility(View.GONE);
            xrecyclerview_order_list.startRefresh();
        }
        loadOrderListDate();

    }


}
