/*
 * Shows one order's detail screen and runs the actions its current status allows: paying,
 * cancelling, reporting arrival, adding dishes and invoicing. Each onResume, pull-down, refresh
 * broadcast or successful cancel calls loadDate. The detail result is stored, then the merchant's
 * pay ways are fetched, and only when they arrive does initDataFinished fill the views through
 * dealWithInfo and dealOrderStatus and then ask for return coupons and the member level.
 * Presenters answer through the view interfaces this class implements, and the fields they fill
 * are read later by the click handlers. Payment goes from prePay to prepaySuccess, and the Alipay,
 * BestPay and UnionPay outcomes are forwarded to WXPayEntryActivity as pay_way, pay_result and
 * pay_id extras.
 */
package com.valmezo.nncc.activitys.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceDetailActivity;
import com.valmezo.nncc.activitys.invoice.MakebillActivity;
import com.valmezo.nncc.adapters.order.OrderAddDishListAdapter;
import com.valmezo.nncc.adapters.order.OrderDishListAdapter;
import com.valmezo.nncc.adapters.order.OrderReduceAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.EntUserMemberInfo;
import com.valmezo.nncc.bean.OrderDetailResult;
import com.valmezo.nncc.bean.order.orderDetail.DishList;
import com.valmezo.nncc.bean.order.orderDetail.OrderCoupon;
import com.valmezo.nncc.bean.order.orderDetail.OrderInfo;
import com.valmezo.nncc.bean.order.orderDetail.ReduceDishList;
import com.valmezo.nncc.bean.order.orderDetail.SubOrderList;
import com.valmezo.nncc.bean.order.orderreturncoupon.GetOrderDetailReturnCouponResult;
import com.valmezo.nncc.bean.order.orderreturncoupon.ReturnCoupon;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.PrePayResult;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.dialog.CancelOrderDialog;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.listener.OnCancleOrderDialogListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.popupwindow.ChoicePayWayPopupWindow;
import com.valmezo.nncc.presenter.ICancelOrderPresenter;
import com.valmezo.nncc.presenter.ICheckRefundPresenter;
import com.valmezo.nncc.presenter.IGetOrderDetailPresenter;
import com.valmezo.nncc.presenter.IGetOrderDetailReturnCouponPresenter;
import com.valmezo.nncc.presenter.IGetPayWayPresenter;
import com.valmezo.nncc.presenter.IPayPresenter;
import com.valmezo.nncc.presenter.IUserArrivePresenter;
import com.valmezo.nncc.presenter.impl.CancelOrderPresenter;
import com.valmezo.nncc.presenter.impl.CheckRefundPresenter;
import com.valmezo.nncc.presenter.impl.GetOrderDetailPresenter;
import com.valmezo.nncc.presenter.impl.GetOrderDetailReturnCouponPresenter;
import com.valmezo.nncc.presenter.impl.GetPayWayPresenter;
import com.valmezo.nncc.presenter.impl.PayPresenter;
import com.valmezo.nncc.presenter.impl.UserArrivedPresenter;
import com.valmezo.nncc.presenter.view.ICancelOrderView;
import com.valmezo.nncc.presenter.view.ICheckRefundView;
import com.valmezo.nncc.presenter.view.IGetOrderDetailReturnCouponView;
import com.valmezo.nncc.presenter.view.IGetOrderDetailView;
import com.valmezo.nncc.presenter.view.IGetPayWayView;
import com.valmezo.nncc.presenter.view.IGetPrePayView;
import com.valmezo.nncc.presenter.view.IUserArrivedView;
import com.valmezo.nncc.receiver.OrderDetailOperatorReceiver;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.service.ServiceManager;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.MyCountDownTimer;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.RedDocUtils;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.view.NoScrollListView;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 订单详情页
 */

@RuntimePermissions
public class OrderDetailActivity extends BaseActivity implements IGetPayWayView, SomeKindsCaseViewHelper.OnOrderStatusListener, OrderDetailOperatorReceiver.OrderDetailOperatorListener, IUserArrivedView, ICheckRefundView, ICancelOrderView, OnCancleOrderDialogListener, IGetPrePayView, IGetOrderDetailView, View.OnClickListener, IGetOrderDetailReturnCouponView {

    /**
     * Read from the intent in initDate, then overwritten by dealOrderStatus with the id from the
     * server's order info. This is the id sent with the detail, refund, cancel, arrival, pre-pay
     * and return-coupon requests.
     */
    private String orderID;
    /**
     * Switches the hint layout between its loading and network-error states and reports its reload
     * button through onClickButton.
     */
    private SomeKindsCaseViewHelper helper;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired. It
     * calls back into onReceiveBroad or onFinishActivity for the two actions added in
     * registerBroadReceiver.
     */
    private OrderDetailOperatorReceiver orderDetailRefreshReceiver;

    /**
     * Bottom bar that holds the pay button. dealOrderStatus shows it for statuses 00, 01 and 05
     * and hides it for 06 and 10.
     */
    @BindView(R.id.ll_bottom_button)
    LinearLayout ll_bottom_button;

    /**
     * Its refresh listener reloads the order, and initDataFinished ends the refreshing state once
     * the data has been applied.
     */
    @BindView(R.id.pull_to_refresh_layout)
    PullToRefreshScrollView pullToRefreshScrollView;

    @BindView(R.id.img_merchant_logo_order_detail)
    ImageView imgMerchantLogo;
    @BindView(R.id.textview_merchant_name_order_detail)
    TextView tvMerchantName;
    @BindView(R.id.text_orderId_order_detail)
    TextView tvOrderId;
    @BindView(R.id.text_num_info_order_detail)
    TextView tvOrderNum;
    // 创建订单时间
    @BindView(R.id.text_create_order_time_info_order_detail)
    TextView tvCreateOrderTime;
    // 就餐状态
    @BindView(R.id.text_seating_status_order_detail)
    TextView tvStatus;
    /**
     * First reminder line under the status. Its text depends on the status and, in 01, on whether
     * the user has arrived.
     */
    @BindView(R.id.text_remind_order_detail)
    TextView tvRemind;
    /**
     * Second reminder line. In status 01 it tells the user how to notify staff, and it is blanked
     * once the user has arrived.
     */
    @BindView(R.id.text_remind_tail_order_detail)
    TextView tvRemindTail;
    // 已付金额布局
    @BindView(R.id.linear_pay_lay_order_detail)
    LinearLayout linearPay;
    /**
     * Shows the prepaid amount only when the merchant's open-pay flag is "1".
     */
    @BindView(R.id.text_already_pay_price_order_detail)
    TextView tvAlreadyPay;
    /**
     * Filled with the server's order number, which is separate from the order id shown above.
     */
    @BindView(R.id.text_tail_number_order_detail)
    TextView tvTailNumber;
    // 完成取消时间
    @BindView(R.id.text_finish_cancel_time_info_order_detail)
    TextView tvFinishOrderTime;
    /**
     * Title for the time row. It reads as the finish title or the cancel title depending on which
     * time the server sent.
     */
    @BindView(R.id.text_finish_cancel_time_order_detail)
    TextView tvFinishOrderTimeTitle;
    // 右上角的按钮
    @BindView(R.id.button_add_dish_order_detail)
    Button buttonAddDish;
    /**
     * Seat button. With deskSwitchStatus "1" a tap opens the seat scanner; with any other value
     * the tap reports arrival directly.
     */
    @BindView(R.id.button_status_order_detail)
    Button buttonStatus;
    // 留言布局和留言
    @BindView(R.id.linear_leave_message_order_detail)
    LinearLayout linearLeaveMessage;
    /**
     * Holds the remark text. Its layout is hidden when the remark is empty.
     */
    @BindView(R.id.tv_leave_message_order_detail)
    TextView tvLeaveMessage;
    // 底部按钮
    @BindView(R.id.button_pay_order_detail)
    Button buttonPay;
    // 电话
    @BindView(R.id.text_tel_order_detail)
    TextView tvUserTel;
    // 主餐
    @BindView(R.id.relative_main_dish_title_order_detail)
    RelativeLayout relativeMainDishTitle;
    /**
     * Main dish list, filled from orderInfo's dish list through dishListAdapter on every load.
     */
    @BindView(R.id.recyclerview_main_dish_title_order_detai)
    NoScrollListView mainDish;
    // 副餐
    @BindView(R.id.add_dish_list)
    NoScrollListView addDish;
    /**
     * Header of the reduced-dish section, shown only when the reduce list is non-empty.
     */
    @BindView(R.id.relative_reduce_dish_title_order_detail)
    RelativeLayout relativeReduceDishTitle;
    /**
     * Reduced-dish list backed by reduceDishAdapter.
     */
    @BindView(R.id.lv_reduce_dish)
    NoScrollListView reduceDish;
    // 没有订单信息布局和加载失败布局
    @BindView(R.id.linear_hint_order_detail)
    LinearLayout linearOrderDetailHint;
    // 实际有数据的布局
    @BindView(R.id.linear_order_detail)
    LinearLayout linearOrderDetail;

    /**
     * Summary row. It is always filled with the formatted integer summary price.
     */
    @BindView(R.id.relative_summary_price_order_detail)
    RelativeLayout relativeSummaryPrice;
    /**
     * Receives "¥" plus the formatted summary price.
     */
    @BindView(R.id.text_summary_price_order_detail)
    TextView tvSummaryPirce;
    /**
     * Discount row. The open-pay check sets it first, then the discount check overrides it, so it
     * shows only when the discount is non-zero.
     */
    @BindView(R.id.realtive_privilege_price_order_detail)
    RelativeLayout relativePrivilegePrice;
    /**
     * Shows the discount prefixed with "¥-".
     */
    @BindView(R.id.text_privilege_price_order_detail)
    TextView tvPrivilegePrice;
    /**
     * Coupon row. It shows only when the result carries at least one coupon, even if the open-pay
     * check made it visible.
     */
    @BindView(R.id.relative_coupon_order_detail)
    RelativeLayout relativeCoupon;
    /**
     * Space-separated list of coupon content and count built in dealWithInfo.
     */
    @BindView(R.id.text_coupons_order_detail)
    TextView tvCoupons;

    /**
     * Back area that finishes the activity.
     */
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;

    /**
     * Title, set once in initView.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Label of the top-right action, which initView sets to the cancel-order text.
     */
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;

    /**
     * Top-right cancel area. It is visible only in statuses 00 and 01, and each tap opens a new
     * CancelOrderDialog.
     */
    @BindView(R.id.rl_text_right)
    RelativeLayout rl_text_right;
    //倒计时
    @BindView(R.id.count_time_lay)
    LinearLayout linearCountTime;
    /**
     * Countdown text, rewritten on every timer tick with the remaining time.
     */
    @BindView(R.id.count_time_txt)
    TextView tvCountTime;

    /**
     * Refund line, hidden when the refund amount is 0 and otherwise shown as "¥-" plus the amount.
     */
    @BindView(R.id.text_refund_price_order_detail)
    TextView tvRefundAmount;

    //联系平台客服
    @BindView(R.id.linear_contact_qn_order_detail)
    LinearLayout linearContactQn;
    /**
     * Underlined in initView. Its parent layout dials the platform service number.
     */
    @BindView(R.id.text_contact_qn_order_detail)
    TextView tvContactQn;
    /**
     * Dials the merchant phone taken from the order's merchant info.
     */
    @BindView(R.id.linear_contact_ent_order_detail)
    LinearLayout linearContactEnt;
    /**
     * Underlined in initView to look like a link.
     */
    @BindView(R.id.text_contact_ent_order_detail)
    TextView tvContactEnt;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    /**
     * Hidden by initView and shown only when a finish time or a cancel time is present.
     */
    @BindView(R.id.linear_cancel_finish_time_info_order_detail)
    LinearLayout linearFinshOrderTime;

    /**
     * Label for the coupon row, chosen from the order's privilegeType "1", "2" or "3".
     */
    @BindView(R.id.tv_pri_type)
    TextView tvPrivilegeType;

    /**
     * Opens the merchant detail screen for the order's entId.
     */
    @BindView(R.id.ralative_go_to_merchant_order_detail)
    RelativeLayout relativeMerchantInfo;

    @BindView(R.id.frame_note_order_detail)
    FrameLayout frameNoteOrderDetail;

    @BindView(R.id.linear_remind_order_detail)
    RelativeLayout linearRemind;

    /**
     * Make-invoice button. It is shown in status 06 when the result's hasInvoice flag is set.
     */
    @BindView(R.id.button_makeinvoice)
    Button buttonMakeInvoice;
    /**
     * Underlined in initView. It is shown in status 06 only when the order has a non-empty invoice
     * record id.
     */
    @BindView(R.id.button_see_invoice)
    Button buttonSeeInvoice;


    //商家ID
    private String entId;
    /**
     * Server status code. It selects the branch in dealOrderStatus.
     */
    private String orderStatus;
    /**
     * Add-on orders. An empty list hides the add-dish list view.
     */
    private List<SubOrderList> subOrderList;
    private List<DishList> dishList;
    /**
     * Reduced dishes. An empty list hides the reduce section header.
     */
    private List<ReduceDishList> reduceDishList;
    /**
     * Remark from the server. An empty string hides the leave-message layout.
     */
    private String remark;
    /**
     * Remaining pay time from getDifferTime, passed unchanged to countDownTime. A negative value
     * shows the countdown layout but starts no timer.
     */
    private int defferTime;
    /**
     * Merchant open-pay flag compared with IS_OPEN_PAY and IS_NOT_OPEN_PAY. A value other than "0"
     * or "1" leaves the prepaid view as it was.
     */
    private String isOpenPay;
    private String entName;
    /**
     * Desk switch flag. When it equals OPEN_DESK, seating goes through the scanner instead of a
     * direct arrival call.
     */
    private String deskSwitchStatus;
    /**
     * Latest order info. It is null until the first load reaches dealWithInfo, and the click
     * handlers read it.
     */
    private OrderInfo orderInfo;
    private OrderAddDishListAdapter addDishAdapter;
    private OrderReduceAdapter reduceDishAdapter;
    private OrderDishListAdapter dishListAdapter;
    /**
     * Rebuilt on each cancel tap; its choice is reported back through isCancle.
     */
    private CancelOrderDialog cancelOrderDialog;
    private static final String IS_NOT_OPEN_PAY = "0";
    private static final String IS_OPEN_PAY = "1";
    private static final String OPEN_DESK = "1";
    /**
     * One loading-dialog slot shared by the pay, arrival and cancel flows. Each flow stores a new
     * dialog here, and the callbacks stop or dismiss whichever is current.
     */
    private DialogLoading dialogProgress;
    /**
     * Shared cart manager. prepaySuccess records this order id on it before paying.
     */
    private ShoppingCarManager manager = null;
    /**
     * Order source code. Together with status "00", a value of 2 starts the pay countdown.
     */
    private int orderSource;
    /**
     * Presenters are created in initDate with this activity as their view, and each answers
     * through the matching callback of this class.
     */
    private IUserArrivePresenter userArrivePresenter;
    private ICancelOrderPresenter cancelOrderPresenter;
    private ICheckRefundPresenter refundPresenter;
    private IGetOrderDetailPresenter orderDetailPresenter;

    /**
     * Requests pre-pay data; the answer arrives at prepaySuccess, prePayError or noNeedPay.
     */
    private IPayPresenter payPresenter;

    /**
     * dealWithInfo cancels any running timer before it may start a new one, so at most one
     * countdown runs; onDestroy cancels it too.
     */
    private MyCountDownTimer timer;

    // 选择支付方式
    private String mRealPayPrice;

    /**
     * Return coupons for the cancel dialog. It stays null until onSuccessGetReturnCoupon runs.
     */
    List<ReturnCoupon> mReturnCouponList;
    private IGetOrderDetailReturnCouponPresenter returnCouponPresenter;

    /**
     * Fetches the merchant's pay ways for the entId of the detail result.
     */
    private IGetPayWayPresenter getPayWayPresenter;
    /**
     * Pay ways from onGetPayWay. More than one opens the chooser, and exactly one is used
     * directly.
     */
    private List<PayWayInfo> payWays;
    /**
     * Set when any pay way is named "UMS_PAY" or has index 3. The pay button then skips the
     * chooser and pre-pays with code 1007.
     */
    private boolean isUnion;

    /**
     * Request codes matched in onActivityResult to turn BestPay and UnionPay results into
     * WXPayEntryActivity extras.
     */
    public static final int BEST_PAY_REQUEST_CODE = 1000;
    public static final int UNION_PAY_REQUEST_CODE = 1001;

    /**
     * Kept between onGetOrderDetailInfo and the pay-way answer, and read again by dealOrderStatus
     * and the invoice handlers.
     */
    private OrderDetailResult orderDetailResult;

    // 会员等级ID
    private String memberLevelId;
    // 是否是扫码下单
    private boolean isWaitOrder = false;
    // 继续支付使用
    private boolean comtinuePay;
    /**
     * Builds the intent with only the "orderId" extra that initDate reads.
     */
    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(App.getInstance(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    // 用来区分是否是继续支付
    public static Intent newIntentForPay(String orderId) {
        // Same as newIntent but also sets "comtinuePay" to true; initDate reads both keys, so the
        // names must match.
        Intent intent = new Intent(App.getInstance(), OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("comtinuePay",true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onResume follows onCreate in the lifecycle and starts the first load, so onCreate only
        // prepares views, the receiver, adapters and presenters.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_order_detail);
        ActivityCollector.addActivity(this);
        // Views must be bound before initView and initRecyclerView touch them; otherwise the
        // fields are still null.
        ButterKnife.bind(this);
        initView();
        registerBroadReceiver();
        initRecyclerView();
        // Presenters are created here, before onResume calls loadDate, which needs them.
        initDate();
        //绑定支付服务
        ServiceManager.getInstance().bindQuickPayService(getApplicationContext());
    }

    // 进入详情界面,清除红点信息
    private void deleteRedOrderIds(){
        // Called with no order argument, so it clears all stored red-dot records, not only this
        // order's.
        RedDocUtils.clearRedDocInfo();
        LogUtils.d("OrderDetailActivity", "OrderDetailActivity redDoc"+RedDocUtils.getRedDoc());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after payment, adding dishes or scanning
        // a seat, so the shown status is reloaded.
        LogUtils.e("OrderDetailActivity","状态：onResume");
        deleteRedOrderIds();
        // The loading view is shown before the connectivity check; when offline, setWrongNetView
        // replaces it with the error view.
        helper.setLoadingView();
        LogUtils.d("internet","状态："+CommonUtils.netIsConnect(getApplicationContext()));
        if (CommonUtils.netIsConnect(getApplicationContext())){
            loadDate();
        }else {
            setWrongNetView();
        }
    }

    private void registerBroadReceiver(){
        // The receiver holds this activity as its listener, and onDestroy unregisters it.
        orderDetailRefreshReceiver = new OrderDetailOperatorReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Action names the broadcasts must use to reach this screen.
        filter.addAction("action.refresh_order_detail");
        filter.addAction("action.finish_order_detail");
        registerReceiver(orderDetailRefreshReceiver,filter);
    }

    private void initRecyclerView() {
        // Adapters are attached once; later loads only hand them new lists.
        dishListAdapter = new OrderDishListAdapter(this);
        mainDish.setAdapter(dishListAdapter);
        addDishAdapter = new OrderAddDishListAdapter(this);
        addDish.setAdapter(addDishAdapter);
        reduceDishAdapter = new OrderReduceAdapter(this);
        reduceDish.setAdapter(reduceDishAdapter);
    }

    private void initView() {
        tv_title.setText("订单详情");
        // Hidden until dealOrderStatus shows it for statuses that allow cancelling.
        rl_text_right.setVisibility(View.GONE);
        tv_right_text.setText("取消订单");
        buttonSeeInvoice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linearFinshOrderTime.setVisibility(View.GONE);
        // Content stays hidden until initDataFinished sees return code "00".
        linearOrderDetail.setVisibility(View.GONE);
        // The helper draws into the hint layout and calls back onClickButton through the listener
        // set next.
        helper = new SomeKindsCaseViewHelper(getApplicationContext(), linearOrderDetailHint);
        helper.setOrderStatusListener(this);

        //添加下划线
        tvContactQn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvContactEnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Only pull-down from the top is enabled, to reload.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-down uses the same connectivity check as onResume.
                if (CommonUtils.netIsConnect(getApplicationContext())){
                    loadDate();
                }else {
                    setWrongNetView();
                }
            }
        });

        // Header labels come from string resources for the pull, release and refreshing states.
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_normal));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_ready));
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel(App.getInstance().getResources().getString(R.string.xlistview_header_hint_loading));

        // 商家信息
        relativeMerchantInfo.setOnClickListener(this);
        // 联系商家客服
        linearContactEnt.setOnClickListener(this);
        // 联系平台客服
        linearContactQn.setOnClickListener(this);
        // All taps go to onClick, which switches on the view id.
        back.setOnClickListener(this);
        rl_text_right.setOnClickListener(this);
        buttonStatus.setOnClickListener(this);
        buttonPay.setOnClickListener(this);
        buttonAddDish.setOnClickListener(this);
        buttonMakeInvoice.setOnClickListener(this);
        buttonSeeInvoice.setOnClickListener(this);
    }

    void initDate(){
        // Keys must match those written by newIntent and newIntentForPay; a missing "comtinuePay"
        // reads as false.
        orderID = getIntent().getStringExtra("orderId");
        comtinuePay = getIntent().getBooleanExtra("comtinuePay",false);
        LogUtils.d("OrderDetailActiviy","orderId" + orderID);

        // Cart manager singleton used by prepaySuccess.
        manager = ShoppingCarManager.getShoppingCarManager();

        userArrivePresenter = new UserArrivedPresenter(this);
        cancelOrderPresenter = new CancelOrderPresenter(this);
        refundPresenter = new CheckRefundPresenter(this);
        orderDetailPresenter = new GetOrderDetailPresenter(this);

        getPayWayPresenter = new GetPayWayPresenter(this);

        returnCouponPresenter = new GetOrderDetailReturnCouponPresenter(this);

        payPresenter = new PayPresenter(this);
    }
    /**
     * Reports whether the screen was opened through newIntentForPay.
     */
    private boolean isContinuePay(){
        return comtinuePay;
    }
    /**
     * 设置打开网络失败布局
     */
    private void setWrongNetView(){
        // Hides the content so only the helper's network-error view shows.
        linearOrderDetail.setVisibility(View.GONE);
        helper.setNetErrorView();
    }

    /**
     * This reloads the order and checks refunds. entId is only assigned in dealOrderStatus, so the
     * member-level request is sent once the detail has been handled.
     */
    private void loadDate(){
        orderDetailPresenter.orderDetailInfo(orderID);
        // Sent alongside the detail request; its callback only logs the result.
        refundPresenter.checkRefund(orderID);
    }

    @Override
    public void onGetOrderDetailInfo(OrderDetailResult result) {
        // A null result triggers nothing, so the loading view stays until another reload. The
        // pay-way request reads entId from the result because dealOrderStatus has not yet copied
        // it into the field.
        if (result != null) {
            orderDetailResult = result;
            getPayWayPresenter.getPayWay(result.getOrderInfo().getEntId());
        }
    }

    @Override
    public void onGetPayWay(List<PayWayInfo> payWays) {
        // Example: ways named "ALI" with index 0 and "UMS_PAY" with index 5 set isUnion on the
        // second entry, and the loop stops at the first match.
        this.payWays = payWays;
        for (PayWayInfo payWayInfo : payWays) {
            if ("UMS_PAY".equals(payWayInfo.getName()) || payWayInfo.getIndex() == 3) {
                isUnion = true;
                break;
            }
        }

        // The detail result is applied only after the pay ways arrive, so payWays and isUnion are
        // ready before the user can tap pay.
        initDataFinished();
    }

    private void initDataFinished() {
        // With any return code other than "00", the hint layout stays in place, but dealWithInfo
        // still runs on the result below.
        if (orderDetailResult.getReturnCode().equals("00")) {
            linearOrderDetailHint.setVisibility(View.GONE);
            linearOrderDetail.setVisibility(View.VISIBLE);
            helper.cancelAnimation();
        }
        // Also ends the loading dialog left open by the cancel flow, whose success path reloads
        // instead of stopping it.
        if(dialogProgress != null && dialogProgress.isShowing()){
            dialogProgress.stopProgress();
        }
        if(pullToRefreshScrollView.isRefreshing()){
            pullToRefreshScrollView.onRefreshComplete();
        }
        dealWithInfo(orderDetailResult);

        // Runs after dealWithInfo, so entId and orderID already hold this order's values.
        returnCouponPresenter.getReturnCoupon(entId, orderID);
        //请求用户等级接口
        MemberHttpRequest.fetchUserEntLevel(entId,LoginInfoUtil.getUserPhone(),new CommonRequestListener<EntUserMemberInfo>(){
            @Override
            public void response(EntUserMemberInfo info) {
                if(info != null){
                    memberLevelId = info.getMemberId();
                }
            }
        });
    }

    @Override
    public void onGetOrderDetailFailure() {
        // A failed detail request shows the network-error view.
        setWrongNetView();
    }

    private void dealWithInfo(OrderDetailResult result){
        // Each list and field is copied from orderInfo before the views are filled, and the click
        // handlers use these copies later.
        orderInfo = result.getOrderInfo();
        subOrderList = orderInfo.getSubOrderList();
        reduceDishList = orderInfo.getReduceDishList();
        dishList = orderInfo.getDishList();
        remark = orderInfo.getRemark();
        defferTime = orderInfo.getDifferTime();
        isOpenPay = orderInfo.getEntInfo().getIsOpenPay();
        entName = orderInfo.getEntInfo().getEntName();
        String logo = orderInfo.getEntInfo().getLogo();
        LogUtils.d("picture","   商家: " + orderInfo.getEntInfo().getEntName() + " 图片: " + logo);
        // The server's logo value is appended to a fixed host prefix to form the image address,
        // and default_merchant_logo is passed to the loader as the placeholder.
        logo = "http://m.orderpics.example//" + logo;
        ImageUtils.loadToImageView(logo, imgMerchantLogo,R.mipmap.default_merchant_logo);
        // The same order id fills both the id view and the number view.
        tvOrderId.setText(orderID);
        tvOrderNum.setText(orderID);
        String client_p = orderInfo.getUserPhone();
        // Hides the phone line when the order has no phone number.
        if (TextUtils.isEmpty(client_p)){
            tvUserTel.setVisibility(View.GONE);
        }else {
            tvUserTel.setVisibility(View.VISIBLE);
            tvUserTel.setText("手机号码："+client_p);
        }
        tvCreateOrderTime.setText(orderInfo.getCreateTime());
        tvMerchantName.setText(entName);
        //商家是否开通支付
        if (isOpenPay.equals(IS_OPEN_PAY)) {
            buttonPay.setVisibility(View.VISIBLE);
            linearPay.setVisibility(View.VISIBLE);
            relativeCoupon.setVisibility(View.VISIBLE);
            relativePrivilegePrice.setVisibility(View.VISIBLE);
        }else{
            buttonPay.setVisibility(View.GONE);
            linearPay.setVisibility(View.GONE);
            relativeCoupon.setVisibility(View.GONE);
            relativePrivilegePrice.setVisibility(View.GONE);
        }
        // The integer summary price is formatted and then prefixed with "¥".
        String totalPrice = PriceFormatUtil.formatPrice(orderInfo.getIntSummaryPrice());
        tvSummaryPirce.setText("¥"+ totalPrice);//返回Int转化


        // A zero discount hides the row regardless of the open-pay flag.
        if (orderInfo.getDiscount() ==0){
            relativePrivilegePrice.setVisibility(View.GONE);
        }else{
            relativePrivilegePrice.setVisibility(View.VISIBLE);
            String disCount = PriceFormatUtil.formatPrice(orderInfo.getDiscount());
            tvPrivilegePrice.setText("¥-" + disCount);//返回Int转化
        }

        // A null or empty coupon list hides the row.
        if (result.getOrderCoupon() == null || result.getOrderCoupon().size() <= 0){
            relativeCoupon.setVisibility(View.GONE);
        }else {
            // "3", "2" and "1" choose the label; any other type keeps the text from an earlier
            // load.
            if (TextUtils.equals("3",orderInfo.getPrivilegeType())){
                tvPrivilegeType.setText("会员优惠");
            }else if (TextUtils.equals("2",orderInfo.getPrivilegeType())){
                tvPrivilegeType.setText("在线点菜优惠");
            }
            else if (TextUtils.equals("1",orderInfo.getPrivilegeType())){
                tvPrivilegeType.setText("优惠券");
            }
            relativeCoupon.setVisibility(View.VISIBLE);
            String couponInfo = "";
            // The text is built in list order by string concatenation.
            for (int i = 0; i < result.getOrderCoupon().size(); i++) {
                OrderCoupon orderCoupon = result.getOrderCoupon().get(i);
                // 最后一张券后面不加空格
                if (i == result.getOrderCoupon().size() - 1){
                    couponInfo += orderCoupon.getContent() + "×" + orderCoupon.getNum();
                }else {
                    couponInfo += orderCoupon.getContent() +"×" + orderCoupon.getNum() + " ";
                }
            }
            // For two coupons with contents A and B and counts 1 and 2, the row reads "A×1 B×2".
            tvCoupons.setText(couponInfo);
        }
        //是否预付款
        if (orderInfo.getEntInfo().getIsOpenPay().equals(IS_NOT_OPEN_PAY)) {
            tvAlreadyPay.setVisibility(View.GONE);
        }else if(orderInfo.getEntInfo().getIsOpenPay().equals(IS_OPEN_PAY)){

            // The prepaid amount is formatted and shown only when the merchant has open-pay set to
            // "1".
            String realPay = PriceFormatUtil.formatPrice(orderInfo.getPrePaid());
            tvAlreadyPay.setText("已付金额 ¥" + realPay);//返回int 转化
            tvAlreadyPay.setVisibility(View.VISIBLE);
        }

        // A refund of exactly 0 hides the line; any other value shows it as a deduction.
        if (orderInfo.getRefundAmount() == 0){
            tvRefundAmount.setVisibility(View.GONE);
        }else {
            tvRefundAmount.setVisibility(View.VISIBLE);
            String refundAmount = PriceFormatUtil.formatPrice(orderInfo.getRefundAmount());
            tvRefundAmount.setText("退款金额 ¥-" + refundAmount);//返回int 转化
        }
        // Runs after the pay flags above, so the status-specific visibility wins. It also sets
        // entId, which initDataFinished uses next.
        dealOrderStatus(orderInfo);
        // The tail-number view shows the server's order number.
        tvTailNumber.setText(orderInfo.getOrderNo());

        //"完成时间"布局显示与否
        LogUtils.d("orderInfo.getLeaveShopTime()",orderInfo.getLeaveShopTime());
        // 完成
        if(!orderInfo.getLeaveShopTime().equals("")){
            // A non-empty leave-shop time shows the row titled as the finish time.
            linearFinshOrderTime.setVisibility(View.VISIBLE);
            tvFinishOrderTime.setText(orderInfo.getLeaveShopTime());
            tvFinishOrderTimeTitle.setVisibility(View.VISIBLE);
            tvFinishOrderTimeTitle.setText("完成时间:");

        }
        // 取消
        LogUtils.d("orderInfo.getCancelOrderTime()",orderInfo.getCancelOrderTime());
        // This check runs after the finish time, so when both are set the cancel time and its
        // title are shown. Neither branch hides the row, so with both times empty it keeps the
        // state set by initView or an earlier load.
        if (!orderInfo.getCancelOrderTime().equals("")){
            linearFinshOrderTime.setVisibility(View.VISIBLE);
            tvFinishOrderTime.setText(orderInfo.getCancelOrderTime());
            tvFinishOrderTimeTitle.setVisibility(View.VISIBLE);
            tvFinishOrderTimeTitle.setText("取消时间:");
        }

        //留言
        LogUtils.d("orderDetail","subOrderList:  " + subOrderList + "  reduceDishList:  " + reduceDishList + "  remark:  " + remark);
        // An empty remark hides the message layout.
        if (remark.length()==0){
            linearLeaveMessage.setVisibility(View.GONE);
        }else {
            linearLeaveMessage.setVisibility(View.VISIBLE);
            tvLeaveMessage.setText(remark);
        }

        //初始化dishlist
        dishListAdapter.setDishList(dishList);
        //初始化subOrder
        if (subOrderList.size()==0){
            // The add-dish list is hidden when there are no add-on orders; the adapter is only
            // updated when the list is non-empty.
            addDish.setVisibility(View.GONE);
        }else {
            addDish.setVisibility(View.VISIBLE);
            addDishAdapter.setAddDishList(subOrderList);
        }
        //初始化reduceDish
        if (reduceDishList.size()==0){
            // The reduce section title is hidden when no dishes were reduced; the adapter is only
            // refreshed when the list has items.
            relativeReduceDishTitle.setVisibility(View.GONE);
        }else {
            relativeReduceDishTitle.setVisibility(View.VISIBLE);
            reduceDishAdapter.setReduceList(reduceDishList);
        }

        //需要倒计时调用的地方
        LogUtils.d("orderDetailCountDown","订单来源："+orderInfo.getOrderSource()+ "订单状态：" + orderInfo.getStatus());
        // Reloads happen often, so the running timer is cancelled first; otherwise two timers
        // would write to tvCountTime.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        // The countdown layout is hidden by default and shown again only by countDownTime.
        linearCountTime.setVisibility(View.GONE);
        //需要倒计时
        if(orderInfo.getOrderSource() == 2 && orderInfo.getStatus().equals("00")){
            // Only orders with source 2 that are still in status 00 get a pay deadline.
            countDownTime(defferTime);
        }
    }

    private void showChoicePayWayPopup() {
        // More than one way opens the chooser, which pre-pays with the picked index.
        if (payWays != null && payWays.size() > 1) {
            ChoicePayWayPopupWindow popupWindow = new ChoicePayWayPopupWindow(OrderDetailActivity.this, mRealPayPrice, payWays, isUnion, new ChoicePayWayPopupWindow.PayWaySelectedListener() {
                @Override
                public void onPayWaySelected(int payWay) {
                    // The chooser passes the selected way's index, which prePay sends as the pay
                    // way.
                    toContinuePay(payWay);
                }
            });
            popupWindow.showPopupWindow(pullToRefreshScrollView);
        } else if (payWays != null && payWays.size() == 1) {
            // A single way is used directly with its index, and no popup is shown.
            toContinuePay(payWays.get(0).getIndex());
        } else {
            // A null or empty list shows the failure toast and sends no request.
            ToastUtil.showToast("提交订单失败！");
        }
    }

    private void toContinuePay(int payWay) {
        // The dialog stays up until prepaySuccess, prePayError or noNeedPay dismisses it.
        dialogProgress = new DialogLoading(this, R.style.LoadStyle);
        dialogProgress.setProgressText("正在获取支付数据...");
        dialogProgress.startProgress();

        // The answer arrives through the IGetPrePayView callbacks.
        payPresenter.prePay(orderID, payWay);
    }

    private void dealOrderStatus(OrderInfo info) {
        // Copies the ids and flags the click handlers need, then sets the views per status.
        entId = info.getEntId();
        orderID = info.getOrderId();
        orderStatus = info.getStatus();
        deskSwitchStatus = info.getEntInfo().getDeskSwitchStatus();
        orderSource = info.getOrderSource();
        int submitWay = info.getSubmitWay();
        boolean isSeat = info.isNoDeskInfoSeat();
        boolean isArrive = info.isArrived();
        isWaitOrder = false;
        // A status not matched below leaves every view as the previous load set it.
        switch (orderStatus){
            //待支付
            case "00": {
                // 扫码下单 并且没有座位信息
                if (submitWay == 3 && !isSeat){
                    // A scanned order with no seat info reuses the pay button to start ordering by
                    // scan, and isWaitOrder records this.
                    buttonPay.setText("扫码下单");
                    isWaitOrder = true;
                }else{
                    // Any other unpaid order gets the regular place-order text.
                    buttonPay.setText("立即下单");
                }
                //待付款的有底部的button
                ll_bottom_button.setVisibility(View.VISIBLE);

                buttonAddDish.setVisibility(View.GONE);
                rl_text_right.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.VISIBLE);
                tvRemindTail.setVisibility(View.VISIBLE);
                buttonStatus.setVisibility(View.GONE);
                tvRemindTail.setVisibility(View.GONE);
                // Final state in this branch: the first reminder line is shown and the tail line
                // is hidden.
                tvRemind.setText("商家看不到您的订单，支付后将通知商家");
                tvStatus.setText("等待下单");

                if (orderSource == 2){
                }
                break;
            }
            //未就餐
            case "01":{
                // Status 01 always shows the bar; whether the pay button appears depends on
                // isNeedPay.
                ll_bottom_button.setVisibility(View.VISIBLE);
                buttonStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("未就餐");
                tvRemind.setText("到店入座后请联系服务员确认桌位以方便上菜");
                tvRemindTail.setVisibility(View.VISIBLE);
                // isNeedPay decides between showing a continue-pay button and hiding it.
                if (info.isNeedPay()){
                    String prePrice = PriceFormatUtil.formatPrice(orderInfo.getPrePaid());
                    //当支付方式为“到店付款”的时候现付金额会为0.当时重新改变这个金额到支付的页面，然后在支付页面在重新纠正
                    mRealPayPrice = PriceFormatUtil.formatPrice(orderInfo.getIntSummaryPrice() - orderInfo.getPrePaid() - orderInfo.getDiscount());
                    // mRealPayPrice is summary minus prepaid minus discount. For example, 10000 −
                    // 3000 − 500 gives 6500 before formatting.
                    buttonPay.setVisibility(View.VISIBLE);
                    buttonPay.setText("继续支付（已付:¥" + prePrice + "）");
                }else{
                    buttonPay.setVisibility(View.GONE);
                }
                // Cancelling is still offered until the user starts eating.
                rl_text_right.setVisibility(View.VISIBLE);
                buttonAddDish.setVisibility(View.VISIBLE);
                //已经入座，等待商家上菜
                if (isArrive){
                    // Once arrived, the seat button is hidden and its text cleared, so only the
                    // wait message remains.
                    tvRemind.setText("等待商家确认即可就餐");
                    tvRemindTail.setText("");
                    buttonStatus.setVisibility(View.GONE);
                    buttonStatus.setText("");
                }else {
                    // Not yet arrived, so the seat button shows and the desk flag picks its text.
                    buttonStatus.setVisibility(View.VISIBLE);
                //判断桌态扫码入座状态
                    if(!deskSwitchStatus.equals(OPEN_DESK)){
                        // Without scan seating, the button reports arrival directly through
                        // userArrived.
                        buttonStatus.setText("我已入座");
                        tvRemindTail.setText("或点击下方“我已入座”通知服务员");
                    }else{
                        // With scan seating, the button text points to the scanner, which onClick
                        // opens.
                        buttonStatus.setText("扫码入座");
                        tvRemindTail.setText("或点击下方“扫码入座”通知服务员");
                    }
                }
                break;
            }
            //就餐中
            case "05":{
                // Status 05 keeps the bar for continued payment and hides the seat button.
                ll_bottom_button.setVisibility(View.VISIBLE);
                buttonStatus.setVisibility(View.GONE);
                tvStatus.setText("就餐中");

                tvRemind.setVisibility(View.VISIBLE);
                tvRemindTail.setVisibility(View.VISIBLE);
                tvRemindTail.setVisibility(View.GONE);
                tvRemind.setText("尽情享受美食吧！");

                // Same pay rule as status 01: the button shows only when isNeedPay is true.
                if (info.isNeedPay()){
                    String prePay = PriceFormatUtil.formatPrice(orderInfo.getPrePaid());
                    //当支付方式为“到店付款”的时候现付金额会为0.当时重新改变这个金额到支付的页面，然后在支付页面在重新纠正
                    mRealPayPrice = PriceFormatUtil.formatPrice(orderInfo.getIntSummaryPrice() - orderInfo.getPrePaid() - orderInfo.getDiscount());
                    // The button text shows the amount already prepaid.
                    buttonPay.setVisibility(View.VISIBLE);
                    buttonPay.setText("继续支付（已付:¥" + prePay + "）");
                }else{
                    buttonPay.setVisibility(View.GONE);
                }
                // Cancelling is not offered once the meal has started; adding dishes still is.
                rl_text_right.setVisibility(View.GONE);
                buttonAddDish.setVisibility(View.VISIBLE);
                break;
            }
            //订单完成
            case "06":{
                //设置发票按钮
                if (!orderDetailResult.getOrderInfo().getInvoiceRecordId().isEmpty()){
                    // The see-invoice button depends on a non-empty invoice record id in the
                    // stored result.
                    buttonSeeInvoice.setVisibility(View.VISIBLE);
                }else {
                    buttonSeeInvoice.setVisibility(View.GONE);
                }
                // The make-invoice button follows the result's hasInvoice flag; this branch does
                // not hide it when the flag is false.
                if (orderDetailResult.getHasInvoice()){
                    buttonMakeInvoice.setVisibility(View.VISIBLE);
                }
                // A finished order has no bottom bar, cancel action or add-dish button.
                ll_bottom_button.setVisibility(View.GONE);
                buttonStatus.setVisibility(View.GONE);
                tvStatus.setText("订单完成");
                tvRemind.setVisibility(View.GONE);
                tvRemindTail.setVisibility(View.GONE);
                rl_text_right.setVisibility(View.GONE);

                buttonAddDish.setVisibility(View.GONE);
                break;
            }
            //订单取消
            case "10":{
                // A cancelled order hides every action.
                ll_bottom_button.setVisibility(View.GONE);
                buttonStatus.setVisibility(View.GONE);
                tvStatus.setText("订单取消");
                tvRemind.setVisibility(View.GONE);
                tvRemindTail.setVisibility(View.GONE);
                rl_text_right.setVisibility(View.GONE);
                buttonAddDish.setVisibility(View.GONE);
                break;
            }
            // Unknown statuses leave the views untouched.
            default:
                break;
        }

    }

    //倒计时
    private void countDownTime(int defferTime){
        // Callers cancel any previous timer first; this only creates and starts one.
        LogUtils.d("orderDetailCountDown","   进入倒计时方法");
        linearCountTime.setVisibility(View.VISIBLE);
        // Negative times skip the timer, but the layout shown above stays visible.
        if (defferTime >= 0) {
            // The timer delivers an already formatted remaining-time string to onTick.
            timer = new MyCountDownTimer(defferTime, 1000L, new MyCountDownTimer.OnDownTimeListener() {

                @Override
                public void onTick(String time) {
                    // View null checks guard ticks that arrive after the views are gone.
                    if (tvCountTime != null) {
                        tvCountTime.setText("请您在" + time + "内完成支付");
                    }
                }

                @Override
                public void onFinish() {
                    LogUtils.d("CountDownTimer","结束倒计时");
                    if (linearCountTime != null) {
                        // When time runs out, the scroll view is set refreshing so the order is
                        // reloaded, and the countdown is hidden.
                        pullToRefreshScrollView.setRefreshing(true);
                        linearCountTime.setVisibility(View.GONE);
                    }
                }
            });
            timer.start();
        }
    }

    @Override
    public void onClickButton(String flag) {
        // Only the helper's "reLoad" flag is handled; other flags are ignored.
        switch (flag){
            case "reLoad":
                if (CommonUtils.netIsConnect(getApplicationContext())){
                    // The loading view replaces the error view before the reload starts.
                    helper.setLoadingView();
                    loadDate();
                }else {
                    // Offline reload shows a toast and keeps the current view.
                    ToastUtil.showToast("网络异常请重试");
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        // Handlers read orderInfo and orderDetailResult, so taps before the first load finishes
        // find them null.
        switch (view.getId()){
            case R.id.button_makeinvoice:
                // Passes id, integer summary price, merchant name, create time and logo to the
                // invoice screen.
                startActivity(MakebillActivity.newIntent(orderInfo.getOrderId(),orderInfo.getIntSummaryPrice(),orderInfo.getEntInfo().getEntName(),orderInfo.getCreateTime(),orderInfo.getEntInfo().getLogo()));
                break;
            case R.id.button_see_invoice:
                //  发票详情
                startActivity(InvoiceDetailActivity.newIntent(orderDetailResult.getOrderInfo().getInvoiceRecordId()));
                break;
            //扫码入座或者我已入座
            case R.id.button_status_order_detail: {
                // Clears the app-wide pay id that prepaySuccess sets.
                App.setPayId("");
                // deskSwitchStatus "1" opens the scanner with the order and merchant ids.
                if(deskSwitchStatus.equals(OPEN_DESK)){
                Intent intent = MipcaActivityCapture.newIntentForSeat(orderID,entId);
                startActivity(intent);
                }else{
                    // Direct arrival sends empty desk type and desk number.
                    userArrived(orderID, "", "");
                }
                break;
            }
            //商家详情
            case R.id.ralative_go_to_merchant_order_detail:
                // Opens the merchant detail screen using the order's entId.
                startActivity(EntDetailActivity.newIntent(orderInfo.getEntId()));
                break;
            //联系平台客服
            case R.id.linear_contact_qn_order_detail:
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                String qnPhone = LoginInfoUtil.getCustomService();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + qnPhone));
                startActivity(intent);
                break;
            //联系商家客服
            case R.id.linear_contact_ent_order_detail:
                // The merchant's phone comes from the order's merchant info.
                String entNumber = orderInfo.getEntInfo().getPhone();
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entNumber));
                startActivity(intent1);
                break;
            // 加菜
            case R.id.button_add_dish_order_detail: {
                // Locals shadow the fields and read straight from orderInfo. memberLevelId is
                // whatever the level request has stored so far.
                String entId = orderInfo.getEntId();
                String orderId = orderInfo.getOrderId();
                String entName = orderInfo.getEntInfo().getEntName();
                // Opens the normal dish menu for adding to this order.
                startActivity(EntDishListActivity.newIntent(entId, orderId, entName, Constant.DishMenuPosition.NORMAL,memberLevelId));
                break;
            }
            // 下单
            case R.id.button_pay_order_detail: {
                // isWaitOrder is only set in status 00 for scan-ordered orders without a seat, and
                // dealOrderStatus clears it on every load.
                if (isWaitOrder){
                    // Opens the scanner to place the order, passing the order and merchant ids.
                    startActivity(MipcaActivityCapture.newIntent(orderID,entId));
                }else {
                    // Orders that still owe money go to pre-pay; the others fall through to
                    // CommitOrderActivity.
                    if (orderInfo.isNeedPay()){
                        // A merchant with a union way skips the chooser and pre-pays with code
                        // 1007.
                        if (isUnion) {
                            toContinuePay(1007);
                        }else{
                            showChoicePayWayPopup();
                        }
                        // This break prevents the CommitOrderActivity call below for orders that
                        // owe money.
                        break;
                    }
                    // An order that needs no payment is submitted through CommitOrderActivity with
                    // its id.
                    startActivity(CommitOrderActivity.newIntent(orderID));
                }
                break;
            }
            //返回键
            case R.id.back:
                // Finishing triggers onDestroy, which broadcasts the order-list refresh.
                finish();
                break;
            //取消按钮
            case R.id.rl_text_right:
                // 取消订单
                // The dialog is built on every tap, because it reads the return-coupon list only
                // when first shown; so it gets the latest list.
                cancelOrderDialog = new CancelOrderDialog(this, this);
                // Passes the latest return coupons, which may still be null if that request has
                // not answered.
                cancelOrderDialog.setReturnCouponInfo(mReturnCouponList);
                cancelOrderDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog, then sends the arrival with the given desk type and number.
     */
    private void userArrived(String orderID, String deskType, String deskNo) {
        dialogProgress = new DialogLoading(this, R.style.LoadStyle);
        dialogProgress.setProgressText("努力加载中...");
        dialogProgress.startProgress();
        // onGetArriveInfo stops the dialog on every answer.
        userArrivePresenter.userArrive(orderID,deskType,deskNo);
    }

    /**
     * Called only from isCancle after the user confirms.
     */
    private void cancalOrder(){
        cancelOrderPresenter.cancelOrder(orderID);
    }

    @Override
    public void onGetRefundInfo(BaseInfo result) {
        // The refund check result is only logged.
        LogUtils.d("OrderDetailActivity","返回退款结果returnCode: "+result.getReturnCode()+"   returnMsg: "+result.getReturnMsg());
    }

    @Override
    public void onGetCancelInfo(BaseInfo result) {
        LogUtils.d("OrderDetailActivity", "返回取消订单结果  returnCode: "+result.getReturnCode()+"   returnMsg: "+result.getReturnMsg());
        // On success the detail is reloaded, and initDataFinished later stops the dialog. The
        // "action.order_changed" broadcast tells other screens the order changed.
        if (result.getReturnCode().equals("00")) {
            loadDate();
            Intent intent = new Intent();
            intent.setAction("action.order_changed");
            sendBroadcast(intent);
        } else {
            if(dialogProgress != null && dialogProgress.isShowing()){
                dialogProgress.stopProgress();
            }
            // On a failure code the dialog is stopped here and the server message is shown.
            ToastUtil.showToast(result.getReturnMsg());
        }
    }

    @Override
    public void onGetCancelInfoFailure() {
        // A failed cancel request only stops the dialog.
        if(dialogProgress != null && dialogProgress.isShowing()){
            dialogProgress.stopProgress();
        }
    }

    @Override
    public void onGetArriveInfo(BaseInfo result) {
        // The dialog is stopped on every answer, before the return code is checked.
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.stopProgress();
        }
        // Only non-"00" codes show the server message; success shows nothing here.
        if(!result.getReturnCode().equals("00")){
            ToastUtil.showToast(result.getReturnMsg());
        }
    }

    @Override
    public void isCancle(boolean flag) {
        // The cancel request is sent, then a loading dialog is shown; false does nothing.
        if(flag){
            cancalOrder();
            dialogProgress = new DialogLoading(this, R.style.LoadStyle);
            dialogProgress.setProgressText("努力加载中...");
            dialogProgress.startProgress();
        }
    }
    @Override
    protected void onDestroy() {
        // Cleanup happens after super.onDestroy.
        super.onDestroy();
        LogUtils.d("orderDetailActivity:"," onDestory ");
        ActivityCollector.removeActivity(this);
        Intent intent = new Intent();
        // Every destroy tells the order list to refresh, whatever happened on this screen.
        intent.setAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        sendBroadcast(intent);
        // Pairs with registerBroadReceiver in onCreate.
        unregisterReceiver(orderDetailRefreshReceiver);
        if (timer != null){
            timer.cancel();
        }
        // Unbinds only when the quick-pay service is set, which matches the bind done in onCreate.
        if (ServiceManager.getInstance().mUmsQuickPayService != null){
            ServiceManager.getInstance().unbindQuickPayService(getApplicationContext());
        }
    }

    @Override
    public void onReceiveBroad() {//接收广播刷新
        // Same as onResume, except the content is hidden first so the loading view is seen.
        if (CommonUtils.netIsConnect(getApplicationContext())){
            linearOrderDetail.setVisibility(View.GONE);
            helper.setLoadingView();
            loadDate();
        }else {
            setWrongNetView();
        }
    }

    @Override
    public void onFinishActivity() {
        // Closes the screen when the finish broadcast arrives.
        finish();
    }

    /**
     * 调起支付成功
     * @param result
     */
    @Override
    public void prepaySuccess(PrePayResult result) {
        // Records the order on the cart manager, then closes the pre-pay dialog.
        manager.setOrderId(orderID);
        if(dialogProgress != null && dialogProgress.isShowing()){
            dialogProgress.dismiss();
        }

        int payWay = result.getPayWay();
        // Stores the pay id app-wide; the seat button clears it again.
        App.setPayId(result.getPayId());

        // The result's pay way decides which SDK runs: 0, 1, 2 or 1007.
        if (payWay == 0) {
            final String payInfo = ((AliPayInfo) result.getPrepayInfo()).getPayInfo();
            final String payId = result.getPayId();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The pay
                    // id is added to the result map so the handler can forward it.
                    Map<String, String> payResult = alipay.payV2(payInfo, true);
                    payResult.put("guguPayId", payId);
                    Message msg = new Message();
                    msg.what = ALI_SDK_PAY_FLAG;
                    msg.obj = payResult;
                    // The result reaches mHandler on the thread that created the activity.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payWay == 1) {
            // Without WeChat installed, only a toast is shown and no request is sent.
            if (App.getInstance().getWxClient().checkWX()) {
                PrePayInfo info = (PrePayInfo) result.getPrepayInfo();
                App.getInstance().getWxClient().payRequst(info.getPartnerid(), info.getPrepayid(),
                        info.getPackagevalue(), info.getNoncestr(), info.getTimestamp(), info.getSign());
            } else {
                ToastUtil.showToast("您还没有安装微信哦！");
            }
        } else if (payWay == 2) {
            // 翼支付
            BestPayInfo info = (BestPayInfo) result.getPrepayInfo();
            // Kept for onActivityResult, which sends it as pay_id after BestPay returns.
            mBestPayOrderId = info.getORDERREQTRANSEQ();

            // The BestPay task gets its parameters from BestPayUtil.
            PaymentTask task = new PaymentTask(this);
            task.pay(BestPayUtil.buildPayParams(info));
        } else if (payWay == 1007) {
            // 银联支付
            OrderDetailActivityPermissionsDispatcher.payOrderWithCheck(this, (UnionPayMessageInfo) result.getPrepayInfo(), result.getPayId());
        } else {
            // Any other pay way code shows the failure toast.
            ToastUtil.showToast("支付失败！");
        }
    }

    @Override
    public void prePayError() {
        // On error only the dialog is closed; the error itself is not shown here.
        if(dialogProgress != null && dialogProgress.isShowing()){
            dialogProgress.dismiss();
        }
    }

    @Override
    public void noNeedPay() {
        // When no payment is needed, only the dialog is closed.
        if(dialogProgress != null && dialogProgress.isShowing()){
            dialogProgress.dismiss();
        }
    }

    @Override
    public void onSuccessGetReturnCoupon(GetOrderDetailReturnCouponResult result) {
        // The stored list is read by the cancel dialog.
        mReturnCouponList = result.getReturnCouponList();
    }

    @Override
    public void onFailureGetReturnCoupon() {

    }

    /**
     * Set in prepaySuccess for pay way 2 and read in onActivityResult.
     */
    private String mBestPayOrderId;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than these two are ignored here.
        switch (requestCode) {
            case BEST_PAY_REQUEST_CODE:
                // BestPay maps RESULT_OK to 1 and RESULT_CANCELED to −2; any other result code
                // stays −1.
                int payResult = -1;
                if (resultCode == RESULT_OK) {
                    payResult = 1;
                } else if (resultCode == RESULT_CANCELED) {
                    //取消交易
                    payResult = -2;
                }


                // Forwards the outcome with pay way 2 and the BestPay order id.
                Intent i = new Intent(this, WXPayEntryActivity.class);
                i.putExtra("pay_way",2);
                i.putExtra("pay_result",payResult);
                i.putExtra("pay_id",mBestPayOrderId);

                startActivity(i);
                break;
            case UNION_PAY_REQUEST_CODE:
                // UnionPay starts at −2, so every result other than RESULT_OK is passed on as −2.
                int unionPayResult = -2;

                if (resultCode == RESULT_OK) {
                    unionPayResult = 1;
                } else if (resultCode == RESULT_CANCELED) {
                    unionPayResult = -2;
                }
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("pay_way", 1007);
                intent.putExtra("pay_result", unionPayResult);
                // UnionPay sends the order id as pay_id, where BestPay sends the stored BestPay
                // id.
                intent.putExtra("pay_id", orderID);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs only with the storage permission granted, through the dispatcher.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void payOrder(UnionPayMessageInfo unionPayMessageInfo, String payId) {
        CommonUtils.payOrder(this, unionPayMessageInfo, payId);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestAgain() {
        ToastUtil.showToast("申请权限失败");
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        // The dialog gets the request so it can continue or cancel the permission prompt.
        String[] dialogMsg = {getString(R.string.storage_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(this, request, false, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.storage_permission_warn_again), "取消", "去设置"};
        // No request is passed here, and the true flag is used when the system will no longer ask.
        PermissionUtil.showPermissionDialog(this, null, true, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result must reach the dispatcher so it can run payOrder or the denial
        // handlers.
        OrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(OrderDetailActivity.this, requestCode, grantResults);
    }

    // 支付宝
    private static final int ALI_SDK_PAY_FLAG = 999;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG:
                    // 支付宝支付回调
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // Reads back the pay id that the worker thread added to the map.
                    String payId = payResult.get("guguPayId");

                    int payResultStatus = -1;
                    // Parses the SDK status. For example, "9000" gives 9000, and a missing or
                    // non-numeric value makes Integer.valueOf throw, so it stays −1.
                    try {
                        payResultStatus = Integer.valueOf(payResult.get("resultStatus"));
                    } catch (Exception e) {
                    }
                    // Forwards the status with pay way 0 and the pay id to WXPayEntryActivity.
                    Intent i = new Intent(OrderDetailActivity.this, WXPayEntryActivity.class);
                    i.putExtra("pay_way", 0);
                    i.putExtra("pay_result", payResultStatus);
                    i.putExtra("pay_id", payId);

                    startActivity(i);
                    break;
            }
        }
    };

}
