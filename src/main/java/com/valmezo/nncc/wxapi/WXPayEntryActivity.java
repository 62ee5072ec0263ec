/*
 * Shows the outcome of a payment and routes the user onward once it is known. For pay way 1 the
 * WeChat SDK parses the incoming intent and calls onResp; every other pay way carries its result
 * code and pay id as intent extras. Each path waits one second on a Timer, then either asks
 * GetPayResultPresenter for the server's result or shows a cancel or error toast through the
 * handler and leaves via checkWhereToGo. A server success reaches paySuccess, which either fills
 * in the receipt and loads return coupons here, or opens a booking or success screen and clears
 * the shopping cart. The query paths store the ShoppingCarManager in the shared manager field
 * before their timer starts, because the later callbacks read it; the login receiver lives from
 * onCreate to onDestroy.
 */
package com.valmezo.nncc.wxapi;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activitys.invoice.MakebillActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.order.PlaceOrderActivity;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;
import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.bean.pay.PayResultInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.helper.ReturnCouponHelper;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.presenter.IGetOrderSuccessReturnCouponPresenter;
import com.valmezo.nncc.presenter.IGetPayResultPresenter;
import com.valmezo.nncc.presenter.IGetReturnCouponPresenter;
import com.valmezo.nncc.presenter.impl.GetOrderSuccessReturnCouponPresenter;
import com.valmezo.nncc.presenter.impl.GetPayResultPresenter;
import com.valmezo.nncc.presenter.impl.GetReturnCouponPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderSuccessReturnCouponView;
import com.valmezo.nncc.presenter.view.IGetPayResultView;
import com.valmezo.nncc.presenter.view.IGetReturnCouponView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PhoneUtil;
import com.valmezo.nncc.utils.StringUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

/**
 * Serves as the WeChat SDK event handler and as the view for three presenters: pay result, coupons
 * returned after payment, and coupon claiming by phone number.
 */
public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler, IGetPayResultView,
    IGetOrderSuccessReturnCouponView, IGetReturnCouponView {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /*设置支付结果码为银联支付宝支付*/
    public static final int UNION_AL_PAY_RESULT_OK = 1;
    /**
     * Used only by queryUnAliPayResult: 1 means success, -2 means cancel, and any other code is
     * treated as failure.
     */
    public static final int UNION_AL_PAY_RESULT_CANCEL = -2;

    /*设置支付结果码为银联支付*/
    public static final int UNION_PAY_RESULT_OK = 1;
    /**
     * Used only by queryUmsPayResult, with the same 1 / -2 / otherwise-failure split as the
     * constants above.
     */
    public static final int UNION_PAY_RESULT_CANCEL = -2;

    /**
     * queryAliPayResult treats 9000 as success and 6001 as cancel; every other code falls into its
     * failure branch.
     */
    public static final int ALI_PAY_RESULT_OK = 9000;
    public static final int ALI_PAY_RESULT_CANCEL = 6001;

    public static final int BEST_PAY_RESULT_OK = 1;
    public static final int BEST_PAY_RESULT_CANCEL = -2;
    /**
     * Unlike the other pay ways, the best-pay path fails only on exactly -1; a code other than 1,
     * -1 or -2 triggers nothing, and the screen stays on its progress view.
     */
    public static final int BEST_PAY_RESULT_ERROR = -1;

    /**
     * These are the message ids sent to handler, which switches on the literals 1 and 2, so
     * changing either value means changing the handler's cases too.
     */
    private final int SHOW_CANCEL = 1;
    private final int SHOW_ERROR = 2;

    /**
     * Extras read by handleIntent. A missing pay way defaults to 1, so an intent without it (such
     * as the WeChat SDK one) is sent to api.handleIntent; a missing result defaults to -1.
     */
    public static final String EXTRA_PAY_WAY = "pay_way";
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String EXTRA_PAY_PAY_ID = "pay_id";

    private WXClient wxClient;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.button_payresult_makeinvoice)
    Button makeInvoice;
    @BindView(R.id.tip_txt)
    TextView tip_txt;
    @BindView(R.id.tip_pb)
    ProgressBar tip_pb;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.sv_pay_success)
    ScrollView sv_pay_success;
    @BindView(R.id.tv_already_pay)
    TextView tv_already_pay;
    @BindView(R.id.tv_ent_name)
    TextView tv_ent_name;
    @BindView(R.id.tv_total_pay)
    TextView tv_total_pay;

    @BindView(R.id.tv_real_pay)
    TextView tv_real_pay;
    @BindView(R.id.tv_privilege)
    TextView tv_privilege;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.ll_privilege)
    LinearLayout privilegeLay;

    @BindView(R.id.ll_coupon_outside)
    LinearLayout couponOutsideLay;
    @BindView(R.id.ll_get_coupon)
    LinearLayout getCouponLay;
    @BindView(R.id.ll_already_get_coupon)
    LinearLayout alreadyGetCouponLay;
    @BindView(R.id.tv_get_coupon)
    TextView getCouponTV;
    @BindView(R.id.tv_coupon_account)
    TextView couponAccountTV;
    @BindView(R.id.et_get_coupon)
    EditText getCouponET;
    @BindView(R.id.tv_check_coupon)
    TextView checkCouponTv;
    @BindView(R.id.fl_coupon)
    FrameLayout couponFl;

    /**
     * Created lazily by whichever result path reports success first, then reused for later
     * queries.
     */
    private IGetPayResultPresenter presenter = null;
    private IGetOrderSuccessReturnCouponPresenter returnCouponPresenter = null;
    private LogInReceiver logInReceiver = null;
    /**
     * Assigned only in the direct-pay branch of paySuccess and read by onGetCouponClicked, so the
     * claim request names the merchant of the paid order.
     */
    private String entId;

    IGetReturnCouponPresenter getReturnCouponPresenter = null;
    /**
     * A new dialog is created for each claim request and dismissed by onGetSuccess or onGetError.
     */
    MyProgressDialog dialog;

    private IWXAPI api;
    /**
     * Set by paySuccess; onMakeInvoice reads it, and the invoice button is made visible only after
     * such a success.
     */
    private PayResult mPayResult;

    /**
     * These three are overwritten by handleIntent. The timer tasks read them when they run a
     * second later, so a new intent arriving within that second changes what a pending task sees.
     */
    private int mPayWay = 1;
    private int mPayResultCode = 1;
    private String mPayId;

    /**
     * Updated by checkWhereToGo, paySuccess and showPaySuccess, and read by onBack to decide
     * whether to open the order detail.
     */
    private String orderId;

    @OnClick(R.id.bt_back_to_main)
    void onBack() {
        // The isDirectPay field is set only in paySuccess, so before any success it is false, and
        // the order detail opens whenever an order id is known.
        if (!isDirectPay && !TextUtils.isEmpty(orderId)) {
            Intent intent = OrderDetailActivity.newIntent(orderId);
            startActivity(intent);
        }

        ActivityCollector.finishAll();
        finish();
    }

    @OnClick(R.id.bt_continue_shopping)
    void onToHomeClicked() {
        Intent intent = MainActivity.newIntent(this, true);
        startActivity(intent);
        finish();
    }

    /**
     * 点击开票
     */
    @OnClick(R.id.button_payresult_makeinvoice)
    public void onMakeInvoice() {
        // Passes the order id, amount, shop name and pay end time from the last server result,
        // plus an empty final argument.
        startActivity(MakebillActivity.newIntent(
            mPayResult.getPayResult().getOrderId(),
            mPayResult.getPayResult().getPayAmount(),
            mPayResult.getPayResult().getEntName(),
            mPayResult.getPayResult().getPayEndTime(),
            ""));
    }

    @OnClick(R.id.tv_check_coupon)
    void onCheckCouponClicked() {
        // The coupon list needs a login. Otherwise the login screen opens, and the LogInReceiver
        // set up in registerReceiver opens the coupon list once login completes.
        if (LoginInfoUtil.isLogin()) {
            startActivity(MyCouponsActivity.newIntent());
        } else {
            startActivity(LoginActivity.newIntent());
        }
    }

    @OnClick(R.id.tv_get_coupon)
    void onGetCouponClicked() {
        if (getReturnCouponPresenter == null) {
            getReturnCouponPresenter = new GetReturnCouponPresenter(this);
        }

        String userPhone = getCouponET.getText().toString();
        // An invalid number only shows a toast; no dialog is shown and no request is sent.
        if (!StringUtils.isMobilePhone(userPhone)) {
            ToastUtil.showToast("电话号码格式错误");
        } else {
            dialog = new MyProgressDialog(this,"优惠券正在路上....");
            dialog.show();
            // Takes the pay id from App rather than mPayId, the same source the WeChat path uses
            // in onResp.
            String payId = App.getPayId();
            getReturnCouponPresenter.sureGetCoupon(entId, payId, userPhone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Views must be bound before tv_title and the coupon text are set below.
        ButterKnife.bind(this);
        registerReceiver();
        tv_title.setText("支付结果");

        /*获取IWXAPI对象*/
        wxClient = App.getInstance().getWxClient();
        // api has to be assigned before handleIntent, because pay way 1 calls api.handleIntent.
        api = wxClient.getApi();

        handleIntent();

        checkCouponTv.setText(Html.fromHtml("<u>我的优惠券</u>"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and handleIntent would
        // reread the old extras.
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent() {
        // With no intent, the previous field values are kept and routed again.
        if (getIntent() != null) {
            mPayWay = getIntent().getIntExtra(EXTRA_PAY_WAY, 1);
            mPayResultCode = getIntent().getIntExtra(EXTRA_PAY_RESULT, -1);
            mPayId = getIntent().getStringExtra(EXTRA_PAY_PAY_ID);
        }

        // 根据支付方式查询支付结果
        if (mPayWay == 1) {
            // The SDK parses the intent and calls back onReq or onResp on this activity.
            api.handleIntent(getIntent(), this);
        } else if (mPayWay == 2) {
            queryBestPayResult();
        } else if (mPayWay == 0) {
            queryAliPayResult();
        } else if (mPayWay == 1007) {
            queryUmsPayResult();
        } else if (mPayWay == 10072) {
            // Codes 10072, 10071 and 10073 all go to the same query. A pay way matching none of
            // the branches starts no query, so the progress view stays up.
            queryUnAliPayResult();
        } else if (mPayWay == 10071) {
            queryUnAliPayResult();
        } else if (mPayWay == 10073) {
            queryUnAliPayResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(logInReceiver);
        /*支付完成之后，发送广播*/
        LogUtils.e("发送刷新数据的广播");
        // Sent on every destroy, whatever the payment outcome, so that order lists listening for
        // REFRESH_ORDER_LIST reload.
        Intent intent = new Intent();
        intent.setAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        sendBroadcast(intent);
    }

    private void registerReceiver() {
        logInReceiver = new LogInReceiver();
        logInReceiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() {
                startActivity(MyCouponsActivity.newIntent());
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // Must match the action the login code broadcasts, or onLogin never fires.
        intentFilter.addAction("com.valmezo.android.gugu.receiver.login");
        registerReceiver(logInReceiver, intentFilter);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        Timber.e("on pay response code %s", resp.errCode);
        // Fetched before the timer because checkWhereToGo, paySuccess and payError all read
        // manager.
        manager = ShoppingCarManager.getShoppingCarManager();
        // The Timer runs the task once on its own background thread after 1000 ms; cancelling
        // inside run ends that thread after the single run.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Only type 5 responses are acted on. Other types, and error codes other than 0,
                // -1 or -2, do nothing.
                if (resp.getType() == 5) {//微信支付回调
                    if (resp.errCode == 0) {//支付成功
                        if (presenter == null) {
                            presenter = new GetPayResultPresenter(WXPayEntryActivity.this);
                        }
                        //请求支付结果
                        presenter.getPayResult(App.getPayId());
                    } else if (resp.errCode == -1) {//支付失败
                        // The toast goes through handler, which was created on the main thread,
                        // because this task runs on the timer's thread.
                        handler.sendEmptyMessage(SHOW_ERROR);
                        checkWhereToGo();
                    } else if (resp.errCode == -2) {//取消支付
                        handler.sendEmptyMessage(SHOW_CANCEL);
                        checkWhereToGo();
                    }
                }
            }
        };
        timer.schedule(task, 1000);
    }

    private void queryBestPayResult() {
        manager = ShoppingCarManager.getShoppingCarManager();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (BEST_PAY_RESULT_OK == mPayResultCode) {//支付结果为成功
                    if (presenter == null) {
                        presenter = new GetPayResultPresenter(WXPayEntryActivity.this);
                    }
                    // The best-pay path and the three below query with mPayId from the intent
                    // extras rather than App.getPayId.
                    presenter.getPayResult(mPayId);
                } else if (BEST_PAY_RESULT_ERROR == mPayResultCode) {//支付结果为失败
                    handler.sendEmptyMessage(SHOW_ERROR);
                    checkWhereToGo();
                } else if (BEST_PAY_RESULT_CANCEL == mPayResultCode){//支付结果为取消
                    handler.sendEmptyMessage(SHOW_CANCEL);
                    checkWhereToGo();
                }
            }
        };
        timer.schedule(task, 1000);
    }

    private void queryAliPayResult() {
        manager = ShoppingCarManager.getShoppingCarManager();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (ALI_PAY_RESULT_OK == mPayResultCode) {//支付结果为成功
                    if (presenter == null) {
                        presenter = new GetPayResultPresenter(WXPayEntryActivity.this);
                    }
                    presenter.getPayResult(mPayId);
                } else if (ALI_PAY_RESULT_CANCEL == mPayResultCode){//支付结果为取消
                    handler.sendEmptyMessage(SHOW_CANCEL);
                    checkWhereToGo();
                } else {//支付结果为失败
                    // Catches every code other than 9000 and 6001, including the -1 default when
                    // the extra is missing.
                    handler.sendEmptyMessage(SHOW_ERROR);
                    checkWhereToGo();
                }
            }
        };
        timer.schedule(task, 1000);
    }

    private void queryUnAliPayResult() {
        manager = ShoppingCarManager.getShoppingCarManager();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (UNION_AL_PAY_RESULT_OK == mPayResultCode) {//银联支付宝支付结果为成功
                    if (presenter == null) {
                        presenter = new GetPayResultPresenter(WXPayEntryActivity.this);
                    }
                    presenter.getPayResult(mPayId);
                } else if (UNION_AL_PAY_RESULT_CANCEL == mPayResultCode){//银联支付宝支付结果为取消
                    handler.sendEmptyMessage(SHOW_CANCEL);
                    checkWhereToGo();
                } else {//银联支付宝支付结果为失败
                    // A missing result extra defaults to -1 and lands here as a failure.
                    handler.sendEmptyMessage(SHOW_ERROR);
                    checkWhereToGo();
                }
            }
        };
        timer.schedule(task, 1000);
    }

    private void queryUmsPayResult() {
        manager = ShoppingCarManager.getShoppingCarManager();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (UNION_PAY_RESULT_OK == mPayResultCode) {//银联支付结果为成功
                    if (presenter == null) {
                        presenter = new GetPayResultPresenter(WXPayEntryActivity.this);
                    }
                    presenter.getPayResult(mPayId);
                } else if (UNION_PAY_RESULT_CANCEL == mPayResultCode){//银联支付结果为取消
                    handler.sendEmptyMessage(SHOW_CANCEL);
                    checkWhereToGo();
                } else {//银联支付结果为失败
                    handler.sendEmptyMessage(SHOW_ERROR);
                    checkWhereToGo();
                }
            }
        };
        timer.schedule(task, 1000);
    }

    /**
     * The no-argument Handler binds to the looper of the creating thread. This field is
     * initialised while the activity is constructed, so messages are handled on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast("您已取消支付");
                    break;
                case 2:
                    ToastUtil.showToast("支付错误，请稍后再试");
                    break;
            }
        }
    };

    /**
     * Assigned in onResp and in each query method before its timer starts; null until then.
     */
    ShoppingCarManager manager = null;
    /**
     * Holds the server's direct-pay flag from paySuccess; onBack reads it.
     */
    private boolean isDirectPay = false;

    /**
     * Routes after a cancel or failure using the cart manager's order id and direct flag. A
     * non-direct order opens its detail screen after the collected activities are closed; a direct
     * one posts GUGU_PAY_FINISHED on EventBus for its subscribers and just finishes.
     */
    private void checkWhereToGo() {
        orderId = manager.getOrderId();
        boolean isDirectPay = manager.isDirectPay();

        if (!isDirectPay) {
            ActivityCollector.finishAll();
            startActivity(OrderDetailActivity.newIntent(orderId));
            finish();
        } else {
            EventBus.getDefault().post("GUGU_PAY_FINISHED");
            finish();
        }
    }

    /**
     * Called by the pay-result presenter once the server confirms payment. The order id comes
     * first from the cart manager, and the branch is chosen by the server's isDirectPay flag.
     */
    @Override
    public void paySuccess(PayResult payResult) {
        mPayResult = payResult;
        ToastUtil.showToast("支付成功");
        orderId = manager.getOrderId();

        ActivityCollector.finishAll();

        PayResultInfo payResultInfo = payResult.getPayResult();

        //从接口拿数据，判断当前订单是否直接支付(isDirectPay == true,表示是买单进入的支付页面,
        //                                      isDirectPay == false,表示是预点菜进入的支付页面)
         isDirectPay = payResultInfo.isDirectPay();

        // A direct payment stays on this screen: it shows the receipt and asks for return coupons
        // with the merchant id and App pay id, and the result arrives in onSuccessGetReturnCoupon.
        if (isDirectPay) {
            //不是点菜
            if (payResult.getPayResult().isHasInvoice()) {
                makeInvoice.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the button keeps its place in the layout.
                makeInvoice.setVisibility(View.INVISIBLE);
            }

            tip_pb.setVisibility(View.GONE);
            tip_txt.setText("支付成功");

            showPaySuccess(payResult);
            entId = payResultInfo.getEntId();
            String payId = App.getPayId();
            returnCouponPresenter = new GetOrderSuccessReturnCouponPresenter(this);
            returnCouponPresenter.getReturnCoupon(entId, payId);
        } else {
            LogUtils.e("点菜支付");
            //是否已有桌位信息
            boolean isHasDesk = payResultInfo.isHasDeskInfo();
            //是否开启订位切换
            boolean isDeskSwitch = payResultInfo.getDeskSwitchType();
            //订位文案
            String deskSwitch = payResultInfo.getDeskSwitchStatus();

            LogUtils.e(TAG, "manager.orderId = " + orderId);
            // The cart manager's order id wins; the server's is used only when that one is empty.
            if (TextUtils.isEmpty(orderId)) {
                //在接口里面拿
                orderId = payResultInfo.getOrderId();
            }

            LogUtils.e(TAG, "payResultInfo.orderId = " + orderId);
            //商户ID
            String entId = payResultInfo.getEntId();

            // Booking opens only when the desk switch is on and no desk is held yet. For example,
            // switch true and desk false opens PlaceOrderActivity, while switch true and desk true
            // opens PaySuccessActivity.
            if(isDeskSwitch && !isHasDesk){
                //需要订位的情况下跳转到预定页面
                startActivity(PlaceOrderActivity.newIntent(orderId, entId, deskSwitch));
            }else{
                //其他情况跳转到支付成功页面
                LogUtils.e( "前往PaySuccessActivity");
                startActivity(PaySuccessActivity.newIntent(orderId, entId));
            }

            finish();
            // The intent has already been built from orderId, so clearing the cart afterwards does
            // not affect the next screen.
            manager.clear();
        }
    }

    private void showPaySuccess(PayResult payResult) {
        // Cleared here, in payError and in onStop.
        App.setUnionALiPayId("");//清空标识

        sv_pay_success.setVisibility(View.VISIBLE);
        // Swaps the progress view for the receipt.
        ll_progress.setVisibility(View.GONE);

        PayResultInfo info = payResult.getPayResult();
        // Replaces the cart manager's order id with the server's, so onBack opens the order the
        // server reported.
        orderId = info.getOrderId();
        String entName = info.getEntName();  //店名
        String realPay = info.getStringPayAmount();   //实付
        String totalPay = info.getStringOriginAmount();  //应付
        String privilege = info.getStringDiscount();
        String payTime = DateUtil.getOrderTime(info.getPayEndTime());

        tv_already_pay.setText("您已成功支付 ¥" + realPay);
        tv_ent_name.setText("" + entName);

        if (!TextUtils.isEmpty(totalPay)) {
            tv_total_pay.setText(getString(R.string.Yuan) + totalPay);
        }

        // The discount row stays hidden unless the value is non-empty and not "0.00"; for example,
        // "5.00" is shown prefixed with the R.string.Yuan text.
        if (!TextUtils.isEmpty(privilege) && !privilege.equals("0.00")) {
            privilegeLay.setVisibility(View.VISIBLE);
            tv_privilege.setText(getString(R.string.Yuan) + privilege);
        }

        if (!TextUtils.isEmpty(realPay)) {
            tv_real_pay.setText(getString(R.string.Yuan) + realPay);
        }

        if (!TextUtils.isEmpty(payTime)) {
            tv_pay_time.setText(payTime);
        }
    }

    /**
     * The server reports the payment as not completed. The order id comes from the server, but the
     * direct flag comes from the cart manager.
     */
    @Override
    public void payError(PayResult payResult) {
        App.setUnionALiPayId("");//清空标识
        LogUtils.e("getPrePayInfo","status = 2");
        tip_pb.setVisibility(View.GONE);
        tip_txt.setText("支付失败！");
        ToastUtil.showToast("支付失败");
        String id = payResult.getPayResult().getOrderId();
        boolean isDirectPay = manager.isDirectPay();

        if (!isDirectPay) {
            // For a non-direct order with an empty id, nothing navigates, and the screen stays
            // with the failure text.
            if (!TextUtils.isEmpty(id)) {
                ActivityCollector.finishAll();
                startActivity(OrderDetailActivity.newIntent(id));
                finish();
            }
        } else {

            EventBus.getDefault().post("GUGU_PAY_FINISHED");
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared every time the activity stops, not only after a result.
        App.setUnionALiPayId("");//清空标识
    }

    @Override
    public void getPayResultError() {
        // Shows only a toast; the screen stays on its progress view, and the user is pointed to
        // the order detail.
        ToastUtil.showToast("当前网络状态不佳，请前往订单详情查看支付结果。");
    }

    @Override
    public void onSuccessGetReturnCoupon(GetOrderSuccessReturnCouponResult result) {
        // The helper renders the coupons into couponOutsideLay before the login-dependent layouts
        // are chosen.
        ReturnCouponHelper helper = new ReturnCouponHelper(couponOutsideLay, result);
        helper.showCoupons();
        // A logged-in user already has the coupon credited, shown with the server's masked phone
        // number; a guest gets the phone entry so they can claim it through onGetCouponClicked.
        if (LoginInfoUtil.isLogin()) {
            if (result != null && result.getReturnCoupon() != null) {
                alreadyGetCouponLay.setVisibility(View.VISIBLE);
                String phoneNumber = result.getReturnCoupon().getShowPhoneNum();
                couponAccountTV.setText("优惠券已存入账户 : " + phoneNumber);
            }
        } else {
            alreadyGetCouponLay.setVisibility(View.GONE);
            getCouponLay.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A failure to load return coupons leaves the coupon area as it is.
     */
    @Override
    public void onFailureGetReturnCoupon() {

    }

    /**
     * Cancel info from the claim presenter needs no handling here.
     */
    @Override
    public void onGetCancelInfo() {

    }

    @Override
    public void onGetSuccess() {
        getCouponLay.setVisibility(View.GONE);
        alreadyGetCouponLay.setVisibility(View.VISIBLE);
        // The number is read again from the input and masked by PhoneUtil before it is displayed.
        String phoneNumber = getCouponET.getText().toString();
        phoneNumber = PhoneUtil.getStarPhoneNumber(phoneNumber);
        couponAccountTV.setText("优惠券已存入账户 : " + phoneNumber);
        // Asks the frame to lay out again after the two visibility changes alter its content
        // height.
        couponFl.requestLayout();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only closes the dialog; the phone entry stays visible so the user can retry.
     */
    @Override
    public void onGetError() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
