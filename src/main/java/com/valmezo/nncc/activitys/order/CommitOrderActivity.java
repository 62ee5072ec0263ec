/*
 * Shows an order before it is submitted, lets the user apply at most one discount (coupon, special
 * offer or member price), submits the order and starts the payment for the chosen pay way. Loading
 * is chained: loadData asks for the coupon message, getCouponsMessage stores it and asks for pay
 * ways, and onGetPayWay calls initDataFinished, which fills the views and then asks for the
 * return-coupon rule, whose answer refreshes the submit button. The check boxes, privilegeType and
 * the three discount fields form shared state that onCkbChecked keeps in step and commitOrder
 * reads. Payment results from each channel are forwarded to WXPayEntryActivity with a pay way
 * code, a result code and a pay id. A broadcast receiver applies member price changes pushed while
 * the page is open.
 */
package com.valmezo.nncc.activitys.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CouponsMessageInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.bean.order.coupon.DiscountInfo;
import com.valmezo.nncc.bean.order.coupon.MembersData;
import com.valmezo.nncc.bean.order.coupon.MembersInfo;
import com.valmezo.nncc.bean.order.coupon.OrderInfo;
import com.valmezo.nncc.bean.order.coupon.Privilege;
import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;
import com.valmezo.nncc.bean.order.returncouponrule.ReturnCouponRule;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.PayResult;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionALPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.bean.pay.UnionWXPayMessageInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.dialog.MemberChangePriceDialog;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.popupwindow.ChoicePayWayPopupWindow;
import com.valmezo.nncc.presenter.ICommitOrderPresenter;
import com.valmezo.nncc.presenter.IGetCouponsMessagePresenter;
import com.valmezo.nncc.presenter.IGetPayResultPresenter;
import com.valmezo.nncc.presenter.IGetPayWayPresenter;
import com.valmezo.nncc.presenter.IGetReturnCouponRulePresenter;
import com.valmezo.nncc.presenter.IMemberChangePricePresenter;
import com.valmezo.nncc.presenter.ITakeOrderSuccessPresenter;
import com.valmezo.nncc.presenter.impl.CommitOrderPresenter;
import com.valmezo.nncc.presenter.impl.GetCouponsMessagePresenter;
import com.valmezo.nncc.presenter.impl.GetPayResultPresenter;
import com.valmezo.nncc.presenter.impl.GetPayWayPresenter;
import com.valmezo.nncc.presenter.impl.GetReturnCouponRulePresenter;
import com.valmezo.nncc.presenter.impl.MemberChangePricePresenter;
import com.valmezo.nncc.presenter.view.ICommitOrderView;
import com.valmezo.nncc.presenter.view.IGetCouponsMessageView;
import com.valmezo.nncc.presenter.view.IGetPayResultView;
import com.valmezo.nncc.presenter.view.IGetPayWayView;
import com.valmezo.nncc.presenter.view.IGetReturnCouponRuleView;
import com.valmezo.nncc.presenter.view.IMemberChangePriceView;
import com.valmezo.nncc.service.ServiceManager;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.OrderAboutUtils;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;

import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 提交订单
 */
@RuntimePermissions
public class CommitOrderActivity extends BaseActivity implements IGetPayWayView,
        IGetCouponsMessageView, ICommitOrderView, IMemberChangePriceView, AbsViewHelper.OnOrderStatusListener,
        IGetReturnCouponRuleView, IGetPayResultView {
    private final String TAG = getClass().getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the remark editor's result apart from the
     * coupon chooser's result.
     */
    private final int REQUEST_CODE_LEAVE_MESSAGE = 101;
    private final int REQUEST_CODE_CHANGE_COUPONS = 102;
    /**
     * Intent extra key that newIntent writes the order id under and getIntentData reads it back
     * from.
     */
    private static final String ORDER_ID = "orderId";
    private static final String IS_ADD_ORDER = "isAddOrder";
    private static final String IS_TELECOM_C = "is_telecom_c";
    private static final String GRANT_PRICE = "grantPrice";
    private static final String GRANT_STATUS = "grantStatus";
    private static final String HAS_SPECIAL = "hasSpecial";

    @BindView(R.id.sv_data)
    ScrollView dataScrollView;
    @BindView(R.id.tv_back)
    TextView backBtn;
    /**
     * Handed to AbsViewHelper in onCreate, which draws the loading animation and the error view
     * with its retry button into this layout.
     */
    @BindView(R.id.ll_cover)
    LinearLayout coverHintLay;// 等待动画和错误就在这里
    @BindView(R.id.ll_data)
    LinearLayout showDataLay;//订单详情
    @BindView(R.id.bt_commit_order)
    Button commitBtn;//提交订单按钮
    @BindView(R.id.tv_title)//标题
            TextView tv_title;
    @BindView(R.id.ll_merge_pay)
    LinearLayout mergePayLay;
    @BindView(R.id.tv_merge_pay)
    TextView mergePayTxt;//合并支付提示语
    @BindView(R.id.tv_desk_num)
    TextView tv_desk_num;
    @BindView(R.id.ll_members)
    LinearLayout membersLay;//会员区域
    @BindView(R.id.iv_vip)
    ImageView iv_vip;//会员小图
    @BindView(R.id.tv_wait)
    TextView waitTxt;//请求会员信息时的提示语
    @BindView(R.id.tv_no_member)
    TextView noMemberTxt;//非会员提示语
    @BindView(R.id.cb_member)
    CheckBox memberCkb;
    @BindView(R.id.tv_member)
    TextView memberInfoTxt;//会员信息显示
    @BindView(R.id.tv_member_discount)
    TextView memberDiscountTxt;//会员优惠金额
    @BindView(R.id.tv_is_member)
    TextView imMemberTxt;//申请会员按钮
    @BindView(R.id.ll_privilege)
    RelativeLayout privilegeLay;
    @BindView(R.id.iv_privilege)
    ImageView privilegeImg;//特惠图片
    @BindView(R.id.cb_privilege)
    CheckBox privilegeCkb;// 特惠ckb
    @BindView(R.id.tv_privilege)
    TextView privilegeInfoTxt;//特惠信息
    @BindView(R.id.tv_privilege_discount)
    TextView privilegeDiscountTxt;//特惠金额
    @BindView(R.id.rl_other_privilege)
    RelativeLayout useOtherPrivilegeLay;//当选择了会员/特惠价之一时显示点击使用优惠券或折扣券的条目
    @BindView(R.id.tv_no_privilege)
    TextView noPrivilegeTxt;//不能享受特惠的提示语
    @BindView(R.id.ll_coupon)
    LinearLayout couponLay;
    @BindView(R.id.iv_coupon)
    ImageView couponImg;//优惠券图片
    @BindView(R.id.cb_coupon)
    CheckBox couponCkb;//优惠券ckb
    @BindView(R.id.tv_coupon)
    TextView couponInfoTxt;//优惠券信息显示
    @BindView(R.id.tv_coupon_discount)
    TextView couponDiscountTxt;//优惠券优惠金额显示
    @BindView(R.id.tv_leave_message)
    TextView tv_leave_message;
    @BindView(R.id.ll_coupons)
    LinearLayout allCouponsLay;// 所有折扣布局
    @BindView(R.id.line_member)
    View memberLine;
    @BindView(R.id.line_privilege)
    View privilegeLine;
    @BindView(R.id.tv_total_pay)
    TextView tv_total_pay;//总支付
    @BindView(R.id.tv_total_dish_num)
    TextView tv_total_dish_num;//商品总数描述
    @BindView(R.id.ll_return_coupons)
    LinearLayout returnCouponsLay;
    @BindView(R.id.tv_return_coupons)
    TextView returnCouponsTv;
    @BindView(R.id.tv_special_no_share)
    TextView tv_special_no_share;//商品是特惠时显示不共享他优惠
    @BindView(R.id.rl_choose_coupon)//选择优惠券
    LinearLayout rl_choose_coupon;
    @BindView(R.id.ll_return_point)
    LinearLayout ll_return_point;// 返回积分div布局
    @BindView(R.id.tv_return_point)
    TextView tv_return_point;// 返回积分个数

    /**
     * Created anew in each loading() call and stopped in commitComplete, so commitComplete relies
     * on loading having run first for the same submit.
     */
    private DialogLoading loadingDialog = null;
    /**
     * Holds whichever member price change dialog was shown last; both the cancel-confirmation
     * dialog and the change-success dialog are stored here.
     */
    private Dialog memberChangePriceDialog = null;
    /**
     * Created in onResume only when a union pay id is pending, and used to ask the server for that
     * payment's result.
     */
    private IGetPayResultPresenter presenter = null;
    AbsViewHelper viewHelper = null;
    /**
     * Registered in onCreate through register() and unregistered in onDestroy.
     */
    private SetMemberDiscountReceiver receiver = null;
    private ShoppingCarManager manager = null;
    private IGetCouponsMessagePresenter getCouponsPresenter = null;
    private IGetPayWayPresenter getPayWayPresenter = null;
    private IMemberChangePricePresenter changePricePresenter = null;
    private ICommitOrderPresenter commitOrderPresenter = null;
    private IGetReturnCouponRulePresenter getReturnCouponRulePresenter = null;
    /**
     * Set by getCouponsMessage. onClick, showPrivilege, showMember, commitSuccess and the receiver
     * all read it without a null check, so they depend on the coupon message having loaded.
     */
    private CouponsMessageInfo couponMessage = null;
    private ITakeOrderSuccessPresenter takeOrderPresenter = null;
    /**
     * Current coupon selection. showCoupons replaces it and so does the coupon chooser's result.
     * commitOrder builds the coupon ids it submits from it, and the chooser is opened with it.
     */
    private Coupons mCoupons = null;
    private GetDeskInfoResult deskInfo = null;

    /**
     * When true, leaving the page asks for confirmation first. It is set after the user
     * acknowledges the change-success dialog and cleared when the receiver gets change flag "3".
     */
    private boolean isChangePrice = false;
    /**
     * Picks the title of the cancel-confirmation dialog. The receiver sets it on every broadcast.
     */
    private boolean isChangeSuccess = false;
    private String orderId = "";
    /**
     * Formatted amount that includes any merged unpaid amount. It is shown on the submit button
     * and passed to the pay way popup.
     */
    private String mPayPrice;
    private int grantPrice = -1;//会员特惠价
    private int grantStatus = -1;//会员状态
    private String entId = "";
    /**
     * Earlier unpaid amount merged into this payment. It stays -1 unless configViews finds
     * payAmount above totalPrice, and setCommitBtn adds it only when it is positive.
     */
    private int entAddDish = -1;
    private int totalPrice = 0;//总价
    private int payAmount = 0;//支付总价
    private int memberDiscount = 0;//会员折扣
    private int privilegeDiscount = 0;//特惠
    private int couponDiscount = 0;//优惠券
    /**
     * Kept in step with the three check boxes by onCkbChecked. commitOrder reads it to pick which
     * id and which discount go to the server.
     */
    private int privilegeType = 0;//对应上面三种优惠方式   0 不使用优惠   1优惠券  2特惠 3 会员
    private String privilegeId = "";//特惠的privilegeId
    private String memberPrivilegeId = "";//会员privilegeId
    private List<PayWayInfo> payWays;//支付方式
    private String remark = "";//备注信息
    /**
     * Keeps the text from a cancelled remark edit, so the editor can reopen with it while no
     * remark has been confirmed.
     */
    private String tempRemark = "";// 从备注页面取消返回时带回的备注信息
    /**
     * When false, showCoupons and showMember disable the coupon and member rows, leaving only the
     * special offer selectable.
     */
    private boolean specialIsShare = true;//特惠是否与其他优惠共享
    String deskNum = "";//桌位号
    String deskNo = "";//桌位No
    private GetReturnCouponRuleResult mReturnCouponRule;

    /**
     * Set by showCoupons, showPrivilege and showMember. setDefaultSelected checks these flags
     * before it pre-selects a discount.
     */
    private boolean couponsCanUse = false;//优惠券是否可用
    private boolean privilegeCanUse = false;//特惠是否可用
    private boolean membersCanUse = false;//会员是否可用
    /**
     * Amount after the discount but without the merged unpaid amount, as last sent by commitOrder.
     */
    private int payPrice = 0;//需要支付的钱
    /**
     * Set from the prepay info in commitSuccess so that the BEST_PAY_REQUEST_CODE branch of
     * onActivityResult can forward it as the pay id.
     */
    private String mBestPayOrderId;
    public static final int BEST_PAY_REQUEST_CODE = 1000;
    public static final int UNION_PAY_REQUEST_CODE = 1001;

    //设置点击事件  跳转会员申请页面等操作
    @OnClick({R.id.tv_is_member, R.id.rl_choose_coupon, R.id.rl_other_privilege, R.id.tv_leave_message, R.id.bt_commit_order, R.id.tv_back, R.id.back})
    void onClick(View v) {
        // Handles the taps on the bound views. The back views are routed through
        // showCancelChangeDialog, so a pending member price change is confirmed before leaving.
        switch (v.getId()) {
            // Starts a member price request. The wait text stays up until the receiver gets a
            // change broadcast; changeSuccess shows its own dialog.
            case R.id.tv_is_member://申请会员(不是会员才有的)
                imMemberTxt.setVisibility(View.GONE);
                waitTxt.setVisibility(View.VISIBLE);
                changePricePresenter.changePrice(orderId);
                break;
            case R.id.rl_choose_coupon:
                //跳到优惠券选择页面
                Intent chooseCouponIntent = ChooseCouponsActivity.newIntent(entId, totalPrice, orderId, mCoupons);
                startActivityForResult(chooseCouponIntent, REQUEST_CODE_CHANGE_COUPONS);
                break;
            case R.id.rl_other_privilege://点击使用优惠券或折扣券
                // This entry only appears after a member price change hides the other rows.
                // Tapping it brings back the privilege and coupon rows that exist, along with the
                // separators between them.
                useOtherPrivilegeLay.setVisibility(View.GONE);//点击之后让该条目隐藏
                if (couponMessage.getDiscountInfo().hasPrivilege()) {
                    privilegeLay.setVisibility(View.VISIBLE);
                }
                if (couponMessage.getDiscountInfo().hasCoupons()) {
                    couponLay.setVisibility(View.VISIBLE);
                }
                // With both rows present both separators show. With neither, both are hidden. With
                // one, only the line under the member row shows.
                if (couponMessage.getDiscountInfo().hasPrivilege() && couponMessage.getDiscountInfo().hasCoupons()) {
                    //如果有特惠和优惠券，那么会员和特惠之间、特惠和优惠券之间都需要有线条
                    memberLine.setVisibility(View.VISIBLE);
                    privilegeLine.setVisibility(View.VISIBLE);
                } else if (!couponMessage.getDiscountInfo().hasPrivilege() && !couponMessage.getDiscountInfo().hasCoupons()) {
                    //如果都没有，特惠和折扣券之间无线条
                    memberLine.setVisibility(View.GONE);
                    privilegeLine.setVisibility(View.GONE);
                } else {
                    //有一个，填写另一个之间需要有线条
                    memberLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_leave_message://跳转去有关备注信息页
                // The editor opens with the confirmed remark, or with the text left over from a
                // cancelled edit when no remark is set.
                String defaultRemark = couponMessage.getOrderInfo().getDefaultRemark();
                Intent intent = LeaveMessageActivity.newIntent(TextUtils.isEmpty(remark) ? tempRemark : remark, defaultRemark, entId);
                startActivityForResult(intent, REQUEST_CODE_LEAVE_MESSAGE);
                break;
            case R.id.bt_commit_order://提交订单
                // For union payment the pay way popup is skipped and the order is submitted
                // directly with pay way 1007.
                if (isUnion) {
                    commitOrder(1007);
                } else {
                    // Several pay ways open a chooser whose callback submits with the picked way.
                    // A single way is used directly by its index. A null or empty list only shows
                    // a failure toast.
                    if (payWays != null && payWays.size() > 1) {
                        //多个支付方式
                        ChoicePayWayPopupWindow popupWindow = new ChoicePayWayPopupWindow(CommitOrderActivity.this, mPayPrice, payWays, isUnion, new ChoicePayWayPopupWindow.PayWaySelectedListener() {

                            @Override
                            public void onPayWaySelected(int payWay) {
                                commitOrder(payWay);
                            }
                        });
                        popupWindow.showPopupWindow(commitBtn);
                    } else if (payWays != null && payWays.size() == 1) {
                        //只有一种支付方式
                        commitOrder(payWays.get(0).getIndex());
                    } else {
                        ToastUtil.showToast("提交订单失败！");
                    }

                }

                break;
            case R.id.tv_back:
            case R.id.back:
                showCancelChangeDialog();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.cb_privilege, R.id.cb_member, R.id.cb_coupon})
    void onCkbChecked(View view) {
        // The three boxes act as one radio group: tapping one clears the other two. The tapped
        // box's new checked state then sets privilegeType and the discount, and unchecking it
        // leaves no discount.
        int discount = 0;
        switch (view.getId()) {
            case R.id.cb_privilege://选中特惠
                memberCkb.setChecked(false);
                couponCkb.setChecked(false);
                if (privilegeCkb.isChecked()) {
                    privilegeType = 2;
                    discount = privilegeDiscount;
                } else {
                    privilegeType = 0;
                    discount = 0;
                }
                break;
            case R.id.cb_coupon:
                memberCkb.setChecked(false);
                privilegeCkb.setChecked(false);
                if (couponCkb.isChecked()) {
                    privilegeType = 1;
                    discount = couponDiscount;
                } else {
                    privilegeType = 0;
                    discount = 0;
                }
                break;
            case R.id.cb_member:
                privilegeCkb.setChecked(false);
                couponCkb.setChecked(false);
                if (memberCkb.isChecked()) {
                    privilegeType = 3;
                    discount = memberDiscount;
                } else {
                    privilegeType = 0;
                    discount = 0;
                }
                break;
            default:
                break;
        }
        // The condition reduces to totalPrice < discount. For example, a total of 3000 with a
        // discount of 500 gives 2500, while a discount of 3000 or 3500 gives 0. setCommitBtn then
        // adds any merged unpaid amount.
        int price = (totalPrice <= discount && totalPrice != discount) ? 0 : totalPrice - discount;
        setCommitBtn(price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. ButterKnife must bind before the views are used, the presenters
        // must exist before getIntentData and loadData, and orderId must be read before loadData
        // sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        StatusBarUtils.setStatusBarColor(this.getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        register();
        viewHelper = new AbsViewHelper(this, coverHintLay);
        viewHelper.setOrderStatusListener(this);
        manager = ShoppingCarManager.getShoppingCarManager();
        commitOrderPresenter = new CommitOrderPresenter(this);
        getCouponsPresenter = new GetCouponsMessagePresenter(this);
        getPayWayPresenter = new GetPayWayPresenter(this);
        changePricePresenter = new MemberChangePricePresenter(this);
        getReturnCouponRulePresenter = new GetReturnCouponRulePresenter(this);
        getIntentData();
        initView();
        loadData();
        // The quick pay service is bound here for the union payment flow, and onDestroy unbinds it
        // when the service reference is set.
        ServiceManager.getInstance().bindQuickPayService(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A union pay id is stored in App when pay way 10072 or 10071 is launched. Whenever this
        // screen resumes with one pending, the payment result is queried; payError and
        // getPayResultError clear the id afterwards.
        String qq = App.getUnionALiPayId();
        if (qq != "" && qq != null && !qq.isEmpty()) {
            presenter = new GetPayResultPresenter(this);
            LogUtils.e("orderId  :" + orderId + "entId    :" + entId);
            presenter.getPayResult(App.getUnionALiPayId());
        }

    }

    private void register() {
        receiver = new SetMemberDiscountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SetMemberDiscountReceiver.ACTION);
        // The receiver is registered with a permission string, so only senders holding that
        // permission can deliver the change-price action.
        this.registerReceiver(receiver, intentFilter, "com.valmezo.nncc.permission.BROADCAST", null);
    }

    /**
     * The only input this screen takes is the order id; everything else is loaded from the server.
     */
    public static Intent newIntent(String orderId) {
        Intent intent = new Intent(App.getInstance(), CommitOrderActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        return intent;
    }

    public void getIntentData() {
        if (getIntent().hasExtra(ORDER_ID)) {
            orderId = getIntent().getStringExtra(ORDER_ID);
        }
    }

    private void initView() {
        tv_title.setText(getString(R.string.commit_order));
        // Html.fromHtml is used here only to underline the back label.
        backBtn.setText(Html.fromHtml("<u>返回</u>"));
    }

    /**
     * 获取返券规则
     */
    private void initData() {
        // Called only from initDataFinished. The rule arrives in onGetRuleInfo, which redraws the
        // submit button with the return-coupon hint.
        getReturnCouponRulePresenter.getRule(entId, orderId);
    }

    private void loadData() {
        // Entry point of the loading chain, and also the retry action of the error view in
        // onClickButton. The content stays hidden until initDataFinished shows it.
        dataScrollView.setVisibility(View.GONE);
        viewHelper.setLoadingView();
        getCouponsPresenter.getCouponsMessage(orderId);
    }

    /**
     * Takes the amount after the discount and adds the merged unpaid amount when there is one. For
     * example, 2500 with entAddDish 800 shows 3300. The return-coupon hint is evaluated on that
     * sum plus the rule's own money, and only once the rule has loaded.
     */
    private void setCommitBtn(int price) {
        String showP;
        //有可能有合并支付的钱，如之前有一单被合并购买，那么此时的支付金额就是 price+entAddDish了
        if (entAddDish > 0) {
            price += entAddDish;
        }
        mPayPrice = PriceFormatUtil.formatPrice3(price);
        showP = "¥ " + mPayPrice + " 立即下单";
        commitBtn.setText(showP);
        if (mReturnCouponRule != null) {
            List<ReturnCouponRule> rules = mReturnCouponRule.getReturnCouponRule();
            int money = mReturnCouponRule.getIntMoney();
            String showReturnCouponInfo = OrderAboutUtils.getReturnCouponsInfoNoBracket(rules, price + money);
            if (TextUtils.isEmpty(showReturnCouponInfo)) {
                returnCouponsLay.setVisibility(View.GONE);
            } else {
                returnCouponsLay.setVisibility(View.VISIBLE);
                returnCouponsTv.setText("支付成功后将获得" + showReturnCouponInfo);
            }
        }

    }

    /**
     * Returns the discount of the checked box, testing the special offer, then member, then
     * coupon, and returns 0 when none is checked.
     */
    private int getDiscountPrice() {
        int discount = 0;
        if (privilegeCkb.isChecked()) {
            discount = privilegeDiscount;
        } else if (memberCkb.isChecked()) {
            discount = memberDiscount;
        } else if (couponCkb.isChecked()) {
            discount = couponDiscount;
        }
        return discount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // The unbind runs only when the service reference was set, which is guarded here.
        if (ServiceManager.getInstance().mUmsQuickPayService != null)
            ServiceManager.getInstance().unbindQuickPayService(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check in the remark and coupon branches, so those callers
        // are expected to always return an Intent.
        switch (requestCode) {
            case REQUEST_CODE_LEAVE_MESSAGE: {//跳转备注信息
                               /*
                                * 从跳转页面回来，接到需要的值
                                * resultCode为OK才保存，为CANCEL时只暂存备注信息
                                */
                if (resultCode == RESULT_OK) {
                    // On a confirmed edit an empty message restores the placeholder text and also
                    // clears the saved remark.
                    String message = data.getStringExtra("return_message");
                    if (!TextUtils.isEmpty(message)) {
                        tv_leave_message.setText(message);
                    } else {
                        tv_leave_message.setText("口味、偏好等");
                    }
                    remark = message;
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled edit keeps the text only in tempRemark, so it is neither
                    // submitted nor saved.
                    tempRemark = data.getStringExtra("return_message");
                }
            }
            break;
            case REQUEST_CODE_CHANGE_COUPONS: {//跳转优惠券选择页面
                // A custom result code marks a confirmed choice. showCoupons may then uncheck the
                // coupon box itself when the new selection has no coupon info.
                if (resultCode == ChooseCouponsActivity.RESULT_CODE_CONFRIM) {//选择了优惠券后回传回来的coupons
                    mCoupons = data.getParcelableExtra("COUPONSLIST");
                    showCoupons(mCoupons);
                    if (couponCkb.isChecked()) {//如果优惠券点勾选了，则价格有变化 重新设置一下
                        // The price is redrawn only when the coupon box is still checked. For
                        // example, a total of 2000 with a coupon worth 2500 shows 0 plus any
                        // merged amount.
                        int price = totalPrice > couponDiscount ? totalPrice - couponDiscount : 0;

                        setCommitBtn(price);
                    }
                }
            }
            break;
            case BEST_PAY_REQUEST_CODE:
                // The result is mapped as OK to 1, CANCELED to -2 and anything else to -1, then
                // forwarded with pay way 2 and the request sequence saved in commitSuccess.
                int payResult = -1;
                if (resultCode == RESULT_OK) {
                    payResult = 1;
                } else if (resultCode == RESULT_CANCELED) {
                    payResult = -2;
                }
                Intent i = new Intent(this, WXPayEntryActivity.class);
                i.putExtra("pay_way", 2);
                i.putExtra("pay_result", payResult);
                i.putExtra("pay_id", mBestPayOrderId);
                startActivity(i);
                break;
            case UNION_PAY_REQUEST_CODE:
                // The default is -2, so every result other than OK is reported as -2. The pay id
                // is the merOrderId set when pay way 1007 was started.
                int unionPayResult = -2;
                if (resultCode == RESULT_OK) {
                    unionPayResult = 1;
                } else if (resultCode == RESULT_CANCELED) {
                    unionPayResult = -2;
                }
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("pay_way", 1007);
                intent.putExtra("pay_result", unionPayResult);
                intent.putExtra("pay_id", merOrderId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Runs once the coupon message and the pay ways have both arrived. It fills totals, desk,
     * remark and the three discount rows, then pre-selects a discount.
     */
    private void configViews(CouponsMessageInfo info) {
        dataScrollView.setVisibility(View.VISIBLE);
        OrderInfo orderInfo = info.getOrderInfo();
        String dishNum = orderInfo.getDishAndStapleNum();
        String showSumPrice = orderInfo.getStringSumPrice();
        totalPrice = orderInfo.getSumMoney();
        payAmount = orderInfo.getPayAmount();
        grantStatus = orderInfo.getGrantStatus();
        remark = orderInfo.getRemark();
        // A pay amount above the order sum means an earlier unpaid amount has been merged. For
        // example, payAmount 5000 and sum 3500 give entAddDish 1500 and show the merge notice.
        if (payAmount > totalPrice) {
            entAddDish = payAmount - totalPrice;
            mergePayLay.setVisibility(View.VISIBLE);
            String showEntAddDish = PriceFormatUtil.formatPrice3(entAddDish);
            mergePayTxt.setText("您之前有" + showEntAddDish + "元未支付，已合并，请您一起支付");
        } else {
            mergePayLay.setVisibility(View.GONE);
        }
        tv_total_pay.setText(showSumPrice);
        // The button first shows the undiscounted total. setDefaultSelected below and
        // onGetRuleInfo later replace it.
        setCommitBtn(totalPrice);
        deskNum = orderInfo.getDeskInfo();
        // When the order carries no desk text, it falls back to the shopping car manager's desk.
        // Only this path sets deskNo, which commitOrder submits.
        if (TextUtils.isEmpty(deskNum)) {
            if (manager == null) {
                manager = ShoppingCarManager.getShoppingCarManager();
            }
            if (manager.getDeskInfo() != null) {
                deskNum = manager.getDeskInfo().getShowDeskInfo();
                deskNo = manager.getDeskInfo().getDeskId();
            }
        }
        entId = orderInfo.getEntId();
        setDeskView(deskNum);
        tv_total_dish_num.setText(dishNum);
        DiscountInfo discountInfo = info.getDiscountInfo();
        Coupons coupons = discountInfo.getCoupons();
        Privilege privilege = discountInfo.getPrivileges();
        // This must be set before showCoupons and showMember run, because both read it to disable
        // their rows.
        specialIsShare = discountInfo.getSpecialIsShare();

        //商品是特惠时，显示出不共享其他优惠的提示语
        if (specialIsShare) {
            tv_special_no_share.setVisibility(View.GONE);
        } else {
            tv_special_no_share.setVisibility(View.VISIBLE);
        }

        // The rows are built before setDefaultSelected because building them sets the can-use
        // flags that the default selection checks.
        if (discountInfo.hasCoupons()) {
            showCoupons(coupons);
        } else {
            couponLay.setVisibility(View.GONE);
        }
        if (discountInfo.hasPrivilege()) {
            showPrivilege(privilege);
        } else {
            privilegeLay.setVisibility(View.GONE);
            privilegeLine.setVisibility(View.GONE);
        }
        //优惠条目中显示会员
        if (discountInfo.hasMember()) {
            showMember();
        } else {
            // With no member entry in the discount info, the member privilege remembered by the
            // shopping car manager is shown instead, as a row that cannot be selected.
            if (TextUtils.isEmpty(manager.getCurrentMemberPrivilegeInfo(manager.getMemberLevelsSettingInfo()))) {
                membersLay.setVisibility(View.GONE);
                memberLine.setVisibility(View.GONE);
            } else {
                //是会员，则会员名称显示为之前申请成功返回的会员，会员状态为成功时的显示
                memberInfoTxt.setText(manager.getCurrentMemberPrivilegeInfo(manager.getMemberLevelsSettingInfo()));
                setCannotChooseVipView();
                membersLay.setVisibility(View.VISIBLE);
                memberLine.setVisibility(View.VISIBLE);
            }
        }
        //默认选中优惠类型
        setDefaultSelected(discountInfo);
        if (!TextUtils.isEmpty(remark)) {
            tv_leave_message.setText(remark);
        } else {
            tv_leave_message.setText("口味、偏好等");
        }
    }

    //按订单的优惠类型默认选中优惠方式
    private void setDefaultSelected(DiscountInfo discountInfo) {

        // The server's type uses the same codes as privilegeType. setChecked does not fire the
        // click binding, so onCkbChecked is called directly to update privilegeType and the
        // button.
        int orderPrivilegeType = discountInfo.getOrderPrivilegeType();

        if (orderPrivilegeType == 1) {
            if (couponsCanUse) {//当优惠券可用时，把复选框选中
                if (!couponCkb.isChecked()) {
                    couponCkb.setChecked(true);
                }
                onCkbChecked(couponCkb);
            }
        } else if (orderPrivilegeType == 2) {
            if (privilegeCanUse) {//当特惠可用时，把复选框选中
                if (!privilegeCkb.isChecked()) {
                    privilegeCkb.setChecked(true);
                }
                onCkbChecked(privilegeCkb);
            }
        } else if (orderPrivilegeType == 3) {
            if (membersCanUse) {//当会员可用时，把复选框选中
                if (!memberCkb.isChecked()) {
                    memberCkb.setChecked(true);
                }
                onCkbChecked(memberCkb);
            }
        } else {
            //都不是，按优先级  会员>特惠

            if (discountInfo.hasMemberData()) {
                //有会员信息，选择会员
                if (!memberCkb.isChecked()) {
                    memberCkb.setChecked(true);
                }
                onCkbChecked(memberCkb);
            } else if (privilegeCanUse) {
                //特惠可用，选择特惠
                if (!privilegeCkb.isChecked()) {
                    privilegeCkb.setChecked(true);
                }
                onCkbChecked(privilegeCkb);
            }

        }
    }

    /**
     * 设置桌位信息
     */
    private void setDeskView(String deskNum) {
        if (TextUtils.isEmpty(deskNum)) {
            tv_desk_num.setVisibility(View.GONE);
        } else {
            tv_desk_num.setVisibility(View.VISIBLE);
            tv_desk_num.setText("您所在的桌位：" + deskNum);
        }

    }

    /**
     * Also runs for the chooser's result. The integer discount goes into the field, while the
     * formatted text sits in a local with the same name.
     */
    private void showCoupons(Coupons coupons) {
        if (allCouponsLay.getVisibility() != View.VISIBLE) {
            allCouponsLay.setVisibility(View.VISIBLE);
        }
        if (couponLay.getVisibility() != View.VISIBLE) {
            couponLay.setVisibility(View.VISIBLE);
        }
        mCoupons = coupons;
        couponDiscount = coupons.getDiscount();
        String couponInfo = coupons.getCouponsInfo();
        String couponDiscount = coupons.getStringDiscount();
        // There are three states. With no enabled coupons the row is greyed out. With enabled
        // coupons but no coupon info the row is disabled and unchecked. Otherwise the box can be
        // checked and shows the discount.
        if (!coupons.hasEnableCoupons()) {//没有能用的优惠券时
            couponImg.setImageResource(R.mipmap.icon_coupons_disable);
            couponInfoTxt.setText("代金券/折扣券  ");
            couponDiscountTxt.setText("");
            couponsCanUse = false;
            couponCkb.setClickable(false);
            couponCkb.setBackgroundResource(R.mipmap.no_enable_check);
        } else {//有能用的优惠券时
            couponImg.setImageResource(R.mipmap.icon_coupons_enable);
            if (TextUtils.isEmpty(couponInfo)) {
                couponInfoTxt.setText("请选择优惠券  ");
                couponDiscountTxt.setText("");
                couponsCanUse = false;
                couponCkb.setClickable(false);
                couponCkb.setBackgroundResource(R.mipmap.no_enable_check);
                // Unchecking runs onCkbChecked so that privilegeType drops to 0 and the button
                // price is recomputed without the coupon discount.
                if (couponCkb.isChecked()) {//取消选中优惠券

                    couponCkb.setChecked(false);
                    onCkbChecked(couponCkb);
                }
            } else {//优惠券可用
                couponsCanUse = true;
                couponCkb.setClickable(true);
                couponCkb.setBackgroundResource(R.drawable.checked_coupon);
                couponInfoTxt.setText(couponInfo + "  ");
                couponDiscountTxt.setText(couponDiscount);
            }
        }
        // When the special offer cannot be shared, this overrides the states above, so the coupon
        // row and the chooser entry become untappable.
        if (!specialIsShare) {//只有特惠时，不能用优惠券
            rl_choose_coupon.setClickable(false);
            couponImg.setImageResource(R.mipmap.icon_coupons_disable);
            couponCkb.setBackgroundResource(R.mipmap.no_enable_check);
            couponInfoTxt.setTextColor(getResources().getColor(R.color.color_black_56));
            couponDiscountTxt.setTextColor(getResources().getColor(R.color.color_black_56));
            couponCkb.setClickable(false);
            if (couponCkb.isChecked()) {//取消选中优惠券
                couponCkb.setChecked(false);
                onCkbChecked(couponCkb);
            }
        }
    }

    private void showPrivilege(Privilege privilege) {
        // It reads couponMessage, so it only works after getCouponsMessage has stored the message.
        DiscountInfo discountInfo = couponMessage.getDiscountInfo();
        Coupons coupons = discountInfo.getCoupons();
        if (allCouponsLay.getVisibility() != View.VISIBLE) {
            allCouponsLay.setVisibility(View.VISIBLE);
        }
        privilegeLay.setVisibility(View.VISIBLE);
        // The separator under this row shows only when a coupon row with enabled coupons follows
        // it.
        if (discountInfo.hasCoupons() && coupons.hasEnableCoupons()) {//如果有优惠券
            privilegeLine.setVisibility(View.VISIBLE);
        }
        String privilegeInfo = privilege.getPrivilegeName();
        String disparityMoneyShow = privilege.getPrivilegePrompt();
        String uncountMoney = privilege.getShowUncountMoney();
        int privilegeType = privilege.getPrivilegeType();
        // The integer discount is stored in the field, and the formatted text in a local of the
        // same name.
        privilegeDiscount = privilege.getDiscount();
        String privilegeDiscount = privilege.getStringDiscount();
        privilegeId = privilege.getPrivilegeId();
        privilegeInfoTxt.setText(privilegeInfo);

        // When the offer cannot be used, its box is cleared and disabled, and the server prompt is
        // shown if present. The offer's type chooses between the two icon sets in both branches.
        if (privilege.cannotUse()) {
            privilegeCanUse = false;
            privilegeCkb.setClickable(false);
            privilegeCkb.setChecked(false);
            privilegeCkb.setBackgroundResource(R.mipmap.no_enable_check);
            privilegeInfoTxt.setTextColor(getResources().getColor(R.color.color_black_56));
            if (privilegeType == 0) {
                privilegeImg.setImageResource(R.mipmap.icon_cash_notuse);
            } else {
                privilegeImg.setImageResource(R.mipmap.icon_minus_notuse);
            }

            if (!TextUtils.isEmpty(disparityMoneyShow)) {

                noPrivilegeTxt.setVisibility(View.VISIBLE);
                noPrivilegeTxt.setText(disparityMoneyShow);
            }
        } else {
            privilegeInfoTxt.setTextColor(getResources().getColor(R.color.color_black_95));
            privilegeDiscountTxt.setText(privilegeDiscount);
            privilegeCkb.setClickable(true);
            privilegeCanUse = true;
            privilegeCkb.setBackgroundResource(R.drawable.checked_coupon);
            if (privilegeType == 0) {
                privilegeImg.setImageResource(R.mipmap.icon_cash_canuse);
            } else {
                privilegeImg.setImageResource(R.mipmap.icon_minus_canuse);
            }
            // For a usable offer, the uncount text is shown beneath when present and the line is
            // hidden otherwise.
            if (!TextUtils.isEmpty(uncountMoney)) {

                noPrivilegeTxt.setVisibility(View.VISIBLE);
                noPrivilegeTxt.setText(uncountMoney);
            } else {
                noPrivilegeTxt.setVisibility(View.GONE);
                noPrivilegeTxt.setText("");
            }
        }
    }

    /**
     * The member row has two sources. Member data already carries a discount; without it,
     * grantStatus decides between waiting, an approved member price, a refusal or the apply
     * button.
     */
    private void showMember() {
        DiscountInfo discountInfo = couponMessage.getDiscountInfo();
        Coupons coupons = discountInfo.getCoupons();
        String memberInfo = discountInfo.getMembersInfoForShow();
        MembersData membersData = discountInfo.getMembersData();
        MembersInfo membersInfo = discountInfo.getMembersInfo();
        if (allCouponsLay.getVisibility() != View.VISIBLE) {
            allCouponsLay.setVisibility(View.VISIBLE);
        }
        membersLay.setVisibility(View.VISIBLE);
        if (discountInfo.hasPrivilege() || (discountInfo.hasCoupons() && coupons.hasEnableCoupons())) {
            memberLine.setVisibility(View.VISIBLE);
        }
        memberInfoTxt.setText(memberInfo);
        if (discountInfo.hasMemberData()) {
            //有会员数据时
            imMemberTxt.setVisibility(View.GONE);
            memberDiscountTxt.setVisibility(View.VISIBLE);
            memberDiscount = membersData.getDiscount();
            memberPrivilegeId = membersData.getPrivilegeId();
            String memberDisCount = PriceFormatUtil.formatPrice3(memberDiscount);
            memberDiscountTxt.setText("¥-" + memberDisCount);
            memberCkb.setVisibility(View.VISIBLE);
            memberCkb.setVisibility(View.VISIBLE);

            //优惠金额不大于0时，不允许点击
            if (discountInfo.getMembersData().getDiscount() > 0) {
                membersCanUse = true;
                memberCkb.setClickable(true);
            } else {
                membersCanUse = false;
                memberCkb.setClickable(false);
            }
        } else {

            membersCanUse = false;
            //没有会员数据时
            if ((grantStatus == Constant.GrantStatus.APPLY_STATUS) || (grantStatus == Constant.GrantStatus.NOT_PROCESS)) {
                //审核中和申请会员都显示为审核中状态
                waitTxt.setVisibility(View.VISIBLE);
                membersCanUse = false;
            } else if (grantStatus == Constant.GrantStatus.AGREE_STATUS) {
                //已经是会员
                if (discountInfo.hasMembersInfo()) {
                    //会员有所优惠时
                    grantPrice = membersInfo.getIntPrice();
                    memberPrivilegeId = membersInfo.getPrivilegeId();
                    String privilegeName = membersInfo.getPrivilegeName();
                    if (!TextUtils.isEmpty(privilegeName)) {
                        memberInfoTxt.setText(privilegeName);
                    }
                    if (grantPrice > 0) {
                        membersCanUse = true;
                        imMemberTxt.setVisibility(View.GONE);
                        memberDiscountTxt.setVisibility(View.VISIBLE);
                        memberCkb.setVisibility(View.VISIBLE);
                        if (grantPrice < totalPrice) {
                            memberDiscount = totalPrice - grantPrice;
                            String memberDisCount = PriceFormatUtil.formatPrice3(memberDiscount);
                            memberDiscountTxt.setText("¥-" + memberDisCount);
                        } else {
                            memberDiscount = 0;
                            String memberDisCount = PriceFormatUtil.formatPrice3(grantPrice);
                            memberDiscountTxt.setText("会员价 ¥" + memberDisCount);
                        }
                    } else {
                        LogUtils.e(TAG, "显示会员数据时 ---》》虽然申请成功了，但没有会员数据  属于异常情况");
                    }
                }
            } else if (grantStatus == Constant.GrantStatus.REFUSE_STATUS) {
                //申请会员返回的是拒绝
                membersCanUse = false;
                if (noMemberTxt.getVisibility() != View.VISIBLE) {
                    noMemberTxt.setVisibility(View.VISIBLE);
                }
                if (membersLay.getVisibility() != View.GONE) {
                    membersLay.setVisibility(View.GONE);
                }
                if (memberLine.getVisibility() != View.GONE) {
                    memberLine.setVisibility(View.GONE);
                }
            } else {
                // Any other status offers the apply button, whose tap starts
                // changePricePresenter.changePrice.
                membersCanUse = false;
                imMemberTxt.setVisibility(View.VISIBLE);
            }

        }
        // When the special offer cannot be shared, this overrides every branch above and disables
        // the member row.
        if (!specialIsShare) {//只有特惠时，不能用会员
            membersCanUse = false;
            setCannotChooseVipView();
        }


    }

    /**
     * 会员不可以用时  显示图片和颜色不一样
     */
    private void setCannotChooseVipView() {
        // Unchecking here uses setChecked, which does not run onCkbChecked, so privilegeType is
        // left as it was.
        memberCkb.setChecked(false);
        memberCkb.setClickable(false);
        iv_vip.setImageResource(R.mipmap.vip_can_not_use);
        memberInfoTxt.setTextColor(getResources().getColor(R.color.color_black_56));
        memberDiscountTxt.setTextColor(getResources().getColor(R.color.color_black_56));
        noMemberTxt.setTextColor(getResources().getColor(R.color.color_black_56));
        imMemberTxt.setBackgroundColor(getResources().getColor(R.color.frame_btn));
        imMemberTxt.setClickable(false);
    }

    /**
     * 提交订单
     */
    private void commitOrder(int payWay) {
        // The locals shadow the privilegeId field, which is why the special offer branch reads
        // this.privilegeId. Only one id is filled: coupon ids for type 1 and a privilege id for
        // types 2 and 3; type 0 sends both empty with no discount.
        String actKeyId = "";
        String privilegeId = "";
        int discount = 0;
        if (privilegeType == 1) { // 优惠券
            actKeyId = mCoupons.makeCouponsIDByCouponsInfo();
            privilegeId = "";
            discount = couponDiscount;
        } else if (privilegeType == 3) {//会员
            privilegeId = memberPrivilegeId;
            actKeyId = "";
            discount = memberDiscount;
        } else if (privilegeType == 2) {//特惠
            privilegeId = this.privilegeId;
            actKeyId = "";
            discount = privilegeDiscount;
        }
        // The same rule as the button, but without the merged unpaid amount. For example, a total
        // of 3000 with a 3200 discount sends 0.
        payPrice = totalPrice > discount ? totalPrice - discount : 0;
        commitOrderPresenter.commitWithPrivilege(orderId, privilegeType, actKeyId, privilegeId, remark, payPrice, deskNo, payWay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same confirmation as the on-screen back views.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelChangeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loading() {
        loadingDialog = new DialogLoading(this);
        loadingDialog.setProgressText("正在提交订单");
        loadingDialog.startProgress();
    }

    @Override
    public void commitComplete() {
        loadingDialog.stopProgress();
    }

    @Override
    public void commitSuccess(CommitOrderResult result) {
        // Before leaving, the remark is saved for this ent, the cart is cleared and the new order
        // id is stored.
        saveMessage();
        LogUtils.i(TAG, "提交订单成功");
        manager.clear();
        /**
         * isPayZero为true表示支付金额为零无需支付  直接到下单成功页面
         */
        boolean isPayZero = result.isPayZero();
        //保存订单号码
        manager.setOrderId(result.getOrderId());
        OrderInfo orderInfo = couponMessage.getOrderInfo();
        // When nothing is left to pay, the pay id is cleared and the user goes straight to the
        // success screen for seat orders, or to the place-order screen with the desk switch status
        // for other orders.
        if (isPayZero) {
            //支付金额为零的时候  不需要去支付  直接跳到下单成功
            App.setPayId("");
            if (orderInfo.isSeat()) {
                startActivity(PaySuccessActivity.newIntent(result.getOrderId(), entId));
            } else {
                String deskSwitch = orderInfo.getDeskSwitchStatus();
                startActivity(PlaceOrderActivity.newIntent(result.getOrderId(), entId, deskSwitch));
            }

        } else {
            // The pay way decides which prepay type result.getPrepayInfo is cast to and which SDK
            // or helper starts the payment.
            int payWay = result.getPayWay();
            App.setPayId(result.getPayId());
            if (payWay == 0) {
                AliPayInfo aliPayInfo = (AliPayInfo) result.getPrepayInfo();
                final String payInfo = aliPayInfo.getPayInfo();
                final String payId = result.getPayId();

                // Alipay's payV2 blocks until the payment ends, so it runs on a new thread. The
                // result map, with the pay id added, is posted back through mHandler to the main
                // thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(CommitOrderActivity.this);

                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(payInfo, true);

                        result.put("guguPayId", payId);
                        Message msg = new Message();
                        msg.what = ALI_SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();


            } else if (payWay == 1) {

                // For WeChat the client must be installed. A missing prepay info opens the order
                // detail instead of paying.
                if (App.getInstance().getWxClient().checkWX()) {
                    PrePayInfo info = (PrePayInfo) result.getPrepayInfo();
                    if (info == null) {
                        startActivity(OrderDetailActivity.newIntent(orderId));
                    } else {
                        App.getInstance().getWxClient().payRequst(info.getPartnerid(), info.getPrepayid(), info.getPackagevalue(), info.getNoncestr(), info.getTimestamp(), info.getSign());
                    }
                } else {
                    ToastUtil.showToast("您还没有安装微信哦！");
                }
            } else if (payWay == 2) {
                // The request sequence is kept for the BEST_PAY_REQUEST_CODE branch of
                // onActivityResult.
                BestPayInfo info = (BestPayInfo) result.getPrepayInfo();
                mBestPayOrderId = info.getORDERREQTRANSEQ();
                PaymentTask paymentTask = new PaymentTask(this);
                paymentTask.pay(BestPayUtil.buildPayParams(info));
            } else if (payWay == 1007) {
                // merOrderId is kept for the UNION_PAY_REQUEST_CODE branch. The pay call itself
                // goes through the permission dispatcher, which runs payOrder only once external
                // storage write access is granted.
                merOrderId = result.getPayId();
                UnionPayMessageInfo payMessageInfo = (UnionPayMessageInfo) result.getPrepayInfo();
                CommitOrderActivityPermissionsDispatcher.payOrderWithCheck(CommitOrderActivity.this, payMessageInfo, result.getPayId());
            } else if (payWay == 10072) {
                // Storing the pay id makes onResume query this payment's result when the screen
                // comes back.
                App.setUnionALiPayId(result.getPayId());
                UnionALPayMessageInfo unionALPayMessageInfo = (UnionALPayMessageInfo) result.getPrepayInfo();
                CommonUtils.unionAliPayOrder(CommitOrderActivity.this, unionALPayMessageInfo.getPayInfo(), result.getPayId());
            } else if (payWay == 10071) {
                // Same as pay way 10072: the stored id makes onResume poll for the result.
                App.setUnionALiPayId(result.getPayId());
                UnionWXPayMessageInfo unionwXPayMessageInfo = (UnionWXPayMessageInfo) result.getPrepayInfo();
                CommonUtils.unionWXPayOrder(CommitOrderActivity.this, unionwXPayMessageInfo.getPayInfo(), result.getPayId());
            } else {
                ToastUtil.showToast("下单失败！");
            }
        }
    }

    @Override
    public void commitError() {
        LogUtils.i(TAG, "提交订单失败");
        ToastUtil.showToast("提交订单失败");
    }

    @Override
    public void getCouponComplete() {
        viewHelper.cancelAnimation();
    }

    @Override
    public void getCouponsMessage(CouponsMessageInfo info) {

        // The page is not shown yet. Storing the message and then requesting pay ways continues
        // the chain, and onGetPayWay finishes it.
        couponMessage = info;
        getPayWayPresenter.getPayWay(info.getOrderInfo().getEntId());
        // Asks, independently of the pay way chain, how many points the order sum earns. A null,
        // empty or "0" answer leaves the points line hidden.
        MemberHttpRequest.getObtainPointByPrice(info.getOrderInfo().getEntId(), LoginInfoUtil.getUserPhone(), "" + info.getOrderInfo().getSumMoney(), new CommonRequestListener<String>() {
            @Override
            public void response(String result) {
                if (!TextUtils.isEmpty(result) && !"0".equals(result)) {
                    ll_return_point.setVisibility(View.VISIBLE);
                    tv_return_point.setText("订单完成后将获得" + result + "积分");
                }
            }
        });
    }

    private void initDataFinished() {
        //优惠信息和支付方式都获取到之后再显示页面
        configViews(couponMessage);
        initData();
        viewHelper.clearViewAndGone();
        dataScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCouponsMessageFailure() {
        // On failure the error view's retry button calls onClickButton, which restarts loadData.
        dataScrollView.setVisibility(View.GONE);
        viewHelper.setDataError();
    }


    @Override
    public void onClickButton(String flag) {
        //自定义错误点击事件  重新加载数据
        loadData();
    }

    /**
     * 显示是否要取消修改会员信息的提示框
     */
    private void showCancelChangeDialog() {
        // While a member price change is in progress or done, leaving needs confirmation.
        // Confirming closes the page and asks the server to cancel the change; otherwise the page
        // just closes.
        if (isChangePrice) {
            String title = "";
            if (isChangeSuccess) {
                title = "服务员已为您修改会员价";
            } else {
                title = "服务员正在为您改价";
            }
            memberChangePriceDialog = new MemberChangePriceDialog(this, title, new MemberChangePriceDialog.OnCancelChangeListener() {
                @Override
                public void onSureClicked() {
                    CommitOrderActivity.this.finish();
                    changePricePresenter.cancelChange(orderId);
                }
            });
            memberChangePriceDialog.show();
        } else {
            this.finish();
        }
    }

    /**
     * 显示商家已经修改会员价弹出框
     */
    private void showChangeSuccessDialog() {
        // Acknowledging this dialog sets isChangePrice, so later back presses ask before leaving.
        memberChangePriceDialog = new MemberChangePriceDialog(this, new MemberChangePriceDialog.OnAlreadyNoticeChangeListener() {
            @Override
            public void onOkClicked() {
                isChangePrice = true;
            }
        });
        memberChangePriceDialog.show();
    }

    /**
     * 保存客户留言信息
     */
    private void saveMessage() {
        // An empty remark is not saved, so the last saved remark for this ent is kept.
        String message = remark;
        if (!TextUtils.isEmpty(message)) {
            LoginInfoUtil.saveLastMessage(entId, message);
        }
    }

    @Override
    public void changeSuccess() {
        // Fired when the member price request succeeds. The new price itself arrives later through
        // SetMemberDiscountReceiver.
        showChangeSuccessDialog();
    }

    @Override
    public void changeError() {

    }

    @Override
    public void cancelSuccess() {

    }

    @Override
    public void cancelError() {

    }


    /**
     * 接收商家改价的广播
     */
    public class SetMemberDiscountReceiver extends BroadcastReceiver {
        /**
         * The action and extra keys a sender must use. The change flag is compared as a string,
         * with "2" for an applied price and "3" for a refused one.
         */
        public static final String ACTION = "action_set_member_discount";
        public static final String EXTRA_ORDER_ID = "ORDER_ID";
        public static final String EXTRA_CHANGE_PRICE = "changePrice";
        public static final String EXTRA_PRIVILEGE_ID = "privilegeId";
        public static final String EXTRA_CHANGE_FLAG = "changeFlag";//用于判断改价与否

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(TAG, "商家给改价了~~~~~~~~~~~操作开始时间" + System.currentTimeMillis());
            String changeFlag = intent.getStringExtra(EXTRA_CHANGE_FLAG);
            // The privilege id and isChangeSuccess are updated before the flag is checked, so this
            // happens for any flag value.
            memberPrivilegeId = intent.getStringExtra(EXTRA_PRIVILEGE_ID);
            isChangeSuccess = true;
            // The extra carries the new member price. For example, a total of 3000 and a price of
            // 2500 give memberDiscount 500; a price at or above the total gives 0 and shows the
            // price instead.
            if ("2".equals(changeFlag)) {
                int discount = intent.getIntExtra(EXTRA_CHANGE_PRICE, 0);
                LogUtils.e(TAG, "商家给改价了~~~~~~~~~~~金额为" + discount);
                LogUtils.e(TAG, "商家给改价了~~~~~~~~~~~memberPrivilegeId" + memberPrivilegeId);
                //是会员，并且改价了
                if (memberDiscountTxt.getVisibility() != View.VISIBLE) {
                    memberDiscountTxt.setVisibility(View.VISIBLE);
                }
                if (waitTxt.getVisibility() != View.GONE) {
                    waitTxt.setVisibility(View.GONE);
                }

                if (totalPrice > discount) {
                    memberDiscount = totalPrice - discount;
                    String stringDiscount = PriceFormatUtil.formatPrice3(memberDiscount);
                    memberDiscountTxt.setText("¥-" + stringDiscount);
                } else {
                    memberDiscount = 0;
                    String stringDiscount = PriceFormatUtil.formatPrice3(discount);
                    memberDiscountTxt.setText("会员价 ¥" + stringDiscount);
                }
                // The member discount is selected through onCkbChecked, and the other rows are
                // hidden. The use-other entry comes back if coupons or a privilege exist; tapping
                // it restores those rows.
                memberCkb.setVisibility(View.VISIBLE);
                if (!memberCkb.isChecked()) {
                    memberCkb.setChecked(true);
                }
                onCkbChecked(memberCkb);
                privilegeLay.setVisibility(View.GONE);
                couponLay.setVisibility(View.GONE);
                memberLine.setVisibility(View.GONE);
                privilegeLine.setVisibility(View.GONE);
                //把隐藏的“使用其他优惠”显示出来
                if (couponMessage.getDiscountInfo().hasCoupons() || couponMessage.getDiscountInfo().hasPrivilege()) {
                    useOtherPrivilegeLay.setVisibility(View.VISIBLE);
                }

            } else if ("3".equals(changeFlag)) {
                // A refused change ends the pending state, so back presses no longer confirm, and
                // the member row is hidden.
                isChangePrice = false;
                //失败的话显示非会员
                if (noMemberTxt.getVisibility() != View.VISIBLE) {
                    noMemberTxt.setVisibility(View.VISIBLE);
                }
                if (membersLay.getVisibility() != View.GONE) {
                    membersLay.setVisibility(View.GONE);
                }
                if (memberLine.getVisibility() != View.GONE) {
                    memberLine.setVisibility(View.GONE);
                }

            }
            showDataLay.postInvalidate();
            LogUtils.e(TAG, "商家给改价了~~~~~~~~~~~操作结束时间" + System.currentTimeMillis());
        }
    }


    /**
     * 获取返券规则后重新设置下单按钮
     */
    @Override
    public void onGetRuleInfo(GetReturnCouponRuleResult result) {
        // The condition means totalPrice >= discount. For example, a total of 3000 with a checked
        // 500 discount shows 2500, while a discount of 3500 shows 0. The redraw now includes the
        // return-coupon hint.
        mReturnCouponRule = result;
        int discount = getDiscountPrice();
        int showPrice = totalPrice > discount || (totalPrice == discount) ? totalPrice - discount : 0;
        setCommitBtn(showPrice);
    }

    @Override
    public void onGetPayWay(List<PayWayInfo> payWays) {//支付方式
        // Union payment is chosen when any pay way is named UMS_PAY or has index 3; the submit
        // button then skips the chooser. This completes the loading chain.
        this.payWays = payWays;
        for (PayWayInfo payWayInfo : payWays) {
            if ("UMS_PAY".equals(payWayInfo.getName()) || payWayInfo.getIndex() == 3) {
                isUnion = true;
                break;
            }
        }
        initDataFinished();
    }

    @Override
    public void onGetRuleFailure() {

    }

    /*------------------------------------银联代码start----------------------------------------*/
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void payOrder(UnionPayMessageInfo unionPayMessageInfo, String payId) {
        // Runs only through the permission dispatcher called in commitSuccess, once write access
        // to external storage is granted.
        CommonUtils.payOrder(CommitOrderActivity.this, unionPayMessageInfo, payId);
    }
    /*-------------------------------------------------------------------------------*/

    /*------------------------------------支付宝代码start----------------------------------------*/
    private static final int ALI_SDK_PAY_FLAG = 999;

    /**
     * 支付宝返回付款结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only Alipay results posted by the payment thread in commitSuccess reach this
            // handler; other message codes are ignored.
            switch (msg.what) {

                case ALI_SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    // The pay id was added to the SDK's result map before posting, because the map
                    // is the only object passed to the handler.
                    String payId = payResult.get("guguPayId");

                    // A missing or non-numeric resultStatus leaves -1, which is forwarded as the
                    // result with pay way 0.
                    int payResultStatus = -1;
                    try {
                        payResultStatus = Integer.valueOf(payResult.get("resultStatus"));
                    } catch (Exception e) {

                    }
                    Intent i = new Intent(CommitOrderActivity.this, WXPayEntryActivity.class);
                    i.putExtra("pay_way", 0);
                    i.putExtra("pay_result", payResultStatus);
                    i.putExtra("pay_id", payId);
                    startActivity(i);
                }
                break;
                default:
                    break;
            }
        }
    };

    /*------------------------------------支付宝代码end----------------------------------------*/
    private boolean isUnion = false;
    /**
     * Set from the pay id when pay way 1007 starts, and forwarded by the UNION_PAY_REQUEST_CODE
     * branch of onActivityResult.
     */
    private String merOrderId;

    @Override
    public void paySuccess(PayResult payResult) {
        // Reports the server's pay status under pay way 10072, whichever union way stored the
        // pending id.
        Intent i = new Intent(this, WXPayEntryActivity.class);
        i.putExtra("pay_way", 10072);
        i.putExtra("pay_result", payResult.getPayResult().getPayStatus());
        i.putExtra("pay_id", App.getUnionALiPayId());
        startActivity(i);

    }

    @Override
    public void payError(PayResult payResult) {
        // The id is read before it is cleared so it can still be forwarded, and clearing it stops
        // onResume from polling again.
        String payId = App.getUnionALiPayId();
        App.setUnionALiPayId("");
        ToastUtil.showToast("支付失败");

        Intent i = new Intent(this, WXPayEntryActivity.class);
        i.putExtra("pay_way", 10072);
        i.putExtra("pay_result", -2);
        i.putExtra("pay_id", payId);
        startActivity(i);
    }

    @Override
    public void getPayResultError() {
        // Clearing the id stops further polling on later resumes.
        App.setUnionALiPayId("");
    }

    /**
     * Called when the storage request for union payment is denied; the payment is not started.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestAgain() {
        ToastUtil.showToast("申请权限失败");
    }

    /**
     * Shows the rationale dialog and passes the pending request so the user can go on with the
     * permission request.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.storage_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(this, request, false, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    /**
     * After a permanent denial the dialog is configured for its settings option instead of a
     * retry, since no request object is passed.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.storage_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(this, null, true, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    /**
     * Forwards the permission result to the dispatcher, which then runs payOrder or one of the
     * denial handlers above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommitOrderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
