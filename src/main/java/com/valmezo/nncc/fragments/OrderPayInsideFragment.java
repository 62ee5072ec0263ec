/*
 * Shows in-store payment orders in an XRecyclerView. GetOrderPayInsidePresenter drives it and
 * calls back through the IGetOrderPayInsideView methods for the loading, list, empty, error,
 * load-more and refresh states. A helper view group holds all states other than the list. A first
 * load needs a session, a visible fragment, isPrepared and no earlier load. Broadcasts from a
 * shared receiver reload the list on login or refresh and clear it on logout.
 */
package com.valmezo.nncc.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.adapters.me.RVOrderPayInsideaAdapter;
import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;
import com.valmezo.nncc.helper.viewhinthelper.CouponsViewHelper;
import com.valmezo.nncc.helper.viewhinthelper.OrderPayIsideViewhelper;
import com.valmezo.nncc.presenter.impl.GetOrderPayInsidePresenter;
import com.valmezo.nncc.presenter.view.IGetOrderPayInsideView;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.view.MyTabView;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderPayInsideFragment extends BaseFragment implements IGetOrderPayInsideView,
        XRecyclerView.LoadingListener, CouponsViewHelper.LoginListener,
        OrderListRefreshReceiver.RefreshOrderListListener,OrderPayIsideViewhelper.OnOrderStatusListener {

    @BindView(R.id.xrecyclerview_order_payinside)
    XRecyclerView xrecyclerviewOrderPayinside;
    @BindView(R.id.linearlayout_helper)
    LinearLayout linearlayoutHelper;
    RVOrderPayInsideaAdapter adapter;
    GetOrderPayInsidePresenter presenter;
    OrderPayIsideViewhelper viewHelper;
    /**
     * Given to the adapter at construction. showList swaps in the presenter's list, and
     * showLoadMoreComplete appends to whichever list is current and hands it back to the adapter.
     */
    List<PayInEntOrderListInfo.DataBean> listData=new ArrayList<>();
    PayInEntOrderListInfo data;

    /**
     * Set after the first load or a refresh broadcast, so initData does not load again.
     */
    private boolean isFirstLoad;
    private boolean isPrepared=false;
    private OrderListRefreshReceiver orderListReceiver;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.view_fragment_order_payinside,null);
        ButterKnife.bind(this,view);

        // initData runs here before isPrepared is set, so this call never loads: it can only show
        // the not-logged-in view. The first real load waits for lazyLoad or reference.
        registerBroadReceiver();
        initView();
        initData();
        isPrepared = true;
        return view;
    }

    /**
     * Public way to rerun initData, under the same login, visibility and first-load rules.
     */
    public void reference() {
        initData();
    }

    public void initData() {
        if (TextUtils.isEmpty(LoginInfoUtil.getSessionId())) {
            setLoginView();
        } else {
            // For example, once a load has set isFirstLoad, later lazyLoad calls reach this check
            // and do nothing.
            if (isVisible&&isPrepared && !isFirstLoad) {
                xrecyclerviewOrderPayinside.setVisibility(View.VISIBLE);
                isFirstLoad = true;
                isPrepared = true;
                loadData();

            }
        }
    }
    private void setLoginView() {
        xrecyclerviewOrderPayinside.setVisibility(View.GONE);
        viewHelper.setNotLoginView();
    }
    private void initView(){
        presenter=new GetOrderPayInsidePresenter(this);
        adapter=new RVOrderPayInsideaAdapter(listData,getActivity());
        xrecyclerviewOrderPayinside.setLayoutManager(new LinearLayoutManager(getContext()));
        xrecyclerviewOrderPayinside.setAdapter(adapter);
        viewHelper=new OrderPayIsideViewhelper(getContext(),linearlayoutHelper);
        xrecyclerviewOrderPayinside.setLoadingListener(this);
        viewHelper.setOrderStatusListener(this);
    }
    private void registerBroadReceiver() {
        if (orderListReceiver != null) {
            return;
        }
        orderListReceiver = new OrderListRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        filter.addAction("com.valmezo.android.gugu.receiver.logout"); //退出登录
        filter.addAction("com.valmezo.android.gugu.receiver.login"); //登录
        getActivity().registerReceiver(orderListReceiver, filter);

    }
    @Override
    protected void lazyLoad() {
        // Loading needs both flags; initData checks the rest.
        if (isPrepared&&isVisible) {
            initData();
        }
    }
    private void loadData(){
        presenter.getOrderPayInside();
    }

    @Override
    public void showProgressDialog() {
        viewHelper.setLoadingView();
    }

    @Override
    public void hideProgressDialog() {
        // Stops the helper's animation and removes every state view from the group, leaving the
        // list visible.
        viewHelper.cancelAnimation();
        linearlayoutHelper.removeAllViews();
    }

    @Override
    public void showList(PayInEntOrderListInfo payInEntOrderListInfo	) {
        // Replaces the reference, so later pages are appended to the presenter's list and not the
        // first one.
        listData=payInEntOrderListInfo.getData();
        adapter.setOrderList(listData);
    }

    @Override
    public void showEmptyView() {
        xrecyclerviewOrderPayinside.setVisibility(View.GONE);
        viewHelper.setEmptyView();
    }

    @Override
    public void showNetError() {
        xrecyclerviewOrderPayinside.setVisibility(View.GONE);
        viewHelper.setNetErrorView();
    }

    @Override
    public void showDataError() {
        xrecyclerviewOrderPayinside.setVisibility(View.GONE);
        viewHelper.setDataEmpty();
    }

    @Override
    public void disableLoadMore() {
        // After this the list stops asking for more pages; nothing here turns it back on.
        xrecyclerviewOrderPayinside.setLoadingMoreEnabled(false);
    }

    @Override
    public void showLoadMoreComplete(List<PayInEntOrderListInfo.DataBean> data) {
        listData.addAll(data);
        adapter.setOrderList(listData);
        xrecyclerviewOrderPayinside.loadMoreComplete();
    }

    @Override
    public void refreshCompleted() {
        // Shows the list again, since the empty and error states set it to GONE.
        xrecyclerviewOrderPayinside.setVisibility(View.VISIBLE);
        xrecyclerviewOrderPayinside.refreshComplete();
    }

    @Override
    public void showNoMore() {
        xrecyclerviewOrderPayinside.loadMoreComplete();
    }

    @Override
    public void onClickButton(String flag) {
        switch (flag) {
            case "place_orders"://去下单
                //跳转到首页
                MyTabView myTab = (MyTabView) getActivity().findViewById(R.id.myTab);
                myTab.setCurrentPosition(0);
                break;

            case "reLoad"://刷新界面
                // reLoad shows the loading state again before calling the presenter.
                viewHelper.setLoadingView();
                presenter.getOrderPayInside();
                break;
            case "verify_phone":
                startActivity(LoginActivity.newIntent());
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh and a load-more both go to the presenter, which answers through
        // refreshCompleted, showLoadMoreComplete or showNoMore.
        presenter.refreshOrderList();

    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreOrder();
    }

    @Override
    public void toLogin() {
        startActivity(LoginActivity.newIntent());
    }

    @Override
    public void onReceiveLogInRefreshBorad() {
        LogUtils.e("店内付接收到了刷新广播");
        // Reloads on login without checking visibility or isFirstLoad.
        presenter.getOrderPayInside();
    }

    @Override
    public void onReceiveLogOutBorad() {
        // Clears the adapter's orders before showing the not-logged-in view, so orders from the
        // old session are not kept.
        adapter.clearAdapterDataList();
        linearlayoutHelper.setVisibility(View.VISIBLE);
        setLoginView();
    }

    @Override
    public void onReceiveRefreshAnyway() {
        presenter.getOrderPayInside();
        // Marks the list as loaded, so a later initData skips its own load.
        isFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in registerBroadReceiver.
        getActivity().unregisterReceiver(orderListReceiver);
    }
}
