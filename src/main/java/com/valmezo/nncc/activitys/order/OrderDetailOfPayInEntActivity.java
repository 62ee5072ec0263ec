/*
 * Shows the details of an order that was paid in a merchant's store, and lets the user act on it.
 * onCreate sets the layout and binds the views, then reads the "orderId" extra and asks
 * GetOrderDetailInsidePresenter for the detail. The presenter answers through the view callbacks
 * below, which switch between the hint area (loading or network-error style from
 * SomeKindsCaseViewHelper) and the detail area. ShowView stores the received bean in mData, and
 * the click handler later reads it to open the invoice, merchant and dialer screens, so those
 * clicks need ShowView to have run first. Other screens open this one through newIntent.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceDetailActivity;
import com.valmezo.nncc.activitys.invoice.MakebillActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.orderDetail.OrderDetailOfPayInentBean;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.presenter.impl.GetOrderDetailInsidePresenter;
import com.valmezo.nncc.presenter.view.IGetOrrderDetailInsideView;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 业务：订单模块，已完成详情
 * 描述：用户下单付完款，在界面上显示的详情
 */
public class OrderDetailOfPayInEntActivity extends BaseActivity implements IGetOrrderDetailInsideView{

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.count_time_txt)
    TextView countTimeTxt;
    @BindView(R.id.count_time_lay)
    LinearLayout countTimeLay;
    @BindView(R.id.text_wirte_pay_Money)
    TextView textWirtePayMoney;
    @BindView(R.id.frame_note_order_detail)
    FrameLayout frameNoteOrderDetail;
    @BindView(R.id.text_pay_state)
    TextView textPayState;
    @BindView(R.id.button_makeinvoice)
    Button buttonMakeinvoice;
    @BindView(R.id.button_see_invoice)
    Button buttonSeeInvoice;

    @BindView(R.id.img_merchant_logo_order_detail)
    ImageView imgMerchantLogoOrderDetail;
    @BindView(R.id.textview_ent_namde)
    TextView textviewEntNamde;
    @BindView(R.id.ralative_go_to_merchant_order_detail)
    RelativeLayout ralativeGoToMerchantOrderDetail;
    @BindView(R.id.text_pay_time)
    TextView textPayTime;

    @BindView(R.id.relative_main_dish_title_order_detail)
    RelativeLayout relativeMainDishTitleOrderDetail;
    @BindView(R.id.text_total_money)
    TextView textTotalMoney;

    @BindView(R.id.relative_reduce_dish_title_order_detail)
    RelativeLayout relativeReduceDishTitleOrderDetail;
    @BindView(R.id.text_coupons_money)
    TextView textCouponsMoney;
    @BindView(R.id.text_coupons)
    TextView textCoupons;
    @BindView(R.id.relative_coupon_order_detail)
    LinearLayout relativeCouponOrderDetail;
    @BindView(R.id.rl_cou)
    RelativeLayout rlCou;
    @BindView(R.id.relative_summary_price_order_detail)
    LinearLayout relativeSummaryPriceOrderDetail;
    @BindView(R.id.text_price_num)
    TextView textPriceNum;
    @BindView(R.id.realtive_privilege_price_order_detail)
    LinearLayout realtivePrivilegePriceOrderDetail;
    @BindView(R.id.text_payWay)
    TextView textPayWay;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.phone)
    LinearLayout phone;
    @BindView(R.id.text_contact_qn_order_detail)
    TextView textContactQnOrderDetail;
    @BindView(R.id.linear_contact_qn_order_detail)
    LinearLayout linearContactQnOrderDetail;
    @BindView(R.id.text_contact_ent_order_detail)
    TextView textContactEntOrderDetail;
    @BindView(R.id.linear_contact_ent_order_detail)
    LinearLayout linearContactEntOrderDetail;
    @BindView(R.id.pull_to_refresh_layout)
    PullToRefreshScrollView pullToRefreshLayout;
    @BindView(R.id.linear_order_detail)
    LinearLayout linearOrderDetail;
    @BindView(R.id.linear_hint_order_detail   )
    LinearLayout linearHintOrderDetail;
    @BindView(R.id.tv_red_paymoney)
    TextView tvRedPaymoney;
    @BindView(R.id.view_show)
    View viewshow;
    GetOrderDetailInsidePresenter presenter;
    /**
     * Latest detail passed to ShowView, and null until then. Every onClick branch reads it except
     * customer service and back.
     */
    OrderDetailOfPayInentBean mData;
    /**
     * The helper draws its loading and error styles inside linearHintOrderDetail, the container it
     * is given in initData.
     */
    SomeKindsCaseViewHelper viewhelper;//加载的样式和网络异常的样式
    /**
     * Comes from the "orderId" extra that newIntent writes. When the extra is absent no request is
     * sent and the layout stays as inflated.
     */
    String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        // The content must be set before ButterKnife.bind, because binding looks up every
        // annotated view inside this layout.
        setContentView(R.layout.activity_orderdetail_inent);
        ActivityCollector.addActivity(this);
        // Binding has to come before initView and initData, since both use bound fields such as
        // tvTitle and linearHintOrderDetail.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The helper must exist before getOrderDetail runs, because showLoadingView and
        // showNetErrorView call into it as soon as the presenter reports.
        viewhelper = new SomeKindsCaseViewHelper(getApplicationContext(), linearHintOrderDetail);//加载布局的封装类
        orderId = getIntent().getStringExtra("orderId");
        presenter = new GetOrderDetailInsidePresenter(this);
        // With a null id no request is made, so none of the view callbacks below are ever called
        // for this screen.
        if (orderId != null) {
            presenter.getOrderDetail(orderId);
        }

    }

    private void initView() {
        tvTitle.setText("店内付详情");
        // Paint.setFlags replaces the whole flag set with the underline flag alone, so the
        // see-invoice text is drawn underlined like a link.
        buttonSeeInvoice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The ids listed here are the views whose clicks are routed to this method. The switch picks
     * the action by the clicked view's id.
     */
    @OnClick({R.id.linear_contact_ent_order_detail, R.id.linear_contact_qn_order_detail, R.id.ralative_go_to_merchant_order_detail, R.id.button_makeinvoice, R.id.button_see_invoice, R.id.back})
    public void onClick(View view) {
        switch (view.getId()
                ) {
            case R.id.button_makeinvoice://开票
                // Passes the order id, paid amount, merchant name, pay time and logo from the
                // loaded detail, so the invoice form opens prefilled.
                startActivity(MakebillActivity.newIntent(mData.getDetail().getPayDetail().getOrderId(),
                        mData.getDetail().getPayDetail().getPayAmount(),
                        mData.getDetail().getEntInfo().getEntName(),
                        mData.getDetail().getPayDetail().getPayTime(),
                        mData.getDetail().getEntInfo().getEntLogo()));
                break;
            case R.id.button_see_invoice://查看发票
                // Opens the invoice record whose id made this button visible in ShowView.
                startActivity(InvoiceDetailActivity.newIntent(mData.getDetail().getPayDetail().getInvoiceRecordId()));
                break;
            case R.id.ralative_go_to_merchant_order_detail:
                startActivity(EntDetailActivity.newIntent(mData.getDetail().getEntInfo().getEntId()));
                break;
            case R.id.linear_contact_qn_order_detail:
                // The customer-service number comes from stored login info, not from the order.
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                String qnPhone = LoginInfoUtil.getCustomService();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + qnPhone));
                startActivity(intent);
                break;
            case R.id.linear_contact_ent_order_detail:
                // The merchant's phone number is taken from the loaded order detail, unlike the
                // customer-service number above.
                String entNumber = mData.getDetail().getEntInfo().getTel();
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + entNumber));
                startActivity(intent1);
                break;

            case R.id.back:
                // This is the last case, so it needs no break.
                finish();

        }
    }

    /**
     * Callers start this screen with the returned intent. It uses the application context and
     * carries the order id that initData reads back.
     */
    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(App.getInstance(), OrderDetailOfPayInEntActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    public void ShowView(OrderDetailOfPayInentBean info) {
        // Swaps the hint area out for the detail area and stops the loading animation started in
        // showLoadingView.
        linearOrderDetail.setVisibility(View.VISIBLE);
        linearHintOrderDetail.setVisibility(View.GONE);
        viewhelper.cancelAnimation();//关闭动画加载
        mData = info;
        OrderDetailOfPayInentBean.DetailBean.EntInfoBean entInfo = info.getDetail().getEntInfo();
        // An empty or missing invoice record id hides the see-invoice link. Any other value shows it.
        OrderDetailOfPayInentBean.DetailBean.PayDetailBean payinfo = info.getDetail().getPayDetail();
        //开票按钮显示
        if (payinfo != null && payinfo.getInvoiceRecordId() != null && !payinfo.getInvoiceRecordId().isEmpty()) {
            buttonSeeInvoice.setVisibility(View.VISIBLE);
        } else {
            buttonSeeInvoice.setVisibility(View.GONE);
        }
        // The make-invoice button is only ever made visible here and never hidden, so in other
        // cases it keeps the visibility set in the layout.
        if (entInfo != null && entInfo.isHasInvoice()) {
            buttonMakeinvoice.setVisibility(View.VISIBLE);
        }
        // The fields are filled only when both parts of the detail are present. Otherwise the
        // detail area shows whatever the layout defines.
        if (entInfo != null && payinfo != null) {
            textWirtePayMoney.setText(String.valueOf("" + PriceFormatUtil.formatPrice(payinfo.getPayAmount())));//订单金额
            textviewEntNamde.setText("" + entInfo.getEntName());//商家名称
            // The stored logo path is appended to a fixed base address before the image is loaded.
            ImageUtils.loadToImageView("http://m.example/" + entInfo.getEntLogo(), imgMerchantLogoOrderDetail);
            textTotalMoney.setText("￥" + PriceFormatUtil.formatPrice(payinfo.getTotalPrice()));//原总金额
            // A discount of 0 hides the whole reduction row. A discount of 5, for example, shows
            // "￥" followed by PriceFormatUtil's text for 5.
            if(payinfo.getDiscount() == 0){
                relativeReduceDishTitleOrderDetail.setVisibility(View.GONE);
            }else{
                textCouponsMoney.setText("￥" + PriceFormatUtil.formatPrice(payinfo.getDiscount()));//优惠优惠券
            }
            // A null or empty coupon list hides rlCou. Otherwise the list's toString text is shown
            // as the coupon name.
            if(info.getDetail().getPayDetail().getOrderCoupon() == null || info.getDetail().getPayDetail().getOrderCoupon().size() == 0){
                rlCou.setVisibility(View.GONE);
            }else{
                textCoupons.setText("" + payinfo.getOrderCoupon().toString());//优惠券名称
            }
            textPriceNum.setText("" + payinfo.getOrderId());//订单号
            textPayTime.setText("" + payinfo.getPayTime());//付款时间
            textPayWay.setText("" + payinfo.getPayWay());//付款方式
            textPhone.setText("" + payinfo.getUserPhone());//客户电话
            // Repeats the paid amount in the red summary label, after a "实付金额 ￥ " prefix.
            tvRedPaymoney.setText("实付金额 ￥ " + PriceFormatUtil.formatPrice(payinfo.getPayAmount()));
        }
    }

    /**
     * Does nothing with the message. The visible failure notice comes from showLoadFailure.
     */
    @Override
    public void onGetDateFailure(String meassage) {

    }

    @Override
    public void showLoadingView() {
        // Hides the detail area and shows the hint area with the helper's loading animation.
        // ShowView reverses this.
        linearOrderDetail.setVisibility(View.GONE);
        linearHintOrderDetail.setVisibility(View.VISIBLE);
        viewhelper.setLoadingView();//加载动画封装类
    }

    @Override
    public void showNetErrorView() {
        // Uses the same hint area as loading, but with the network-error style instead of the
        // animation.
        linearOrderDetail.setVisibility(View.GONE);
        linearHintOrderDetail.setVisibility(View.VISIBLE);
        viewhelper.setNetErrorView();
    }

    @Override
    public void showLoadFailure() {
        // Shows a toast only and leaves the current visibility of both areas unchanged.
        ToastUtil.showToast("加载数据失败");
    }

}
