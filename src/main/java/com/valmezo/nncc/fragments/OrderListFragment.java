/*
 * Shows the signed-in user's orders in a pull-to-refresh list, split into ongoing and finished
 * orders, and starts the follow-up actions for each row. onCreateView marks the view prepared and
 * calls lazyLoad, which runs its body once per instance and only while visible. That body decides
 * the login state from the stored session id, builds the views with initView, fetches orders
 * through initData and registers a refresh receiver. The OnGetOrder callback refills both lists
 * and shows one of five panels: list, loading, empty, network error or login prompt. Row actions
 * launch other screens or the seating flow, which ends in isHaveSeatSuccessListener. Otto events
 * and two broadcasts trigger reloads.
 */
package com.valmezo.nncc.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activities.MerchantCouponsActivity;
import com.valmezo.nncc.activities.MerchantDishListActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activities.PayActivity;
import com.valmezo.nncc.activities.PrePayActivity;
import com.valmezo.nncc.activities.ShopAddressMapActivity;
import com.valmezo.nncc.adapter.MyOrderListAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.db.OrderNotificationDBOperation;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.DeleteLocalMenuListener;
import com.valmezo.nncc.listener.DeleteStorageMenuListener;
import com.valmezo.nncc.listener.GetLocalMenuListener;
import com.valmezo.nncc.listener.IsHaveSeatSuccessListener;
import com.valmezo.nncc.listener.LocalToDinnerListener;
import com.valmezo.nncc.listener.OnAlreadyArriveListener;
import com.valmezo.nncc.listener.OnGetOrder;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.OnMipCommitListener;
import com.valmezo.nncc.listener.ScanResultInPlaceOrderListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.models.LocalDishMenuResult;
import com.valmezo.nncc.models.LocalMenu;
import com.valmezo.nncc.models.LocalToDinnerInfo;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.LoginOtto;
import com.valmezo.nncc.models.Order;
import com.valmezo.nncc.models.OrderFoodInfo;
import com.valmezo.nncc.models.OrderResult;
import com.valmezo.nncc.models.PushOttoBean;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.task.OrderNotificationOperationAsynTask;
import com.valmezo.nncc.ui.EmptyViewLinear;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PreferenceUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the reload text, the empty-view action, the login button and the
 * network-error reload, all wired in initView.
 */
public class OrderListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; setDeletePosition resets it to an empty string
     * and getDeletePosition returns it.
     */
    public static String deleteTempOrderId = "";

    private PullToRefreshListView pull_scroll ;
    private EmptyViewLinear view_data_empty ;
    private MyOrderListAdapter adapter ;
    private BadgeView bv ;
    private TextView verify_phone_btn ;
    private LinearLayout no_login_linear ;
    private TextView tvReload ;
    /**
     * Set in onCreateView once the root view exists; it is one of the three gates checked at the
     * top of lazyLoad.
     */
    private boolean isPrepared ;
    private View load_view ;
    private ImageView order_message_img ;//小信封
    private View rootView ;
    private AnimationDrawable animationDrawable ;
    private LinearLayout normal_frame,add_load_view,add_empty_view ,add_view_net_wrong  ;
    private TextView net_tvReload ;
    private ImageView data_empty_img ;
    private TextView data_empty_describe,data_describe_operation ;
    /**
     * Set at the end of lazyLoad so the first-load body, including receiver registration, runs
     * once per fragment instance.
     */
    private boolean mHasLoadedOnce = false ;
    /**
     * Ongoing orders from the last successful fetch; the row callbacks index into this list, so a
     * position refers to the list as it was when the rows were drawn.
     */
    private List<Order> orderList ;
    /**
     * Finished orders; toOrderDetail reaches them with positions past the end of orderList.
     */
    private List<Order> orderHistory ;
    /**
     * Recreated at the start of every lazyLoad call, even when the gates return early;
     * getSubscribe(LoginOtto) and the failure branch of onGet read its session id.
     */
    private LoginInfoUtil utils ;
    //用于接收推送过来的广播
    private OrderListReceiver receiver ;
    private boolean isLogin ;
    private GetLocalMenuListener getLocalMenuListener = null ;
    private DeleteLocalMenuListener deleteLocalMenuListener ;
    private DeleteStorageMenuListener deleteStorageMenuListener ;
    private List<LocalMenu> localMenus = new ArrayList<>() ;
    /**
     * Read by deleteLocalMenuByListener, which removes an entry and writes the rest back to
     * preferences.
     */
    private List<LocalMenu> localMenus_delete = new ArrayList<>() ;
    private LocalMenu localMenu ;
    private List<Order> localOrders ;
    private int localSize ;
    private ImageView ivLoad ;
    private MyBroadCastReceiver editStateReceiver ;
    private LoginInfo loginInfo ;
    private boolean isRegister = false ;
    private boolean isExecuteVisible = false;
    private OnGetOrder listener;
    private int page = 1 ;//订单页
    private MyOrderListAdapter.OnItemClickListenr onItemClickListenr;
    /**
     * Remembered by addOrder so that onActivityResult can open the same order's detail when the
     * dish screen returns.
     */
    private int addOrderPosition ;
    /**
     * The order currently being seated; scanQr sets it and scanResultInPlaceOrderListener reads it
     * after the QR scan.
     */
    private String orderId = "" ;
    private OnAlreadyArriveListener onAlreadyArriveListener ;
    private EmptyViewLinear.OnOperationListener onOperationListener ;
    private OnMipCommitListener onMipCommitListener ;
    private LocalToDinnerListener localToDinnerListener ;
    private IsHaveSeatSuccessListener isHaveSeatSuccessListener ;
    private ScanResultInPlaceOrderListener scanResultInPlaceOrderListener ;
    private static int delete_position = -1 ;
    /**
     * Desk name from the last QR scan, passed to PrePayActivity after seating succeeds; scanQr
     * clears it first so an earlier scan does not carry over.
     */
    private String deskName = "";
    private OnGetPreOrderInfoListener onGetPreOrderInfoListener ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for "refresh_order_list_broad" here rather than in lazyLoad, so this receiver
        // exists for the whole fragment lifetime until onDestroy removes it.
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate","查看到底执行了多少遍的OnCreate");
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_order_list_broad");
        editStateReceiver = new MyBroadCastReceiver();
        getActivity().registerReceiver(editStateReceiver,filter);
        // Read by getOrderIds to load stored notification order ids into the adapter.
        dbOperation = new OrderNotificationDBOperation(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering with the bus here and unregistering in onDestroyView ties the Otto
        // subscriptions to the view, since both handlers touch views.
        rootView = inflater.inflate(R.layout.fragment_order , container ,false) ;
        LogUtils.i("TAG" , "onCreateView") ;
        //注册otto
        App.getBusInstance().register(this);
        //无论可见与不可见，首先加载xml 的view 视图，当可见时再加载数据
        isPrepared = true ;
        // Both lists are created before lazyLoad runs, because onGet and the row callbacks read
        // them.
        orderList = new ArrayList<>() ;
        orderHistory = new ArrayList<>() ;
        lazyLoad();
        loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
        initListener() ;
        return rootView ;
    }


    /**
     * Builds every callback object used by the fragment. They are anonymous inner classes, so they
     * read the fragment's fields when they fire, not when they are created.
     */
    private void initListener() {

        listener = new OnGetOrder() {
            @Override
            public void onGet(boolean flag, OrderResult info) {
                // Loading animation and pull-to-refresh header are stopped first so they end on
                // success and on failure alike.
                animationDrawable.stop();
                ivLoad.clearAnimation();
                pull_scroll.onRefreshComplete();
                // Both lists are cleared before the flag is checked, so a failed fetch leaves them
                // empty while the error or login panel shows.
                orderList.clear();
                orderHistory.clear();
                if (flag) {
                    pull_scroll.setVisibility(View.VISIBLE);
                    verify_phone_btn.setVisibility(View.GONE);
                    no_login_linear.setVisibility(View.GONE);
                    add_load_view.setVisibility(View.GONE);
                    add_empty_view.setVisibility(View.GONE);
                    add_view_net_wrong.setVisibility(View.GONE);
                    if (info.getOnGoingOrderList() != null) {
                        orderList.addAll(info.getOnGoingOrderList());
                    }
                    if (info.getOverOrderList() != null) {
                        orderHistory.addAll(info.getOverOrderList());
                    }
                    adapter.setData(orderList, orderHistory);
                    adapter.notifyDataSetChanged();
                    // The empty panel appears only when both lists are empty; for example, 0
                    // ongoing and 2 finished orders keep the list visible.
                    if ((orderList == null || orderList.size() < 1) && (orderHistory == null
                            || orderHistory.size() < 1)) {
                        pull_scroll.setVisibility(View.GONE);
                        verify_phone_btn.setVisibility(View.GONE);
                        no_login_linear.setVisibility(View.GONE);
                        add_load_view.setVisibility(View.GONE);
                        add_empty_view.setVisibility(View.VISIBLE);
                        add_view_net_wrong.setVisibility(View.GONE);
                        data_empty_img.setImageResource
                                (R.mipmap.order_empty);
                        data_empty_describe.setText("您还没有下过订单，请下单");
                        data_describe_operation.setText("去觅食吧");
                    }
                } else {
                    // On failure the session id picks the panel: logged in shows the network-error
                    // panel with its reload button, logged out shows the login prompt.
                    if (!TextUtils.isEmpty(utils.getSessionId())) {
                        pull_scroll.setVisibility(View.GONE);
                        verify_phone_btn.setVisibility(View.GONE);
                        no_login_linear.setVisibility(View.GONE);
                        add_load_view.setVisibility(View.GONE);
                        add_empty_view.setVisibility(View.GONE);
                        add_view_net_wrong.setVisibility(View.VISIBLE);
                    } else {
                        pull_scroll.setVisibility(View.GONE);
                        verify_phone_btn.setVisibility(View.VISIBLE);
                        no_login_linear.setVisibility(View.VISIBLE);
                        add_load_view.setVisibility(View.GONE);
                        add_empty_view.setVisibility(View.GONE);
                        add_view_net_wrong.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Every handler except toOrderDetail treats position as an index into orderList.
        onItemClickListenr = new MyOrderListAdapter.OnItemClickListenr() {
            @Override
            public void againOrder(int position) {
                // Replaces the global shopping cart with this order's dishes; no screen is opened
                // here.
                addFoodToShopCar(orderList.get(position));
            }

            @Override
            public void toPhone(int position) {
                startActivity(MerchantCouponsActivity.newIntent(getActivity(),orderList.get(position).getEnttId(),
                        "HOMEPAGE_FRAGMENT","","",""));
            }

            @Override
            public void toMapAddress(int position) {
                // Latitude and longitude arrive as strings and go through Double.parseDouble, so a
                // non-numeric value throws NumberFormatException.
                startActivity(ShopAddressMapActivity.newIntent(getActivity(),Double.parseDouble(orderList.get(position).getLatitude()),
                        Double.parseDouble(orderList.get(position).getLongitude()),orderList.get(position).getEntName()));
            }

            @Override
            public void addOrder(int position) {
                addOrderPosition = position ;
                // Opens the dish list for adding dishes to an existing order, which the
                // "ADD_SON_DISH," plus order id argument carries; the result comes back under
                // ADD_ORDER.
                startActivityForResult(MerchantDishListActivity.newIntent(getActivity(),orderList.get(position).getEntName(),
                        orderList.get(position).getEnttId(),orderList.get(position).getTable(),"MIPCA_ACTIVITY_CAPTURE",
                        "ADD_SON_DISH,"+orderList.get(position).getOrderId(),"","","1"),ADD_ORDER);
            }

            @Override
            public void toOrderDetail(int position) {
                String orderId = "" ;
                // Positions 0 to size-1 map to orderList and larger ones to orderHistory shifted
                // by size+1; with 3 ongoing orders, position 5 opens orderHistory index 1.
                // Position equal to the size, or a negative one, matches neither branch and leaves
                // the id empty.
                if (position >= 0 && position < orderList.size()) {
                    orderId = orderList.get(position).getOrderId();
                }else if (position > orderList.size()){
                    orderId = orderHistory.get(position - orderList.size() -1).getOrderId();
                }
                startActivity(OrderDetailActivity.newIntent(orderId));
            }

            //入座操作
            @Override
            public void scanQr(int position) {
                // Builds the GetVerifyCodeResult kept in the result field;
                // isHaveSeatSuccessListener later hands it to PrePayActivity.
                Order order = orderList.get(position);
                orderId = order.getOrderId();
                String merchantId = order.getEnttId();
                LogUtils.i("TAG","商家的ID    "+merchantId) ;
                //包间的开关
                String deskSwitchStatus = order.getDeskSwitchStatus() ;
                String isOpenPay = order.getIsOpenPay();
                result = new GetVerifyCodeResult();
                result.setEntId(merchantId);
                result.setOrderId(orderId);
                result.setDeskSwitchStatus(deskSwitchStatus);
                result.setIsOpenPay(isOpenPay);

                deskName = "";
                // "0" takes the direct seating request with empty desk type and name and shows the
                // dialog; any other value opens the QR scanner to pick a desk.
                if (deskSwitchStatus.equals("0")){
                    dialogUtils.showMethod();
                    //如果deskSwitchStatus = 0 代表本商铺没有包间，那么就直接请求alreadyInEnt() 接口
                    OrderHttpReqest.alreadyInEnt(getActivity() ,getActivity().getSupportFragmentManager() ,orderId ,
                            "","" ,isHaveSeatSuccessListener);
                }else{
                    // onActivityResult only logs for REQUEST_CODE, so the seating continues
                    // through scanResultInPlaceOrderListener, not here.
                    startActivityForResult(MipcaActivityCapture.newIntentForSeat(orderId, merchantId), REQUEST_CODE);
                }


            }
            //去支付操作
            @Override
            public void pay(int position) {
                Order order = orderList.get(position);
                // A tap is ignored when the order's isOpenPay is "0"; any other value opens
                // PayActivity.
                if (!order.getIsOpenPay().equals("0")) {
                    startActivity(PayActivity.newIntent(getActivity(), orderList.get(position).getOrderId()));
                }
            }

            @Override
            public void reference() {
                initData();
            }


        };

        onAlreadyArriveListener = new OnAlreadyArriveListener() {

            @Override
            public void isAlreadyArrive(boolean flag, BaseInfo info, boolean isHasTable) {
                // Reloads the list first, then opens the detail of the order at the index parsed
                // from the static m_Position.
                initData();
                if (flag) {
                    startActivity(OrderDetailActivity.newIntent(orderList.get(Integer.parseInt(m_Position)).getOrderId()));
                } else {
                    ToastUtil.showToast("网络异常！", getActivity());
                }
            }
        };

        onOperationListener = new EmptyViewLinear.OnOperationListener() {
            @Override
            public void onOperation() {
                // Asks MainActivity, through its broadcast, to switch to tab position 0; the empty
                // panel's action text sends the same broadcast.
                getActivity().sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 0));
            }
        };

        getLocalMenuListener = new GetLocalMenuListener() {
            @Override
            public void getLocalMenu(LocalDishMenuResult localDishMenuResult) {
            }
        };

        onGetPreOrderInfoListener = new OnGetPreOrderInfoListener() {
            @Override
            public void onGetPreOrderInfoListener(boolean flag, CommitOrderResult info) {

            }
        };

        deleteLocalMenuListener = new DeleteLocalMenuListener() {
            @Override
            public void deleteLocalMenu() {

                // Deletion goes through the server by order id, using the order at local_position.
                deleteStorageMenu();
            }
        };
        deleteStorageMenuListener = new DeleteStorageMenuListener() {
            @Override
            public void deleteStorageMenu(boolean flag) {
                //删除成功后刷新订单列表
                if (flag) {
                    ToastUtil.showToast("删除成功", getActivity());
                    // Success reloads the list so the deleted order disappears; failure only shows
                    // a toast and keeps the list as it was.
                    updateData() ;
                }else{
                    ToastUtil.showToast("删除暂存订单失败,请再次提交请求", getActivity());
                }
            }
        };
        onMipCommitListener = new OnMipCommitListener() {
            @Override
            //调用服务端接口takeLocalToDinner()，将暂存的订单改成正式生成的订单
            public void onMipCommit() {

                // Sends the order id and merchant id of orderList[local_position] as a GBK-encoded
                // body; the outcome goes to localToDinnerListener.
                String url = "http://m.shop.example/order/setOrderMemoryStatus.action";
                RequestParams params = new RequestParams("GBK");
                params.addBodyParameter("orderId", orderList.get(local_position).getOrderId());
                params.addBodyParameter("entId", orderList.get(local_position).getEnttId());
                OrderHttpReqest.takeLocalToDinner(getActivity(), url, params,orderList.get(local_position).getOrderId(),localToDinnerListener);
            }
        } ;
        localToDinnerListener = new LocalToDinnerListener() {

            @Override
            public void localTodinner(LocalToDinnerInfo info) {
                // Only a null result is reported; a non-null result produces no visible change
                // here.
                if (info == null) {
                    ToastUtil.showToast("请求失败，请重试", getActivity());
                }
            }
        };
        isHaveSeatSuccessListener = new IsHaveSeatSuccessListener() {
            @Override
            public void isHaveSeatSuccess(boolean flag) {
                LogUtils.i("TAG", "isHaveSeatSuccess" + dialogUtils.toString());
                // Both branches cancel the dialog, so the check only changes which line is logged.
                if (dialogUtils.isShowing()) {
                    LogUtils.i("TAG", "isShowing");
                    dialogUtils.cancelMethod();
                } else {
                    LogUtils.i("TAG", "isNoShowing");
                    dialogUtils.cancelMethod();
                }
                if (flag) {
                    // result is set only by scanQr; the list is reloaded after opening
                    // PrePayActivity so the seated order shows its new state.
                    if (result != null){
                        startActivity(PrePayActivity.newIntent(getActivity(), result ,deskName));
                    }
                    updateData();
                } else {
                    ToastUtil.showToast("入座失败，请稍后重试!", getActivity());
                }
            }
        };
        scanResultInPlaceOrderListener = new ScanResultInPlaceOrderListener() {
            @Override
            public void getScanResult(boolean isSuccess, String deskName, String deskId) {
                if (isSuccess) {
                    // The parameter shadows the field, hence the qualified name; the stored value
                    // is later passed to PrePayActivity.
                    OrderListFragment.this.deskName = deskName;
                    try {
                        dialogUtils.showMethod() ;
                        // An empty desk name seats without a desk. Otherwise the name is split on
                        // spaces: a first token of "包间" becomes "1", "散台" becomes "2", and any
                        // other first token is sent unchanged, with the second token as the desk
                        // name. For example, "散台 A3" sends type "2" and name "A3".
                        if (TextUtils.isEmpty(deskName)){
                            OrderHttpReqest.alreadyInEnt(getActivity() ,getActivity().getSupportFragmentManager(),
                                    orderId,"" ,"" ,isHaveSeatSuccessListener);
                        }else {
                            String[] str = deskName.split(" ");
                            if (str[0].equals("包间")){
                                str[0] = "1" ;
                            }else if (str[0].equals("散台")){
                                str[0] = "2" ;
                            }
                            //得到参数之后，可以请求接口，通知服务端用户已入座
                            OrderHttpReqest.alreadyInEnt(getActivity() ,getActivity().getSupportFragmentManager(),
                                    orderId,str[0] ,str[1] ,isHaveSeatSuccessListener);
                        }
                    }catch (Exception e){
                        dialogUtils.cancelMethod();
                        ToastUtil.showToast("二维码无效，更换二维码重试!", getActivity());
                    }
                    LogUtils.e("TAG", "isSuccess = true");

                } else {
                    ToastUtil.showToast("二维码无效，更换二维码重试!", getActivity());
                }
            }
        };
    }

    //发送网络请求，获取订单的数据
    private void initData() {

        // Stored order ids are loaded into the adapter before the request so that rows drawn from
        // the response can use them.
        getOrderIds();
        OrderHttpReqest.getOrder(getActivity(), listener);
    }


    /**
     * Finds the views and creates a new adapter on each call. It runs from lazyLoad, from the
     * network reload click and from the login event, so the list is empty after each rebuild until
     * onGet fills it.
     */
    private void initView(View rootView) {
        pull_scroll = (PullToRefreshListView) rootView.findViewById(R.id.pull_scroll) ;
        add_load_view = (LinearLayout) rootView.findViewById(R.id.add_load_view) ;
        add_empty_view = (LinearLayout) rootView.findViewById(R.id.add_empty_view) ;
        add_view_net_wrong = (LinearLayout) rootView.findViewById(R.id.add_view_net_wrong) ;
        net_tvReload = (TextView) rootView.findViewById(R.id.net_tvReload) ;
        data_empty_img = (ImageView) rootView.findViewById(R.id.data_empty_img) ;
        data_empty_describe = (TextView) rootView.findViewById(R.id.data_empty_describe) ;
        data_describe_operation = (TextView) rootView.findViewById(R.id.data_describe_operation) ;
        data_describe_operation.setOnClickListener(this);
        ivLoad = (ImageView) rootView.findViewById(R.id.ivLoad) ;
        // The progress resource is set as the background and read back as an AnimationDrawable,
        // which onGet stops and the delayed runnable below starts.
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        net_tvReload.setOnClickListener(this);
        // Until this runs, bv is null and getSubscribe(PushOttoBean) returns without showing a
        // badge.
        bv = new BadgeView(getActivity());
        pull_scroll.getLoadingLayoutProxy(true, false).setPullLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_normal));
        pull_scroll.getLoadingLayoutProxy(true, false).setReleaseLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_ready));
        pull_scroll.getLoadingLayoutProxy(true, false).setRefreshingLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_loading));
        adapter = new MyOrderListAdapter(getActivity()) ;
        pull_scroll.setAdapter(adapter);
        no_login_linear = (LinearLayout) rootView.findViewById(R.id.no_login_linear) ;
        verify_phone_btn = (TextView) rootView.findViewById(R.id.verify_phone_btn) ;
        // Inflated with no parent and not attached in this class; only tvReload inside load_view
        // gets a click listener.
        view_data_empty = (EmptyViewLinear) getActivity().getLayoutInflater().inflate(R.layout.view_data_empty ,null) ;
        verify_phone_btn.setOnClickListener(this);
        load_view = getActivity().getLayoutInflater().inflate(R.layout.load_layout ,null) ;
        tvReload = (TextView) load_view.findViewById(R.id.tvReload) ;
        tvReload.setOnClickListener(this);

        //如果是已登录状态，首先要把加载中显示出来。
        if (isLogin) {
            pull_scroll.setVisibility(View.GONE);
            verify_phone_btn.setVisibility(View.GONE);
            no_login_linear.setVisibility(View.GONE);
            add_load_view.setVisibility(View.VISIBLE);
            add_empty_view.setVisibility(View.GONE);
            add_view_net_wrong.setVisibility(View.GONE);
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(getActivity(), R.style.LoadStyle);
            }
            dialogUtils.setTitle("正在处理订单数据");
            new Handler().postDelayed(new Runnable() {
                //使逻辑等待50毫秒，再展示加载进度，
                @Override
                public void run() {
                    animationDrawable.start();
                }
            }, 50);
            //添加适配器的item监听，完成订单切换等：
            adapter.setOnItemClickListener(onItemClickListenr);


            //拖动刷新的显示和监听
            pull_scroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pull_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                    initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

                }
            });

        } else {
            // Logged out: only the login prompt shows, and no row click listener or refresh
            // listener is attached to the new adapter.
            pull_scroll.setVisibility(View.GONE);
            verify_phone_btn.setVisibility(View.VISIBLE);
            no_login_linear.setVisibility(View.VISIBLE);
            add_load_view.setVisibility(View.GONE);
            add_empty_view.setVisibility(View.GONE);
            add_view_net_wrong.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment() ;
        return fragment ;
    }



    @Override
    protected void lazyLoad() {
        // Created before the gate check, so utils is non-null once onCreateView has run, even if
        // the body below is skipped.
        utils = new LoginInfoUtil(getActivity());
        LogUtils.i("TAG", "lazy" + isPrepared + "   " + isVisible + "  " + mHasLoadedOnce);
        // isVisible comes from BaseFragment; for example, a prepared but hidden fragment returns
        // here and loads when lazyLoad is next called while visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        //mHasLoadedOnce在首次创建时为false，如果在执行了lazyload之后为true，说明不是第一次执行
        isExecuteVisible = true ;
        LogUtils.i("TAG","lazy"+isExecuteVisible) ;
        //在这边去判断，是否登录，如果已登录，做逻辑处理，没有登录，展示未登录的显示界面
        if (TextUtils.isEmpty(utils.getSessionId())) {
            isLogin = false;
        } else {
            isLogin = true ;
        }

        //初始化控件
        initView(rootView);
        //已登录时去发网络请求，看下有没有订单
        if (isLogin) {
            initData();
        }
        // Listens for "REFRESH_ORDER_LIST"; since mHasLoadedOnce lets this body run once, one
        // receiver is registered per instance and onDestroy unregisters it.
        receiver = new OrderListReceiver() ;
        IntentFilter filter = new IntentFilter() ;
        //注册接收刷新订单列表的广播
        filter.addAction("REFRESH_ORDER_LIST") ;
        getActivity().registerReceiver(receiver ,filter);

        LogUtils.i("otto", utils.getSessionId() + isPrepared + "  " + isVisible + "  " + mHasLoadedOnce);

        mHasLoadedOnce = true ;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReload:
                initData();
                break;
            case R.id.data_describe_operation:
                getActivity().sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 0));
                break;
            case R.id.verify_phone_btn:
                startActivity(LoginActivity.newIntent());
                break;
            // Rebuilds the views before reloading, which brings back the loading panel and the
            // pull-to-refresh wiring.
            case R.id.net_tvReload:
                initView(rootView);
                initData();
                break;
        }
    }
    /**
     * Index into orderList shared by onMipCommit, deleteStorageMenu and deleteLocalMenuByListener.
     */
    private int local_position ;
    /**
     * Static string parsed as an integer index by onAlreadyArriveListener.
     */
    private static String m_Position = "";
    public static final int ADD_ORDER = 300 ;
    public static final int REQUEST_CODE = 404 ;
    /**
     * Package-private; created in initView when logged in and used to show and cancel the seating
     * progress dialog.
     */
    DialogUtils dialogUtils ;
    private GetVerifyCodeResult result ;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any result code, including a cancelled dish screen: it reloads and opens the
        // detail of the order at addOrderPosition, read from the current orderList.
        if (requestCode == ADD_ORDER) {
            LogUtils.i("TAG", "回调函数");
            initData();
            //菜单添加成功，跳转至订单详情页
            startActivity(OrderDetailActivity.newIntent(orderList.get(addOrderPosition).getOrderId() + ""));
        } else if (requestCode == REQUEST_CODE) {
            LogUtils.i("TAG", "onActivityResult" + dialogUtils.toString());

        }
    }

    @Subscribe
    public void getSubscribe(PushOttoBean event) {
        LogUtils.e("TAG", "小信封");
        if (bv == null) {
            return;
        }
        bv.setVisibility(View.VISIBLE);
        bv.setTargetView(order_message_img);
        bv.setGravity(Gravity.RIGHT | Gravity.TOP);
        bv.setText("!");
    }

    @Subscribe
    public void getSubscribe(LoginOtto loginOtto) {
        LogUtils.i("otto", "OrderListFragment------->otto");

        if (!TextUtils.isEmpty(utils.getSessionId())) {
            isLogin = true;
        } else {
            isLogin = false;
        }

        //重新展示页面。
        initView(rootView);
        initData();
    }

    @Override
    public void onDestroy() {

        // Null checks are needed because the order-list receiver exists only after lazyLoad passed
        // its gates.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if (editStateReceiver != null){
            getActivity().unregisterReceiver(editStateReceiver);
        }
        super.onDestroy();
    }


    //加入到购物车的操作。
    private void addFoodToShopCar(Order order) {


        App.MERCHANTID = order.getEnttId();
        App.shopping_cart_list.clear();
        if (order.getDishList() != null && order.getDishList().size() > 0) {
            for (OrderFoodInfo orderFoodInfo : order.getDishList()) {
                ShoppingCartDishInfo info = new ShoppingCartDishInfo();
                info.setDishId(orderFoodInfo.getDishId());
                info.setDishName(orderFoodInfo.getDishName());
                info.setNum(orderFoodInfo.getNum());
                info.setPrice("" + orderFoodInfo.getDishPrice());
                App.shopping_cart_list.add(info);
            }

        }
        if (order.getSonDishList() != null && order.getSonDishList().size() > 0) {
            for (OrderFoodInfo orderFoodInfo : order.getSonDishList()) {

                ShoppingCartDishInfo info = new ShoppingCartDishInfo();
                info.setDishId(orderFoodInfo.getDishId());
                info.setDishName(orderFoodInfo.getDishName());
                info.setNum(orderFoodInfo.getNum());
                info.setPrice("" + orderFoodInfo.getDishPrice());
                App.shopping_cart_list.add(info);
            }
        }
    }


    /**
     * 由购物车菜品生成List<OrderFoodInfo>
     */
    private List<OrderFoodInfo> makeOrderList(List<ShoppingCartDishInfo> list) {
        List<OrderFoodInfo> orderFoodInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ShoppingCartDishInfo info : list) {
                OrderFoodInfo orderFoodInfo = new OrderFoodInfo();
                orderFoodInfo.setDishId(info.getDishId());
                orderFoodInfo.setDishName(info.getDishName());
                orderFoodInfo.setDishPrice(Double.parseDouble(info.getPrice()));
                orderFoodInfo.setNum(info.getNum());
                orderFoodInfos.add(orderFoodInfo);
            }
        }
        return orderFoodInfos;
    }

    /**
     * Public entry point that reloads the orders through initData.
     */
    public void updateData() {

        initData();
    }


    /**
     * Removes the order at local_position from orderList and the matching menu counted from the
     * end of localMenus_delete, then rewrites the "order" preference. For example, with 4 menus
     * and local_position 1 the entry at index 2 is removed.
     */
    private void deleteLocalMenuByListener() {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
        orderList.remove(local_position);
        // The preference is cleared first, so the loop below writes the first menu's JSON alone
        // and appends later ones after "#"; three menus give "j1#j2#j3".
        preferenceUtils.save("order","");
        LogUtils.i("TAG", "删除前的长度" +localMenus_delete.size()+"   "+local_position);
        localMenus_delete.remove(localMenus_delete.size()-local_position-1);
        LogUtils.i("TAG", "删除后的长度" + localMenus_delete.size());
        //修改完之后，重新保存进SP里。
        if (localMenus_delete != null && localMenus_delete.size()>0){
            for (LocalMenu localMenu1 : localMenus_delete) {
                Gson gson = new Gson() ;
                String localMenu = gson.toJson(localMenu1) ;
                if (preferenceUtils.get("order").equals("")){
                    LogUtils.e("TAG","XXXXXXXXX");
                    preferenceUtils.save("order",localMenu);
                    LogUtils.e("TAG","XXXXXXXXX1");
                }else{
                    LogUtils.e("TAG","YYYYYYY");
                    String s = preferenceUtils.get("order") ;
                    s = s + "#" +localMenu ;
                    preferenceUtils.save("order",s);
                }

            }
        }else{
            // With no menus left the stored value stays empty.
            preferenceUtils.save("order","");
        }
    }

    private void deleteFromLocalMenu() {

        deleteLocalMenuByListener();
    }

    /**
     * Clears the static temporary-order id; nothing is set here despite the name.
     */
    public static void setDeletePosition() {
        deleteTempOrderId = "";
    }

    public static String getDeletePosition() {
        return deleteTempOrderId;
    }


    /**
     * Sends the order at local_position for cancellation, with the session id appended to the
     * request address and the order id in a GBK-encoded body; the result goes to
     * deleteStorageMenuListener.
     */
    private void deleteStorageMenu() {
        LoginInfoUtil util = new LoginInfoUtil(getActivity());
        String url = "http://m.shop.example/order/userCancleOrder.action;jsessionid=" + util.getSessionId();
        String orderId = orderList.get(local_position).getOrderId();
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        OrderHttpReqest.deleteStorageMenuByOrderId(getActivity(), url, params, deleteStorageMenuListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        App.getBusInstance().unregister(this);

    }

    /**
     * Only logs; the fragment saves no state of its own here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        LogUtils.i("TAG","onSaveInstanceState");
    }

    /**
     * 从本地数据库读取已存在的订单id，并把这些储存到adapter中
     */
    private void getOrderIds(){
        // The guard makes this a no-op until initView has created the adapter and onCreate has
        // created the database helper.
        if (adapter!= null && dbOperation != null){
            adapter.setOrderIds(dbOperation.selectFromTable());
        }
    }

    private OrderNotificationDBOperation dbOperation;

    private OrderNotificationOperationAsynTask task = null;

    /**
     * On "REFRESH_ORDER_LIST" it reloads and shows the refreshing header, which onGet then closes
     * through onRefreshComplete.
     */
    class OrderListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            updateData();
            pull_scroll.setRefreshing(true);
        }
    }


    /**
     * Receives "refresh_order_list_broad" from onCreate until onDestroy.
     */
    private class MyBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            //在收到通知之后，刷新界面（如果订单列表的长度为0，）
            if (animationDrawable != null && (orderList ==null || orderList.size() ==0)){
                initData();
            }
        }
    }
}
