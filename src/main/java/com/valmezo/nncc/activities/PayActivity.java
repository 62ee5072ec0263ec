/*
 * Runs the order payment screen: it loads the order's payable amount and usable coupons, lets the
 * user edit the amount and pick coupons, then requests prepay parameters and passes them to the
 * app's payment client. On create, initData posts the order id, and getMessageListener fills
 * totalPay, discountPay, couponsIds and the views. Edits to the amount field pass through
 * MyTextWatcher, which fixes up the text and, after a 500 ms pause, updates totalPay and
 * re-queries coupons via onItem, whose MyRequestCallBack reports to listener. Amounts are held as
 * integer cents and shown divided by 100.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.activitys.order.ChooseCouponsActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.MainActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.http.CouponsHttp;
import com.valmezo.nncc.http.Http;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.GetMessageListener;
import com.valmezo.nncc.listener.OnGetPrePayInfoListener;
import com.valmezo.nncc.models.CouponsMessageInfo;
import com.valmezo.nncc.bean.pay.PrePayResult;
import com.valmezo.nncc.presenter.CouponsPresenter;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class PayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Key under which newIntent stores the order id and onCreate reads it back.
     */
    private static final String ORDERID = "ORDERID";
    /**
     * Request code for ChooseCouponsActivity; onActivityResult applies its result only when
     * resultCode is 402.
     */
    private static final int REQUEST_CODE = 401;
    /**
     * Request code for MerchantCouponsActivity; any result for it, whatever the resultCode,
     * triggers initDataByPay.
     */
    private static final int COUPONS_REQUEST_CODE = 405;
    private static final String TIP = "计算中.....";
    /**
     * 控件
     */
    private LinearLayout back_lay;
    private LinearLayout data_linear;
    private LinearLayout load_linear;// 菊花控件
    private LinearLayout load_wrong_linear;// 加载失败
    private TextView tvReload;// 重新加载
    private ImageView ivLoad;// 加载中
    private AnimationDrawable drawable;

    private MyTextWatcher watcher;

    /**
     * 控件
     */
    private TextView total_dish_num_txt;// 菜品数量
    private EditText input_cash_edit;// 输入价格
    private TextView coupons_text; // 优惠券使用的数据
    private TextView coupons_cash_text;// 优惠券的钱
    private TextView pay_btn;// 确认支付
    private Button computer_coupons;// 计算优惠券
    private LinearLayout choose_coupons_linear;
    private View coupons_line;// 线

    /**
     * 对象
     */
    private CouponsPresenter presenter;

    /**
     * 基本数据
     */
    private int totalPay;   // 总价
    /**
     * Discount in cents. Together with totalPay it drives the pay button label, and it is reset to
     * 0 whenever the user edits the amount.
     */
    private int discountPay;// 优惠价
    private String coupons_Tip;
    /**
     * Ids of the chosen coupons, built by the presenter and sent with getPrePayInfo; listener and
     * returnMessageListener clear it to "", so a payment after a re-query carries no coupons until
     * the user picks again.
     */
    private String couponsIds;
    private String orderId;

    /**
     * COUPONS_TIP also serves as a state marker: onClick and the watcher compare coupons_text
     * against it to tell the no-usable-coupons case apart.
     */
    private final static String CHANGE_PAY_TIP = "请选择优惠券";
    private final static String COUPONS_TIP = "没有可用优惠，去店内领取";

    /**
     * Replaced on the initial load, by the chooser result and by returnMessageListener; its
     * getEntId feeds both coupon screens.
     */
    private CouponsMessageInfo couponsMessageInfo;// 当前的对象
    private CouponsMessageInfo temp_couponsInfo;// 暂存的对象
    private GetMessageListener getMessageListener;
    private GetMessageListener returnMessageListener;
    private OnGetPrePayInfoListener onGetPrePayInfoListener;// 获取支付参数
    private GetMessageListener listener;

    /**
     * Field text captured right after showData filled it from the server amount.
     */
    private String tempData = "";// 用来存储临时的数据
    /**
     * While true, pay_btn shows the zero-price toast instead of requesting payment; the debounced
     * watcher run sets it from the field text.
     */
    private boolean isZero = true;// 默认为0
    private boolean isChanged = false;// 金额是否被修改过
    private boolean isChangedAnyWay = false;// 是否改变了金额
    private DialogUtils dialogUtils;// 请求框
    /**
     * While true, a debounced watcher run treats the field text as set by code, not typed by the
     * user: it skips the cent update and the re-query and only clears the flag. The programmatic
     * setText in showData is consumed this way.
     */
    private boolean isFirst = true;
    /**
     * Set true in MyRequestCallBack.onLoading and false when a response or failure arrives.
     */
    private boolean isHasLoading = false;
    /**
     * Used by the watcher for the 500 ms delay; m_Runnable keeps the last posted task so it can be
     * removed on the next edit and in onDestroy.
     */
    private Handler m_Handler;
    private Runnable m_Runnable;

    /**
     * Client and handle of the latest onItem request; the handle's state decides whether a
     * still-running request is cancelled before a new one is sent.
     */
    HttpUtils httpUtils = null;
    HttpHandler<String> handler = null;

    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(ORDERID, orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderId is read before initData because the request posts it, and the views exist before
        // the listeners that update them are created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ActivityCollector.addActivity(this);
        orderId = getIntent().getStringExtra(ORDERID);
        isFirst = true;
        isChanged = false;
        initView();
        initListener();
        initData();
        m_Handler = new Handler();
        // Shown by pay_btn while prepay parameters load; onGetPrePayInfoListener dismisses it in
        // every branch except return code "10".
        dialogUtils = new DialogUtils(PayActivity.this, R.style.LoadStyle);
        dialogUtils.setTitle("正在生成支付信息");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        data_linear = (LinearLayout) findViewById(R.id.data_linear);
        load_linear = (LinearLayout) findViewById(R.id.load_linear);
        back_lay = (LinearLayout) findViewById(R.id.back_lay);
        total_dish_num_txt = (TextView) findViewById(R.id.total_dish_num_txt);// 菜品数量
        input_cash_edit = (EditText) findViewById(R.id.input_cash_edit);// 输入
        // 格式
        watcher = new MyTextWatcher();
        coupons_text = (TextView) findViewById(R.id.coupons_text);// 优惠券
        coupons_cash_text = (TextView) findViewById(R.id.coupons_cash_text);// 优惠券
        pay_btn = (TextView) findViewById(R.id.pay_btn);// 确认支付
        computer_coupons = (Button) findViewById(R.id.computer_coupons);// 计算优惠券
        choose_coupons_linear = (LinearLayout) findViewById(R.id.choose_coupons_linear);// 选择优惠券
        load_wrong_linear = (LinearLayout) findViewById(R.id.load_wrong_linear);// 加载失败
        tvReload = (TextView) findViewById(R.id.tvReload);// 重新加载
        ivLoad = (ImageView) findViewById(R.id.ivLoad);// 加载中
        coupons_line = findViewById(R.id.coupons_line);

        // The spinner animation runs until getMessageListener stops it when the first coupon
        // response arrives.
        drawable = (AnimationDrawable) ivLoad.getBackground();
        drawable.start();
        tvReload.setOnClickListener(this);

        choose_coupons_linear.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        computer_coupons.setOnClickListener(this);
        back_lay.setOnClickListener(this);
        // totalPay is still 0 here, because setData has not run yet.
        presenter = new CouponsPresenter(totalPay, null);
        input_cash_edit.addTextChangedListener(watcher);

        // The screen opens with only the loading panel visible.
        data_linear.setVisibility(View.GONE);
        load_linear.setVisibility(View.VISIBLE);
        load_wrong_linear.setVisibility(View.GONE);
    }

    private void initListener() {

        // Handles the initial load. A null result means failure, which shows the reload panel and
        // a toast. Otherwise it keeps the data in both couponsMessageInfo and temp_couponsInfo,
        // copies the amounts with setData and renders them with showData. setData must come first,
        // because showData reads totalPay, discountPay and coupons_Tip.
        getMessageListener = new GetMessageListener() {

            @Override
            public void getMessage(CouponsMessageInfo data) {
                load_linear.setVisibility(View.GONE);
                drawable.stop();
                if (data != null) {
                    data_linear.setVisibility(View.VISIBLE);
                    load_wrong_linear.setVisibility(View.GONE);
                    pay_btn.setEnabled(true);
                    coupons_text.setEnabled(true);
                    couponsMessageInfo = data;
                    temp_couponsInfo = data;
                    setData(couponsMessageInfo);
                    showData(couponsMessageInfo);
                } else {
                    data_linear.setVisibility(View.GONE);
                    load_wrong_linear.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("支付失败，请稍后重试", PayActivity.this);
                }
            }
        };

        // Return code "20" means the order state cannot change, and "10" means no payment is
        // needed: it finishes every collected activity and opens the order detail. Any other code
        // on success is treated as a valid prepay, and its fields go one by one to the payment
        // client. isSuccess false shows a retry toast.
        onGetPrePayInfoListener = new OnGetPrePayInfoListener() {

            @Override
            public void getPrePayInfo(String returnCode, boolean isSuccess, PrePayResult info) {
                if (isSuccess) {
                    if ("20".equals(returnCode)) {
                        // 订单状态不可改变
                        dialogUtils.cancelMethod();
                        ToastUtil.showToast("订单状态不可改变", PayActivity.this);
                    } else if ("10".equals(returnCode)) {
                        // 无需支付
                        ToastUtil.showToast("订单无需支付。", PayActivity.this);
                        ActivityCollector.finishAll();
                        startActivity(OrderDetailActivity.newIntent(orderId));
                    } else {
                        // The cast expects getPrepayInfo to return a PrePayInfo whenever the code
                        // is neither "10" nor "20".
                        PrePayInfo prePayInfo = (PrePayInfo) info.getPrepayInfo();
                        boolean isReach = App.getInstance().getWxClient().payRequst(prePayInfo.getPartnerid(),
                                prePayInfo.getPrepayid(), prePayInfo.getPackagevalue(), prePayInfo.getNoncestr(),
                                prePayInfo.getTimestamp(), prePayInfo.getSign());
                        // The pay id is kept in App so the payment result can be matched to it
                        // after the client returns.
                        App.setPayId(info.getPayId());
                        LogUtils.e("prepayid", prePayInfo.toString() + isReach + "----------" + App.getPayId());
                        dialogUtils.cancelMethod();
                    }
                } else {
                    dialogUtils.cancelMethod();
                    ToastUtil.showToast("获取支付参数失败,请重试。", PayActivity.this);
                }

            }
        };

        // Receives the results of the amount-change query sent by onItem. Unlike
        // getMessageListener, it leaves totalPay, discountPay and couponsMessageInfo alone. It
        // only clears couponsIds and sets coupons_text to the choose prompt or the marketing
        // prompt, or hides it. A non-null result re-enables coupons_text, which the watcher
        // disabled before the query.
        listener = new GetMessageListener() {

            @Override
            public void getMessage(CouponsMessageInfo data) {
                isHasLoading = false;
                if (!isHasLoading) {
                    data_linear.setVisibility(View.VISIBLE);
                    load_linear.setVisibility(View.GONE);
                    if (data != null) {
                        data_linear.setVisibility(View.VISIBLE);
                        load_wrong_linear.setVisibility(View.GONE);
                        pay_btn.setEnabled(true);
                        coupons_text.setEnabled(true);
                        couponsIds = "";
                        coupons_Tip = presenter.getHtmlFromData(data);
                        if (TextUtils.isEmpty(coupons_Tip)) {
                            // A value of 1 means a marketing activity exists, so the COUPONS_TIP
                            // text is shown; onClick later matches it to open the merchant coupon
                            // screen.
                            if (data.getIsExistMarketingAct() == 1) {
                                // 有活动
                                coupons_text.setText(COUPONS_TIP);
                                coupons_cash_text.setText("立即领取");
                                coupons_text.setVisibility(View.VISIBLE);
                            } else {
                                coupons_text.setVisibility(View.GONE);
                            }

                        } else {
                            Log.i("TAG", "数据" + coupons_Tip + "CCC");
                            coupons_text.setVisibility(View.VISIBLE);
                            coupons_text.setText(CHANGE_PAY_TIP);
                        }
                    } else {
                        data_linear.setVisibility(View.GONE);
                        load_wrong_linear.setVisibility(View.VISIBLE);
                        ToastUtil.showToast("支付失败，请稍后重试", PayActivity.this);
                    }
                }

            }
        };
        // Handles initDataByPay after a return from the merchant coupon screen. It replaces
        // couponsMessageInfo, but not temp_couponsInfo, clears couponsIds, and updates
        // coupons_text just as listener does.
        returnMessageListener = new GetMessageListener() {

            @Override
            public void getMessage(CouponsMessageInfo data) {
                coupons_Tip = presenter.getHtmlFromData(data);
                couponsIds = "";
                couponsMessageInfo = data;
                if (TextUtils.isEmpty(coupons_Tip)) {
                    if (data.getIsExistMarketingAct() == 1) {
                        // 有活动
                        coupons_text.setText(COUPONS_TIP);
                        coupons_cash_text.setText("立即领取");
                        coupons_text.setVisibility(View.VISIBLE);
                    } else {
                        coupons_text.setVisibility(View.GONE);
                    }
                } else {
                    coupons_text.setVisibility(View.VISIBLE);
                    coupons_text.setText(CHANGE_PAY_TIP);
                }
            }
        };
    }

    /**
     * 获取可用优惠券
     */
    private void initData() {
        // Only orderId is sent, so the amount comes from the server's response through setData.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        String url = "http://m.app.example/order/getUsableCouponsByOrderId.action";
        CouponsHttp.getUsableCoupponsByOrderId(PayActivity.this, url, params, getMessageListener);
    }

    /**
     * Same endpoint as initData, but it also sends the current totalPay in cents, so the coupons
     * match the edited amount.
     */
    private void initDataByPay() {
        Log.i("TAG", "initDataPay");
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("payAmount", totalPay + "");
        String url = "http://m.app.example/order/getUsableCouponsByOrderId.action";
        CouponsHttp.getUsableCoupponsByOrderId(PayActivity.this, url, params, returnMessageListener);
    }

    @Override
    public void onBackPressed() {
        // Back closes every collected activity, asks MainActivity to switch to position 1 and
        // broadcasts an order-list refresh, all without calling super.
        ActivityCollector.finishAll();
        sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 1));
        sendBroad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                ActivityCollector.finishAll();
                sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 1));
                sendBroad();
                break;
            case R.id.tvReload:
                // 重新加载
                initData();
                break;
            case R.id.input_cash_edit:
                input_cash_edit.setFocusable(true);
                break;
            case R.id.choose_coupons_linear:
                // 选择优惠劵
                // 没有可用优惠券
                if (COUPONS_TIP.equals(coupons_text.getText().toString().trim())) {
                    startActivityForResult(MerchantCouponsActivity.newIntent(PayActivity.this, couponsMessageInfo.getEntId(), "HOMEPAGE_FRAGMENT", "", "", ""), COUPONS_REQUEST_CODE);
                } else {
                    if ("".equals(input_cash_edit.getText().toString().trim())) {
                        ToastUtil.showToast("价格不能为空", PayActivity.this);
                    } else {
                        totalPay = (int) Math.round(Double.parseDouble(input_cash_edit.getText().toString().trim()) * 100);
                        startActivityForResult(ChooseCouponsActivity.newIntent(couponsMessageInfo.getEntId(),
                                totalPay, orderId, null), REQUEST_CODE);
                    }
                }
                break;
            case R.id.pay_btn:
                // 确认支付
                if (isZero) {
                    ToastUtil.showToast("价格不能为0", PayActivity.this);
                } else {
                    double pay = totalPay - discountPay;
                    LogUtils.i("TAG", "支付的金额   " + pay);
                    if (App.getInstance().getWxClient().checkWX()) {
                        dialogUtils.showMethod();
                        OrderHttpReqest.getPrePayInfo(PayActivity.this, orderId, totalPay, couponsIds, onGetPrePayInfoListener);
                        pay_btn.setFocusable(true);
                    } else {
                        ToastUtil.showToast("您还没有安装微信哦！", PayActivity.this);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 回调接口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 402 result from the chooser is applied, and its Intent is read without a null
        // check. totalPay is taken again from the field, and the presenter computes the discount
        // for the returned coupons. For example, a field of "50.00" gives 5000; with a discount of
        // 800 the label shows 4200 divided by 100, and a discount at or above the total shows
        // 0.00.
        if (REQUEST_CODE == requestCode && resultCode == 402) {
            // 重新获取
            isChangedAnyWay = false;
            couponsMessageInfo = data.getParcelableExtra("COUPONSLIST");
            temp_couponsInfo = data.getParcelableExtra("TEMP_COUPONSLIST");
            totalPay = (int) Math.round(Double.parseDouble(input_cash_edit.getText().toString().trim()) * 100);
            discountPay = presenter.calculateCouponsAccount(totalPay, couponsMessageInfo);
            coupons_Tip = presenter.setCouponsListDetail(couponsMessageInfo);
            // An empty tip means no coupon was applied, so the discount is forced to 0 and no
            // stale amount is subtracted or shown.
            if (TextUtils.isEmpty(coupons_Tip)) {
                discountPay = 0;
                coupons_text.setText("没有使用优惠券");
            }
            couponsIds = presenter.makeCouponsIDByCouponsInfo(couponsMessageInfo);
            coupons_cash_text.setVisibility(View.VISIBLE);
            coupons_cash_text.setText("¥-" + CommonUtils.get(Double.parseDouble(CommonUtils.get(discountPay)) / 100));
            double pay = totalPay - discountPay;
            if (pay <= 0) {
                pay_btn.setText("确认支付" + "(0.00)");
            } else {
                pay_btn.setText("确认支付" + "(" + CommonUtils.get(Double.parseDouble(CommonUtils.get(pay)) / 100) + ")");
            }
            if (TextUtils.isEmpty(coupons_Tip)) {
                coupons_text.setText("没有使用优惠券");
            } else {
                coupons_text.setText(Html.fromHtml(coupons_Tip));
            }
        }

        LogUtils.i("TAG", requestCode + "   " + isChanged);
        // Any return from the merchant coupon screen re-queries coupons for the current totalPay.
        if (requestCode == COUPONS_REQUEST_CODE) {
            if (!isChanged) {
                isChangedAnyWay = false;
            }
            initDataByPay();
        }
    }

    /**
     * Both amounts arrive as integer strings in cents; Integer.parseInt throws on text such as
     * "12.5".
     */
    private void setData(CouponsMessageInfo data) {
        totalPay = Integer.parseInt(data.getPayAmount());
        discountPay = Integer.parseInt(data.getDisCount());
        coupons_Tip = presenter.getHtmlFromData(data);
        couponsIds = presenter.makeCouponsIDByCouponsInfo(data);
    }

    /**
     * Fills the field with totalPay divided by 100 and moves the cursor to the end. The pay label
     * is computed from the raw response strings: payAmount "3000" with disCount "500" gives 2500,
     * shown as 25. A difference of zero or less shows 0.00. This setText runs the watcher while
     * isFirst is true.
     */
    private void showData(CouponsMessageInfo data) {
        total_dish_num_txt.setText(data.getDishNum() + "道菜");
        input_cash_edit.setText(CommonUtils.get(Double.parseDouble(CommonUtils.get(totalPay)) / 100));
        input_cash_edit.setSelection(input_cash_edit.getText().toString().trim().length());
        coupons_cash_text.setText("¥-" + CommonUtils.get(Double.parseDouble(CommonUtils.get(discountPay)) / 100));
        tempData = input_cash_edit.getText().toString().trim();
        coupons_cash_text.setVisibility(View.VISIBLE);
        double x = Double.parseDouble(data.getPayAmount()) - Double.parseDouble(data.getDisCount());
        if (x <= 0) {
            pay_btn.setText("确认支付" + "(0.00)");
        } else {
            pay_btn.setText("确认支付" + "(" + CommonUtils.get(Double.parseDouble(CommonUtils.get(x)) / 100) + ")");
        }
        // There are three layouts. No coupon text with an activity shows the row with COUPONS_TIP
        // and hides the discount amount. No coupon text and no activity hides the row and its
        // divider. Otherwise the row shows the coupon text as HTML.
        if (TextUtils.isEmpty(coupons_Tip)) {
            if (data.getIsExistMarketingAct() == 1) {
                // 有活动
                coupons_text.setText(COUPONS_TIP);
                coupons_cash_text.setVisibility(View.GONE);
                choose_coupons_linear.setVisibility(View.VISIBLE);
                coupons_line.setVisibility(View.VISIBLE);
            } else {
                // 没有活动
                choose_coupons_linear.setVisibility(View.GONE);
                coupons_line.setVisibility(View.GONE);
            }

        } else {
            choose_coupons_linear.setVisibility(View.VISIBLE);
            coupons_line.setVisibility(View.VISIBLE);
            coupons_text.setText(Html.fromHtml(coupons_Tip));
        }
    }

    /**
     * 按修改后的金额重新获取可用优惠券
     *
     * @param payAmount 支付金额（分）
     */
    private void onItem(final int payAmount) {
        if (handler != null && handler.getState() != HttpHandler.State.FAILURE
                && handler.getState() != HttpHandler.State.SUCCESS
                && handler.getState() != HttpHandler.State.CANCELLED) {// 取消尚未完成的请求
            // Setting isFirst makes the next debounced watcher run skip both the cent update and
            // the re-query.
            isFirst = true;
            handler.cancel();

        }
        httpUtils = new HttpUtils();
        //设置缓存
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configDefaultHttpCacheExpiry(0);
        //设置线程池大小
        httpUtils.configRequestThreadPoolSize(10);
        //设置返回数据的编码
        httpUtils.configResponseTextCharset("GBK");
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("payAmount", payAmount + "");
        handler = httpUtils.send(HttpRequest.HttpMethod.POST, "http://m.app.example/order/getUsableCouponsByOrderId.action", params, new MyRequestCallBack(params));
    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced run, so it cannot touch the views after the activity is
        // destroyed.
        m_Handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    /**
     * Keeps the url and params so a "-002" response can be resent by Http.changeTimeOut with the
     * same params and this same callback. Code "00" passes the parsed data to listener, and "-002"
     * returns without notifying it. Any other code, a failure, or a parse error reports null. A
     * null parse result also reports null, because the exception it causes is caught.
     */
    class MyRequestCallBack extends RequestCallBack<String> {
        final String url = "http://m.app.example/order/getUsableCouponsByOrderId.action";
        RequestParams params;

        public MyRequestCallBack(RequestParams params) {
            this.params = params;
            params.addBodyParameter("orderId", orderId);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.i("TAG", responseInfo.result);
            isHasLoading = false;
            Gson gson = new Gson();
            try {
                CouponsMessageInfo info = gson.fromJson(responseInfo.result, CouponsMessageInfo.class);
                if ("00".equals(info.getReturnCode())) {
                    if (listener != null) {
                        listener.getMessage(info);
                    }
                } else if ("-002".equals(info.getReturnCode())) {
                    Http.changeTimeOut(PayActivity.this, url, params, this);
                    return;
                } else {
                    if (listener != null) {
                        listener.getMessage(null);
                    }
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.getMessage(null);
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            isHasLoading = false;
            if (listener != null) {
                listener.getMessage(null);
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            if (params != null) {
                // Logs the body parameters as name=value pairs, each followed by a comma, then
                // marks the request as loading.
                List<NameValuePair> nameValuePairs = params.getBodyParameters();
                if (nameValuePairs != null && nameValuePairs.size() > 0) {
                    String str = "";
                    for (NameValuePair nameValuePair : nameValuePairs) {
                        str += nameValuePair.getName() + "=" + nameValuePair.getValue() + ",";
                    }
                    LogUtils.e("请求参数", str);
                } else {
                    LogUtils.e("请求参数", "");
                }
            }
            isHasLoading = true;
        }
    }

    /**
     * onTextChanged fixes the typed text, and each setText it makes re-enters the watcher with the
     * fixed text. afterTextChanged delays the real work by 500 ms, so a burst of keystrokes causes
     * a single re-query.
     */
    public class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils.i("TAG", "onTextChanged    " + s.toString());
            if (s.toString().contains(".")) {
                // Counts the digits after the dot. For "12.345" the length is 6 and the dot is at
                // 2, so 3 > 2 and the text is cut at index 5 to "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".")
                            + 3);
                    input_cash_edit.setText(s);
                    input_cash_edit.setSelection(s.length());
                    LogUtils.i("TAG", "onTextChanged11111   " + s);
                }
            }

            // substring(0) is the whole string, so only a lone "." matches; it becomes "0." with
            // the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                input_cash_edit.setText(s);
                input_cash_edit.setSelection(2);
                LogUtils.i("TAG", "onTextChanged222222    " + s);
            }

            // A leading zero followed by anything but a dot is cut to "0": "05" becomes "0", while
            // "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    s = s.subSequence(0, 1);
                    input_cash_edit.setText(s);
                    input_cash_edit.setSelection(1);
                    LogUtils.i("TAG", "onTextChanged33333    " + s);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            // Each edit removes the previous pending run, so only the last edit within 500 ms is
            // processed.
            m_Handler.removeCallbacks(m_Runnable);
            m_Handler.postDelayed(m_Runnable = new Runnable() {
                @Override
                public void run() {
                    String ss;
                    LogUtils.i("TAG", "数据是多少   " + s.toString() + "    " + tempData + "   " + isFirst);
                    // Normalizes before parsing: a trailing dot is dropped ("12." gives "12") and
                    // empty text counts as "0". The value is then turned into cents through
                    // CommonUtils.getTwoDouble.
                    if (s.toString().endsWith(".")) {
                        ss = s.toString().substring(0, s.toString().length() - 1);
                    } else if ("".equals(s.toString())) {
                        ss = "0";
                    } else {

                        ss = s.toString();
                    }
                    int data = (int) CommonUtils.getTwoDouble(Double.parseDouble(ss) * 100);

                    // For a user edit, the typed amount becomes the total, the discount and its
                    // label are cleared, and the coupon text asks for a new choice. COUPONS_TIP is
                    // kept, so onClick still routes to the merchant coupon screen.
                    if (!isFirst) {
                        isChanged = true;
                        totalPay = data;
                        discountPay = 0;
                        isChangedAnyWay = true;
                        LogUtils.i("TAG", "data----" + data+"   "+CommonUtils.getTwoDouble(data));
                        pay_btn.setText("确认支付" + "(" + CommonUtils.get(Double.parseDouble(CommonUtils.get(data)) / 100) + ")");
                        if (!COUPONS_TIP.equals(coupons_text.getText().toString().trim())) {
                            coupons_text.setText(CHANGE_PAY_TIP);
                        }
                        coupons_cash_text.setVisibility(View.GONE);
                    }

                    // At or above this limit the last character is removed; that setText re-enters
                    // the watcher and schedules a new run with the shorter text.
                    if (data >= 1410065408) {
                        input_cash_edit.setText(s.subSequence(0,
                                s.length() - 1));
                        input_cash_edit.setSelection(input_cash_edit
                                .getText().toString().trim().length());
                        ToastUtil.showToast("价格已超过上限", PayActivity.this);
                    } else {
                        // Zero-like text sets the label to 0.00 and isZero, so pay_btn refuses to
                        // pay.
                        if ("0".equals(s.toString()) || "0.0".equals(s.toString())
                                || "0.00".equals(s.toString()) || "0.".equals(s.toString())
                                || "".equals(s.toString()) || TextUtils.isEmpty(s)) {
                            pay_btn.setText("确认支付" + "(0.00)");
                            pay_btn.setEnabled(true);
                            isFirst = false;
                            isZero = true;
                        } else {
                            isZero = false;
                            // A pending isFirst is consumed here without a query. A nonzero user
                            // amount re-queries coupons through onItem, and coupons_text stays
                            // disabled until listener gets a non-null response.
                            if (s.equals(tempData) || isFirst) {
                                if (isFirst) {
                                    isFirst = false;
                                }
                                isFirst = false;
                            } else {
                                if ("0".equals(s.toString()) || "0.0".equals(s.toString())
                                        || "0.00".equals(s.toString()) || "0.".equals(s.toString())) {
                                    ToastUtil.showToast("价格不能为0", PayActivity.this);
                                    pay_btn.setEnabled(true);
                                } else {
                                    pay_btn.setEnabled(true);
                                    onItem(data);
                                    pay_btn.setEnabled(true);
                                    coupons_text.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * 发送订单刷新广播
     */
    public void sendBroad() {
        Intent intent = new Intent();
        intent.setAction("REFRESH_ORDER_LIST");
        sendBroadcast(intent);
        LogUtils.e("TAG", "发送刷新订单列表广播");
    }
}
