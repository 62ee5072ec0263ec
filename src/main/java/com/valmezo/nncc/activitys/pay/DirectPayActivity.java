/*
 * Runs an in-store checkout screen where the customer types an amount on a custom numeric keypad,
 * optionally adds an amount excluded from offers, and picks either the store offer or their own
 * coupons before paying. onCreate reads the store from the Intent and starts three asynchronous
 * loads: the store offers (presenter), the user's coupons (HttpRequest) and the return-coupon
 * rules. Each key press goes through pressNumber, which edits whichever field selectInput points
 * at, requests the user's coupons again for the new amount, and then runs setView and checkRealPay
 * to redraw the payable amount, points and return coupons. surePay opens a pay-way chooser or asks
 * the presenter to create the order. createVirtualSuccess then hands the result to the SDK for the
 * returned pay way, and onActivityResult or mHandler forwards the outcome to WXPayEntryActivity.
 */
package com.valmezo.nncc.activitys.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bestpay.app.PaymentTask;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.order.ChooseCouponsActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponDetail;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.bean.order.returncouponrule.GetReturnCouponRuleResult;
import com.valmezo.nncc.bean.order.returncouponrule.ReturnCouponRule;
import com.valmezo.nncc.bean.pay.AliPayInfo;
import com.valmezo.nncc.bean.pay.BestPayInfo;
import com.valmezo.nncc.bean.pay.ChoicePayWayInfo;
import com.valmezo.nncc.bean.pay.DirectPayEntPrivilege;
import com.valmezo.nncc.bean.pay.DirectPayInfoResult;
import com.valmezo.nncc.bean.pay.DirectPayPrivilegeResult;
import com.valmezo.nncc.bean.pay.PayWayInfo;
import com.valmezo.nncc.bean.pay.PrePayInfo;
import com.valmezo.nncc.bean.pay.UnionPayMessageInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.AbsTextWatcher;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.HttpRequest;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.presenter.IDirectPayPresenter;
import com.valmezo.nncc.presenter.IGetReturnCouponRulePresenter;
import com.valmezo.nncc.presenter.impl.DirectPayPresenter;
import com.valmezo.nncc.presenter.impl.GetReturnCouponRulePresenter;
import com.valmezo.nncc.presenter.view.IDirectPayView;
import com.valmezo.nncc.presenter.view.IGetReturnCouponRuleView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.service.ServiceManager;
import com.valmezo.nncc.utils.BestPayUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.OrderAboutUtils;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;
import com.valmezo.nncc.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the view for two presenters: IDirectPayView receives the store offers and the created
 * order, and IGetReturnCouponRuleView receives the rules for coupons granted after payment.
 */
public class DirectPayActivity extends BaseActivity implements IDirectPayView, IGetReturnCouponRuleView {
    /**
     * The four ENT_* strings are the Intent extra keys, written by newIntent and read back by
     * getIntentData, so each key must stay the same in both places.
     */
    private static final String ENT_ID = "entId";
    private static final String ENT_NAME = "entName";
    private static final String ENT_LOGO = "entLogo";
    private static final String ENT_IS_TELECOM = "entIsTelecomC";
    /**
     * The what value that tags the Alipay result message posted from the payment thread to
     * mHandler.
     */
    private static final int ALI_SDK_PAY_FLAG = 0x3e7;

    /* 标题栏 */
    @BindView(R.id.tv_title)
    TextView titleTxt;//标题

    /* 商户信息 */
    @BindView(R.id.iv_ent_logo)
    ImageView entLogoImg;
    @BindView(R.id.tv_ent_name)
    TextView entNameTxt;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_cover)
    LinearLayout coverLay;
    @BindView(R.id.ll_data)
    LinearLayout dataLay;



    /* 键盘区 */
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.ll_keyboard_price)
    LinearLayout keyboardPriceLay;
    @BindView(R.id.tl_keyboard)
    TableLayout keyboardTabLay;
    @BindView(R.id.rl_keyboard_delete)
    RelativeLayout rlKeyboardDelete;
    @BindView(R.id.ll_keyboard_price_bottom)
    LinearLayout keyboardPriceBottomLay;
    @BindView(R.id.tv_keyboard_price_bottom)
    TextView priceKeyboardBottomTxt;
    @BindView(R.id.tv_keyboard_one)
    TextView tvKeyboardOne;
    @BindView(R.id.tv_keyboard_two)
    TextView tvKeyboardTwo;
    @BindView(R.id.tv_keyboard_price)
    TextView tvKeyboardPrice;//应付金额
    @BindView(R.id.tv_keyboard_three)
    TextView tvKeyboardThree;
    @BindView(R.id.tv_keyboard_four)
    TextView tvKeyboardFour;
    @BindView(R.id.tv_keyboard_five)
    TextView tvKeyboardFive;
    @BindView(R.id.tv_keyboard_six)
    TextView tvKeyboardSix;
    @BindView(R.id.tv_keyboard_seven)
    TextView tvKeyboardSeven;
    @BindView(R.id.tv_keyboard_eight)
    TextView tvKeyboardEight;
    @BindView(R.id.tv_keyboard_nine)
    TextView tvKeyboardNine;
    @BindView(R.id.tv_keyboard_zero)
    TextView tvKeyboardZero;
    @BindView(R.id.rl_keyboard_point)
    RelativeLayout rlKeyboardPoint;
    @BindView(R.id.rl_keyboard_retract)
    RelativeLayout rlKeyboardRetract;


    /* 输入区 */
    @BindView(R.id.tv_hint_input)
    TextView hintInputTxt;
    @BindView(R.id.ll_input_price)
    LinearLayout inputPriceLLay;
    @BindView(R.id.tv_input_cash)
    EditText inputCashTv;
    @BindView(R.id.tv_ren_min_bi)
    TextView tv_renminbi;
    @BindView(R.id.tv_ren_min_bi_no_pri)
    TextView tv_ren_min_bi_no_pri;
    @BindView(R.id.rl_keyboard_pay)
    TextView rlKeyboardPay;//支付按钮

    /* 优惠区 */
    @BindView(R.id.cb_privilege)//顾客优惠的选择框
            CheckBox privilegeCkb;
    @BindView(R.id.ll_privilege)
    LinearLayout privilegeLay;//顾客优惠列表
    @BindView(R.id.rl_privilege)
    RelativeLayout rlPrivilege;//顾客优惠打折最大项
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_privilege_discount)
    TextView privilegeDiscountTxt; //显示顾客优惠的打折钱数
    @BindView(R.id.tv_privilege)
    TextView privilegeTxt;//显示顾客优惠信息文字描述的


    @BindView(R.id.tv_coupon)
    TextView tvCoupon; //显示用户优惠券信息的
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;//用户优惠
    @BindView(R.id.rl_choose_coupon)
    LinearLayout rlChooseCoupon;//显示用户优惠信息列表
    @BindView(R.id.tv_coupon_discount)
    TextView tvCouponDiscount;//显示用户优惠打折的钱数
    @BindView(R.id.cb_coupon)
    CheckBox cbCoupon;//点击后使用用户优惠


    @BindView(R.id.iv_coupon)
    ImageView imgCoupon;//用户优惠的图标

    @BindView(R.id.ll_no_privilege)
    LinearLayout noJoinPrivilegeLay; //输入不享受顾客优惠金额列表

    @BindView(R.id.cb_no_privilege)
    CheckBox noJoinPrivilegeChb;//输入不享受优惠的选择框

    @BindView(R.id.ll_no_privilege_hint)
    LinearLayout noJoinLay;//输入不享受优惠的列表

    @BindView(R.id.tv_hint_input_no)
    TextView noJoinPrivilegeHint;//不享受优惠的提示文字
    @BindView(R.id.ll_input_price_no)
    LinearLayout noJoinInputLay;//输入不享受优惠显示金额
    @BindView(R.id.ll_input_no_privilege)
    LinearLayout noJoinPrivilegeInputLay;
    @BindView(R.id.et_input_no_privilege)//不享受优惠的输入框
            EditText noJoinInputPrivilegeEdt;
    @BindView(R.id.ll_return_coupons_bottom)
    LinearLayout returnCouponsBottomLay;

    /* 支付按钮区 */
    @BindView(R.id.ll_return_coupons)
    LinearLayout returnCouponsLay;//返金额区域
    @BindView(R.id.tv_return_coupons)
    TextView returnCouponsTv;
    @BindView(R.id.tv_return_pay_poiont)
    TextView returnPoint;
    @BindView(R.id.tv_return_pay_toppoiont)
    TextView returnPointTop;
    @BindView(R.id.tv_return_coupon) //支付成果后可获得    返优惠卷
            TextView returnCouponTV;

    /**
     * Store id taken from the Intent. It is passed to every request on this page, so getIntentData
     * must run before initView and initData use it.
     */
    private String entId = null;//门店ID
    private String entName = null;//门店name
    private String entLogo = null;//门店logo
    /**
     * Merchant source string from the Intent. The value "2" sends surePay straight to order
     * creation with pay way 1007 and no chooser, and it also picks the mode passed to
     * ChoicePayWayActivity.
     */
    private String entMerChantSource = null;
    private IDirectPayPresenter presenter = null;
    private IGetReturnCouponRulePresenter getReturnCouponRulePresenter = null;
    /**
     * Store offers from getDirectPrivilegeSuccess. setView calls getBestPrivilege on it for the
     * current discountable amount, so setView expects this to be set.
     */
    private DirectPayPrivilegeResult result = null;//门店优惠
    AbsViewHelper helper = null;//加载与出错提示
    private DialogLoading loadingDialog = null;
    public boolean isChange = false;
    private String merOrderId;
    /**
     * Says which EditText the custom keypad edits, either SELECT_CASH or SELECT_NO_PRIVILEGE. It
     * is set by the focus and touch listeners and by onButtonClick, and read by pressNumber.
     */
    private int selectInput = 1;
    private final int SELECT_CASH = 1;
    private final int SELECT_NO_PRIVILEGE = 2;

    private LogInReceiver logInReceiver = null;
    private Coupons mCoupons = null;
    /**
     * Discount of the user's selected coupons, copied from Coupons.getDiscount in showCoupons.
     * getDisCount returns it only when the coupon box is checked and the store offer box is not.
     */
    private int couponDiscount = 0;
    /**
     * Request code checked in onActivityResult to forward the BestPay result. The next constant
     * does the same for union pay.
     */
    public static final int BEST_PAY_REQUEST_CODE = 1000;
    public static final int UNION_PAY_REQUEST_CODE = 1001;//银联支付请求返回
    /**
     * Order sequence id from the BestPay prepay info, kept so the BEST_PAY_REQUEST_CODE branch of
     * onActivityResult can forward it as pay_id.
     */
    private String mBestPayOrderId;
    /**
     * Return-coupon rules from onGetRuleInfo. While this is null, checkRealPay leaves the
     * return-coupon rows as they are.
     */
    private GetReturnCouponRuleResult mReturnCouponRule = null;

    public DirectPayActivity() {
        couponsCanUse = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters: ButterKnife.bind must come before any view access,
        // getIntentData before entId is used, and initObj before initData, because initData uses
        // helper and presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_pay);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);
        // Marks the shared cart manager as being in direct-pay mode and clears its order id before
        // this page creates its own order.
        ShoppingCarManager.getShoppingCarManager().setDirectPay(true);
        ShoppingCarManager.getShoppingCarManager().setOrderId("");
        ButterKnife.bind(this);
        getIntentData();
        registerReceiver();
        initObj();
        initView();
        initData();
        // Binds the quick pay service, which onDestroy unbinds when the service reference is
        // non-null.
        ServiceManager.getInstance().bindQuickPayService(getApplicationContext());
    }

    /**
     * Listens for the login broadcast and calls surePay again, so a payment that needed a login
     * continues after the user signs in.
     */
    private void registerReceiver() {
        logInReceiver = new LogInReceiver();
        logInReceiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() { //登录成功后继续支付
                surePay();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.gugu.receiver.login");
        registerReceiver(logInReceiver, intentFilter);
    }

    /**
     * Creates both presenters with this activity as their view. The error helper covers coverLay,
     * and its button reruns initData to retry every load.
     */
    private void initObj() {
        presenter = new DirectPayPresenter(this);
        getReturnCouponRulePresenter = new GetReturnCouponRulePresenter(this);
        helper = new AbsViewHelper(this, coverLay);
        helper.setOrderStatusListener(new AbsViewHelper.OnOrderStatusListener() {
            @Override
            public void onClickButton(String flag) {
                initData();
            }
        });
    }

    /**
     * Sets up the static header and the offer checkboxes. The currency signs stay INVISIBLE until
     * a digit is typed, and the pay button is not clickable until pressNumber sees a price above
     * zero.
     */
    private void initView() {
        initEditText();

         titleTxt.setText("收银台");
         tv_renminbi.setVisibility(View.INVISIBLE);
         tv_ren_min_bi_no_pri.setVisibility(View.INVISIBLE);

        // 商户名称
        if (!TextUtils.isEmpty(entName)) {
            entNameTxt.setText(entName);
        }

        // 商户头像
        String url;
        if (!TextUtils.isEmpty(entLogo)) {
            url = "http://m.images.example/" + entLogo.replaceAll("\\\\", "/");
        } else {
            url = "http://m.images.example/";
        }
        ImageUtils.loadToImageView(url, entLogoImg, R.mipmap.icon_ent_logo);

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rlKeyboardPay.setClickable(false);
         /*是否开启不享受优惠金额*/
        noJoinPrivilegeChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the no-offer box on shows its input and moves the keypad to it through
                // the focus listener. Turning it off clears the excluded amount, returns focus to
                // the cash field and recomputes the best store offer through setView.
                if (isChecked) {

                    noJoinPrivilegeInputLay.setVisibility(View.VISIBLE);
                    noJoinPrivilegeHint.setVisibility(View.VISIBLE);
                    noJoinInputPrivilegeEdt.requestFocus();

                } else {
                    noJoinPrivilegeInputLay.setVisibility(View.GONE);
                    if (!noJoinInputPrivilegeEdt.getText().equals("")) {
                        noJoinInputPrivilegeEdt.setText("");
                    }
                    tv_ren_min_bi_no_pri.setVisibility(View.INVISIBLE);
                    inputCashTv.requestFocus();
                    setView();
                }
            }
        });
         /*是否点击使用用户优惠*/
        cbCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The user coupon and the store offer can't be used together, so checking one
                // unchecks the other. That uncheck fires the other listener, and both paths end in
                // checkRealPay.
                if (cbCoupon.isChecked()) {
                    privilegeCkb.setChecked(false);
                }
                checkRealPay();

            }
        });
         /*是否点击使用店铺优惠*/
        privilegeCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mirror of the coupon rule: checking the store offer clears the coupon box
                // before the payable amount is recomputed.
                if (privilegeCkb.isChecked()) {
                    cbCoupon.setChecked(false);
                }
                checkRealPay();
            }
        });
         /*点击决定店铺优惠状态*/
        privilegeCkb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a real click records the user's choice in isSelectPrivilege. setView reads
                // it to restore the box when an offer becomes usable again after a price change,
                // which plain setChecked calls made by code do not change.
                boolean isChecked = privilegeCkb.isChecked();
                if (isChecked) {
                    isSelectPrivilege = true;
                } else {
                    isSelectPrivilege = false;
                }
                setView();
            }
        });
        // Draws the payable amount once at start-up. With both fields empty this shows zero.
        checkRealPay();
    }

    //让键盘不用弹出
    @SuppressLint("NewApi")
    private void initEditText() {
        // Focusing either field shows the custom keypad and points selectInput at that field, so
        // later key presses edit the focused one.
        inputCashTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setKeyboardVisible(true);
                    selectInput = SELECT_CASH;
                }
            }
        });

        noJoinInputPrivilegeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setKeyboardVisible(true);
                    selectInput = SELECT_NO_PRIVILEGE;
                }
            }
        });


        // Both text watchers request focus again after every change, so the field that was just
        // edited keeps the keypad target.
        inputCashTv.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                inputCashTv.requestFocus();

            }
        });

        noJoinInputPrivilegeEdt.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                noJoinInputPrivilegeEdt.requestFocus();

            }
        });


        // The touch listeners return false, so the EditText still handles the touch itself and can
        // place the cursor that pressNumber later reads through the selection.
        inputCashTv.setOnTouchListener(new View.OnTouchListener() { //设置输入框的触摸，出现键盘，能弹出键盘
            public boolean onTouch(View v, MotionEvent event) {

                setKeyboardVisible(true);
                selectInput = SELECT_CASH;
                return false;
            }
        });

        noJoinInputPrivilegeEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setKeyboardVisible(true);
                selectInput = SELECT_NO_PRIVILEGE;
                return false;
            }
        });




           /*关键，android版本区分*/
        if (Build.VERSION.SDK_INT <= 10) {
            // On API level 10 and below the fields are given no input type, so the system keyboard
            // does not open.
            noJoinInputPrivilegeEdt.setInputType(InputType.TYPE_NULL);
            inputCashTv.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer versions the soft input is kept hidden for the window, and
            // setShowSoftInputOnFocus(false) is called on both fields through reflection. A lookup
            // or call failure is only printed, and the window flag still applies.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);

                setShowSoftInputOnFocus.invoke(noJoinInputPrivilegeEdt, false);//关闭输入框虚拟键盘
                setShowSoftInputOnFocus.invoke(inputCashTv, false);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }


        // Starts with the cash field focused, which through its focus listener makes the keypad
        // edit the payable amount.
        inputCashTv.requestFocus();

    }

    /**
     * Hides the content behind the loading view, then starts three independent requests. The first
     * success callback that arrives makes llAll visible again, and the retry button reruns all
     * three.
     */
    private void initData() {

        llAll.setVisibility(View.GONE);
        helper.setLoadingView();
        getPrivilegeforUserOnStart();
        presenter.getDirectPrivilege(entId);
        getReturnCouponRulePresenter.getRule(entId, null);
    }

    /**
     * Builds the start Intent with the App instance as context. Each argument goes under its ENT_*
     * key, and merChantSource becomes entMerChantSource.
     */
    public static Intent newIntent(String entId, String entName, String entLogo, String merChantSource) {
        Intent intent = new Intent(App.getInstance(), DirectPayActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(ENT_NAME, entName);
        intent.putExtra(ENT_LOGO, entLogo);
        intent.putExtra(ENT_IS_TELECOM, merChantSource);
        return intent;
    }

    /**
     * Copies each extra only when it is present, so a missing extra leaves its field null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra(ENT_ID)) {
            this.entId = intent.getStringExtra(ENT_ID);
        }
        if (intent.hasExtra(ENT_NAME)) {
            this.entName = intent.getStringExtra(ENT_NAME);
        }
        if (intent.hasExtra(ENT_LOGO)) {
            this.entLogo = intent.getStringExtra(ENT_LOGO);
        }
        if (intent.hasExtra(ENT_IS_TELECOM)) {
            this.entMerChantSource = intent.getStringExtra(ENT_IS_TELECOM);
        }
    }

    /**
     * Handles taps outside the keypad. Tapping the data area hides the full keypad, and tapping an
     * input area selects that field and shows the keypad.
     */
    @OnClick({R.id.ll_data, R.id.rl_choose_coupon, R.id.ll_input_lay, R.id.fl_input_price, R.id.tv_input_cash, R.id.ll_input_no_privilege, R.id
            .et_input_no_privilege, R.id.back})
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_data://点击非键盘区域，收起键盘
                setKeyboardVisible(false);
                break;
            case R.id.rl_choose_coupon://选择优惠券
                // The chooser is given the full price as the pay amount and the price minus the
                // excluded amount as the amount coupons apply to. This reads mCoupons, which one
                // of the coupon requests sets.
                mCoupons.setPayAmount(getPrice());
                Intent chooseCouponIntent = ChooseCouponsActivity.newIntent(entId, getPrice() - getNoPrivilegePrice(), "", mCoupons);
                startActivityForResult(chooseCouponIntent, REQUEST_CODE_CHANGE_COUPONS);
                break;
            case R.id.ll_input_lay://点击输入区域
            case R.id.fl_input_price:
            case R.id.tv_input_cash:
                inputCashTv.requestFocus();
                selectInput = SELECT_CASH;
                setKeyboardVisible(true);
                break;
            case R.id.ll_input_no_privilege://输入不享受优惠金额
            case R.id.et_input_no_privilege:
                noJoinInputPrivilegeEdt.requestFocus();
                selectInput = SELECT_NO_PRIVILEGE;
                setKeyboardVisible(true);
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Remembers whether the user wants the store offer, and starts true so the offer is checked as
     * soon as it becomes usable. The next field holds the best offer setView found for the current
     * amount, and surePay and getDisCount read it.
     */
    private boolean isSelectPrivilege = true;//用户是否选择店铺优惠
    private DirectPayEntPrivilege entPrivilege = null;

    /**
     * Maps each keypad view to a token for pressNumber: a digit, "." or "DEL". Retract only hides
     * the keypad, and pay starts surePay.
     */
    @OnClick({R.id.tv_keyboard_one, R.id.tv_keyboard_two,
            R.id.tv_keyboard_three, R.id.tv_keyboard_four, R.id.tv_keyboard_five,
            R.id.tv_keyboard_six, R.id.tv_keyboard_seven, R.id.tv_keyboard_eight,
            R.id.tv_keyboard_nine, R.id.rl_keyboard_point, R.id.tv_keyboard_zero,
            R.id.rl_keyboard_retract, R.id.rl_keyboard_delete, R.id.rl_keyboard_pay})
    void onKeyBoardClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_keyboard_one:
                pressNumber("1");
                break;
            case R.id.tv_keyboard_two:
                pressNumber("2");
                break;
            case R.id.tv_keyboard_three:
                pressNumber("3");
                break;
            case R.id.tv_keyboard_four:
                pressNumber("4");
                break;
            case R.id.tv_keyboard_five:
                pressNumber("5");
                break;
            case R.id.tv_keyboard_six:
                pressNumber("6");
                break;
            case R.id.tv_keyboard_seven:
                pressNumber("7");
                break;
            case R.id.tv_keyboard_eight:
                pressNumber("8");
                break;
            case R.id.tv_keyboard_nine:
                pressNumber("9");
                break;
            case R.id.rl_keyboard_point:
                pressNumber(".");
                break;
            case R.id.tv_keyboard_zero:
                pressNumber("0");
                break;
            case R.id.rl_keyboard_retract:
                setKeyboardVisible(false);
                break;
            case R.id.rl_keyboard_delete:
                pressNumber("DEL");
                break;
            case R.id.rl_keyboard_pay:
                surePay();
                break;

        }

    }

    /**
     * 支付的确定
     */
    private void surePay() {
        // Both amounts are in hundredths, read from the two EditTexts at the moment the user pays.
        int price = getPrice();
        int noPrivilegePrice = getNoPrivilegePrice();
        // For merchant source "2", pay way 1007 is used directly, with the store offer id when
        // that box is checked and an offer exists. No chooser or loading dialog is shown on this
        // path.
        if ("2".equals(entMerChantSource))
        {
            if (privilegeCkb.isChecked() && entPrivilege != null) {
                String privilegeId = entPrivilege.getId();
                presenter.createDirectVirtualWithPrivilegeId(entId, price, privilegeId, noPrivilegePrice,
                        1007);
            } else {
                presenter.createDirectVirtualWithNone(entId, price, 1007);
            }
        } else {


            // The pay ways the presenter holds are only logged here. The three branches below each
            // pick among them the same way.
            if (presenter.getPayWayInfos() != null) {
                for (PayWayInfo in : presenter.getPayWayInfos()) {
                    LogUtils.e(in.getIndex() + "支持的支付方式有");
                }
            }
            //未使用优惠券（第二个判断为店铺优惠）
            if (privilegeCkb.isChecked() && entPrivilege != null) {
                String privilegeId = entPrivilege.getId();
                // With a store offer there are three cases: more than one pay way opens the
                // chooser and returns, exactly one creates the order with that way's index, and
                // none shows a failure toast and returns.
                if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() > 1) {
                    gotoChoicePayWay(price, noPrivilegePrice, null, privilegeId, presenter.getPayWayInfos());
                    return;
                } else if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() == 1) {
                    presenter.createDirectVirtualWithPrivilegeId(entId, price, privilegeId, noPrivilegePrice,
                            presenter.getPayWayInfos().get(0).getIndex());
                } else {
                    ToastUtil.showToast("支付失败！");
                    return;
                }

            } else if (!cbCoupon.isChecked()) {
                // Neither box is checked, so the order carries no offer id and no coupon ids. The
                // case split on pay ways is the same.
                if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() > 1) {
                    gotoChoicePayWay(price, noPrivilegePrice, null, null, presenter.getPayWayInfos());
                    return;
                } else if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() == 1) {
                    presenter.createDirectVirtualWithNone(entId, price, presenter.getPayWayInfos().get(0).getIndex());
                } else {
                    ToastUtil.showToast("支付失败！");
                    return;
                }

            } else {
                // The coupon box is checked, so the chooser, or with one pay way the order, receives
                // the selected coupon IDs.
                if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() > 1) {
                    gotoChoicePayWay(price, noPrivilegePrice, mCoupons.makeCouponsIDByCouponsInfo(), null, presenter.getPayWayInfos());
                    return;
                } else if (presenter.getPayWayInfos() != null && presenter.getPayWayInfos().size() == 1) {
                    presenter.createDirectVirtualWithActKeyIds(entId, price, mCoupons.makeCouponsIDByCouponsInfo(), noPrivilegePrice,
                            presenter.getPayWayInfos().get(0).getIndex());
                } else {
                    ToastUtil.showToast("支付失败！");
                    return;
                }
            }
            // Only reached after a direct order creation. createVirtualSuccess,
            // createVirtualError, noNeedPay and onStop each dismiss the dialog.
            loadingDialog = new DialogLoading(DirectPayActivity.this);
            loadingDialog.setProgressText("正在获取支付信息");
            loadingDialog.startProgress();
        }
    }

    /**
     * Packs the store, the amounts and either a store offer id or coupon ids into ChoicePayWayInfo
     * for the chooser, which then creates the order itself.
     */
    private void gotoChoicePayWay(int price, int noPrivilegePrice, String actCouIds, String privilegeId, List<PayWayInfo> payWayInfos) {
        ChoicePayWayInfo info = new ChoicePayWayInfo();
        info.setEntId(entId);
        info.setEntName(entName);
        info.setEntLogoUrl(entLogo);
        info.setPayWayInfos(presenter.getPayWayInfos());
        info.setNoPrivilegePrice(noPrivilegePrice);
        info.setPayWayInfos(payWayInfos);
        info.setPrice(price);
        info.setType("店内付");
        info.setPrivilegeId(privilegeId);
        info.setActCouIds(actCouIds);
        // Takes the shown payable amount from tvKeyboardPrice by dropping its first character, the
        // yuan sign that checkRealPay puts in front.
        String payPrice = tvKeyboardPrice.getText().toString().substring(1);
        // The last argument is 1 for merchant source "2" and 2 for every other source.
        if ("2".equals(entMerChantSource)) {
            startActivity(ChoicePayWayActivity.newIntent(info, payPrice, 1));
        } else {
            startActivity(ChoicePayWayActivity.newIntent(info, payPrice, 2));
        }
    }

    /**
     * Dismisses the loading dialog whenever the page stops, for example when the chooser or a
     * payment app covers it, so it is not still spinning on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.stopProgress();
            loadingDialog = null;
        }
    }

    /**
     * Shows the offer rows only when the store has at least one offer. The main layout and keypad
     * are always shown, because a store without offers can still be paid.
     */
    @Override
    public void getDirectPrivilegeSuccess(DirectPayPrivilegeResult result) {
        if (result.getEntPrivilege() != null && result.getEntPrivilege().size() != 0) {
            llAll.setVisibility(View.VISIBLE);
            privilegeLay.setVisibility(View.VISIBLE);
            rlPrivilege.setVisibility(View.VISIBLE);
            noJoinPrivilegeLay.setVisibility(View.VISIBLE);
            noJoinLay.setVisibility(View.VISIBLE);
        }
        // Removes the loading view from initData before the content is shown.
        helper.clearViewAndGone();
        setKeyboardVisible(true);
        llAll.setVisibility(View.VISIBLE);
        llKeyboard.setVisibility(View.VISIBLE);
        this.result = result;
        result.getEntPrivilege();//返回优惠的集合
        setView();
    }

    /**
     * Puts focus back on the cash field each time the window gains or loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        inputCashTv.requestFocus();
    }

    /**
     * Looks up the best store offer for the discountable amount (price minus excluded amount) and
     * shows its text and discount. When none applies, the previous entPrivilege and the row text
     * are left unchanged.
     */
    private void setView() {
        int price = getPrice() - getNoPrivilegePrice();
        // Here entPrivilege is a local that shadows the field. It is copied to the field only when
        // non-null.
        DirectPayEntPrivilege entPrivilege = result.getBestPrivilege(price);
        if (entPrivilege != null) {
            this.entPrivilege = entPrivilege;
            //优惠描述文字
            String privilegeContent = entPrivilege.getPrivilegeContent();
            //显示打折金额
            String discount = entPrivilege.getStringDiscount(price);
            //是否存在打折
            boolean isLarge = entPrivilege.isLarge();
            privilegeTxt.setText(privilegeContent);
            privilegeDiscountTxt.setText(discount);
            // isLarge decides whether the offer can be used at this amount. If it can, the box is
            // clickable and follows isSelectPrivilege. If not, it is disabled and unchecked, which
            // also fires its change listener and so checkRealPay.
            if (isLarge) {
                privilegeCkb.setBackgroundResource(R.drawable.checked_coupon);
                privilegeCkb.setClickable(true);
                if (isSelectPrivilege) {
                    privilegeCkb.setChecked(true);
                } else {
                    privilegeCkb.setChecked(false);
                }
                iv_vip.setImageResource(R.mipmap.icon_coupons_privilege);
                privilegeTxt.setTextColor(getResources().getColor(R.color.black));
            } else {
                privilegeCkb.setBackgroundResource(R.mipmap.no_enable_check);
                privilegeCkb.setClickable(false);
                privilegeCkb.setChecked(false);
                iv_vip.setImageResource(R.mipmap.icon_coupons_privilege_disable);
                privilegeTxt.setTextColor(getResources().getColor(R.color.color_black_56));
            }
        }

        checkRealPay();
    }

    /**
     * 支付的实际金额的的更新:   验证应付金额与不享受优惠金额,用实际用户优惠券所打折的金额
     */
    private void checkRealPay() {
        // Works out the payable amount as the price minus the one active discount, but never below
        // the excluded amount and never above the price.
        int price = getPrice(); //消费者输入的应付金额
        int discount = getDisCount();// 优惠打折的金额
        int noPrivilegePrice = getNoPrivilegePrice();//不享受优惠的金额
        String showPrice;
        int payPrice = 0;
        // Example: price 10000 and discount 1500. With 2000 excluded, 8500 is at least 2000, so
        // 8500 is paid. With 9000 excluded, 8500 is below 9000, so 9000 is paid. With 12000
        // excluded, that is at least the price, so 10000 is paid.
        if (noPrivilegePrice >= price) {
            showPrice = PriceFormatUtil.formatPrice(price);
            payPrice = price;
        } else if (price - discount >= noPrivilegePrice) {
            showPrice = PriceFormatUtil.formatPrice(price - discount);
            payPrice = price - discount;
        } else {
            showPrice = PriceFormatUtil.formatPrice(noPrivilegePrice);
            payPrice = noPrivilegePrice;
        }
        tvKeyboardPrice.setText("\u00a5 " + showPrice);//设置金额尾￥
        priceKeyboardBottomTxt.setText("\u00a5 " + showPrice);
        // Asks the member service how many points this payable amount earns. Each call sends a new
        // request, and an empty answer leaves the previous points text in place.
        MemberHttpRequest.getObtainPointByPrice(entId, LoginInfoUtil.getUserPhone(), payPrice + "", new CommonRequestListener<String>() {
            @Override
            public void response(String point) {
                if (!TextUtils.isEmpty(point)) {
                    returnPoint.setVisibility(View.VISIBLE);
                    returnPoint.setText("支付成功后，将获得" + point + "积分");

                    returnPointTop.setVisibility(View.VISIBLE);
                    returnPointTop.setText("支付成功后，将获得" + point + "积分");
                }
            }
        });
        // Picks the return coupon that matches payPrice and shows it in both return-coupon rows.
        // Both rows are hidden when no rule matches.
        if (mReturnCouponRule != null) {//有返卷活动
            List<ReturnCouponRule> rules = mReturnCouponRule.getReturnCouponRule();
            String showReturnCouponInfo = OrderAboutUtils.getReturnCouponsInfoNoBracket(rules, payPrice);
            if (TextUtils.isEmpty(showReturnCouponInfo)) {//没有符合条件的返券
                returnCouponsLay.setVisibility(View.GONE);
                returnCouponsBottomLay.setVisibility(View.GONE);
            } else {
                // 在返券区域显示返券且显示下方返券文字提示
                returnCouponsLay.setVisibility(View.VISIBLE);
                returnCouponsBottomLay.setVisibility(View.VISIBLE);
                returnCouponsTv.setText("支付成功后，将获得" + showReturnCouponInfo);
                returnCouponTV.setText("支付成功后，将获得" + showReturnCouponInfo);
            }
        }
    }

    /**
     * Returns the store offer discount for the discountable amount when only that box is checked,
     * couponDiscount when only the coupon box is checked, and 0 otherwise.
     */
    private int getDisCount() {
        int discount = 0;
        boolean isChecked = this.privilegeCkb.isChecked();
        boolean isCouponChecked = this.cbCoupon.isChecked();
        int price = this.getPrice() - this.getNoPrivilegePrice();
        // entPrivilege is dereferenced here, which relies on privilegeCkb only being checked after
        // setView has stored an offer.
        if (isChecked && !isCouponChecked) {
            discount = this.entPrivilege.getDiscount(price);
        }

        if (!isChecked && isCouponChecked) {
            discount = couponDiscount;
        }
        return discount;
    }

    /**
     * Parses the cash field as a decimal and converts it to hundredths. An empty field counts as
     * 0, for example "12.5" becomes 1250. intValue drops any digits below one hundredth.
     */
    private int getPrice() {
        BigDecimal bigDecimal;
        String input = inputCashTv.getText().toString();
        if (TextUtils.isEmpty(input)) {
            bigDecimal = new BigDecimal("0");
        } else {
            bigDecimal = new BigDecimal(input);
        }
        // The same rule is used for the excluded amount below, so both values can be subtracted
        // directly.
        return bigDecimal.multiply(new BigDecimal(100)).intValue();
    }

    private int getNoPrivilegePrice() {
        BigDecimal bigDecimal;
        String input = noJoinInputPrivilegeEdt.getText().toString();
        if (TextUtils.isEmpty(input)) {
            bigDecimal = new BigDecimal("0");
        } else {
            bigDecimal = new BigDecimal(input);
        }
        return bigDecimal.multiply(new BigDecimal(100)).intValue();
    }

    /**
     * Hides the content and keypad and shows the error view, whose retry button reruns initData.
     */
    @Override
    public void getDirectPrivilegeError() {//获取优惠信息失败
        llAll.setVisibility(View.GONE);
        helper.setDataError();
        setKeyboardVisible(false);
    }

    /**
     * Stops the loading dialog, then branches on the pay way the server returned: 0 Alipay, 1
     * WeChat, 2 BestPay, 1007 union pay. Any other value shows a failure toast.
     */
    @Override
    public void createVirtualSuccess(DirectPayInfoResult result) {
        if (loadingDialog != null) {
            loadingDialog.stopProgress();
            loadingDialog = null;
        }
        int payWay = result.getPayWay();
        // Keeps the pay id in the application object before any SDK is started.
        App.setPayId(result.getPayId());
        if (payWay == 0) {
            final String payInfo = ((AliPayInfo) result.getPrepayInfo()).getPayInfo();
            final String payId = result.getPayId();
            // payV2 blocks while the Alipay screen is open, so it runs on a new thread. The pay id
            // is added to its result map under "guguPayId", and the map is posted to mHandler on
            // the main thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(DirectPayActivity.this);
                    Map<String, String> payResult = alipay.payV2(payInfo, true);
                    payResult.put("guguPayId", payId);
                    Message msg = new Message();
                    msg.what = ALI_SDK_PAY_FLAG;
                    msg.obj = payResult;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payWay == 1) {
            // The WeChat request is sent only when the client check passes. Otherwise the user is
            // told that WeChat is not installed.
            if (App.getInstance().getWxClient().checkWX()) {
                PrePayInfo info = (PrePayInfo) result.getPrepayInfo();
                App.getInstance().getWxClient().payRequst(info.getPartnerid(), info.getPrepayid(), info.getPackagevalue(), info
                        .getNoncestr(), info.getTimestamp(), info.getSign());
            } else {
                ToastUtil.showToast("您还没有安装微信哦！");
            }
        } else if (payWay == 2) {
            // Stores the order sequence id before starting PaymentTask, because the result branch
            // of onActivityResult needs it as pay_id.
            BestPayInfo info = (BestPayInfo) result.getPrepayInfo();
            mBestPayOrderId = info.getORDERREQTRANSEQ();
            new PaymentTask(DirectPayActivity.this).pay(BestPayUtil.buildPayParams(info));
        } else if (payWay == 1007) {
            // Union pay goes through the permission dispatcher. payOrder is called with the prepay
            // info and pay id once the check passes.
            DirectPayActivityPermissionsDispatcher.payOrderWithCheck(this, (UnionPayMessageInfo) result.getPrepayInfo(), result
                    .getPayId());
        } else {
            ToastUtil.showToast("支付失败！");
        }
    }

    /**
     * Dismisses the loading dialog and reports that the payment information could not be fetched.
     * The user stays on the page and can try again.
     */
    @Override
    public void createVirtualError() {
        if (loadingDialog != null) {
            loadingDialog.stopProgress();
            loadingDialog = null;
        }
        ToastUtil.showToast("获取支付信息失败");
    }

    /**
     * The server reports that offers already cover the whole amount, so the page closes without
     * starting any payment.
     */
    @Override
    public void noNeedPay() {
        if (loadingDialog != null) {
            loadingDialog.stopProgress();
            loadingDialog = null;
        }
        ToastUtil.showToast("优惠后，此订单无需支付");
        finish();
    }

    /**
     * Undoes each registration made in onCreate. The quick pay service is unbound only when
     * ServiceManager still holds it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        unregisterReceiver(logInReceiver);
        if (ServiceManager.getInstance().mUmsQuickPayService != null) {
            ServiceManager.getInstance().unbindQuickPayService(getApplicationContext());
        }
    }

    /**
     * EventBus delivers string events on the main thread. "GUGU_PAY_FINISHED" closes this page,
     * and other strings are ignored.
     */
    public void onEventMainThread(String action) {
        if ("GUGU_PAY_FINISHED".equals(action)) {
            finish();
        }
    }

    /**
     * True only when exactly two digits follow the point: "1.25" gives true, while "1.2", "1." and
     * "125" give false.
     */
    private boolean isTwoAfterPoint(String s) {
        boolean isTwo = false;
        if (!TextUtils.isEmpty(s) && s.contains(".") && !s.endsWith(".")) {
            String[] strs = s.split("\\.");
            if (strs[1].length() == 2) {
                isTwo = true;
            }
        }
        return isTwo;
    }

    /**
     * Returns the text with the selection removed, or with the character before the cursor removed
     * when nothing is selected. For example, "123" with the cursor at 2 becomes "13".
     */
    private String deleteWord(String s, EditText editText) {
        String s1;
        int count = s.length();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        String s_start = "";
        String s_end = "";
        // For an empty field it returns "" and turns the pay button off. pressNumber checks the
        // price again at its end anyway.
        if (count == 0) {

            s1 = "";
            rlKeyboardPay.setBackgroundColor(getResources().getColor(R.color.keyboard_pay_disable));
            rlKeyboardPay.setClickable(false);
        } else {
            // With the cursor at 0 and no selection, s_start stays empty and s_end is the whole
            // text, so nothing is deleted.
            if (selectionStart > 0) {
                if (selectionStart != selectionEnd) {
                    s_start = s.substring(0, selectionStart);
                } else {
                    s_start = s.substring(0, selectionStart - 1);
                }
            }
            if (selectionEnd < count) {
                s_end = s.substring(selectionEnd, count);
            }
            s1 = s_start + s_end;
            if (!s1.equals("0.")) {
            }
        }
        return s1;
    }

    /**
     * Applies one keypad token to the field chosen by selectInput, while keeping the text at most
     * six characters with at most two decimals. The two cases are the same logic run on different
     * views and hint and currency-sign labels.
     */
    private void pressNumber(String num) {
        switch (selectInput) {
            case SELECT_CASH:

                String tv = inputCashTv.getText().toString();
                if (num.equals("DEL")) {//处理删除键
                    int position;
                    // The new cursor position is computed before the text changes, because setText
                    // resets the selection that getCursorPositionAfterDel reads.
                    position = getCursorPositionAfterDel(inputCashTv);
                    inputCashTv.setText(deleteWord(tv, inputCashTv));
                    String str = inputCashTv.getText().toString();
                    // A point left at the start after a delete is dropped, so ".5" becomes "5".
                    // The cursor position computed before the delete is then applied to that text.
                    if (str.startsWith(".")) {
                        inputCashTv.setText(str.substring(1, str.length()));
                    }
                    inputCashTv.setSelection(position);
                    if (TextUtils.isEmpty(inputCashTv.getText().toString())) {
                        hintInputTxt.setVisibility(View.VISIBLE);//动态设置输入框控件是否可见
                        tv_renminbi.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_renminbi.setVisibility(View.VISIBLE);
                    int pos = getCursorPositionAfterAdd(inputCashTv);
                    if (hintInputTxt.getVisibility() != View.GONE) {
                        hintInputTxt.setVisibility(View.GONE);

                    }
                    if (inputPriceLLay.getVisibility() != View.VISIBLE) {
                        inputPriceLLay.setVisibility(View.VISIBLE);
                    }
                    if (num.equals(".")) {
                        // A point typed into an empty field becomes "0.", and the cursor moves
                        // past both characters.
                        if (TextUtils.isEmpty(tv)) {
                            inputCashTv.setText("0" + getPriceTxtAfterAdd(num, inputCashTv));
                            inputCashTv.setSelection(pos + 1);
                        } else if (!tv.contains(".") && tv.length() < 6 && tv.length() - inputCashTv.getSelectionEnd() <= 2) {
                            // A point is inserted only if the text has none, is under six
                            // characters and leaves at most two digits after it. Example: "1234"
                            // with the cursor at 2 gives "12.34". At the start of a text under
                            // five characters a "0" is added in front, so "12" gives "0.12".
                            if (inputCashTv.getSelectionStart() == 0 && tv.length() < 5) {
                                inputCashTv.setText("0" + getPriceTxtAfterAdd(num, inputCashTv));
                                inputCashTv.setSelection(pos + 1);
                            } else {
                                inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                                inputCashTv.setSelection(pos);
                            }
                        }
                    } else {//不是点的情况
                        // The first digit simply becomes the text.
                        if (TextUtils.isEmpty(tv)) {//先输入的不是点
                            inputCashTv.setText("");
                            inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                            inputCashTv.setSelection(pos);
                        } else if (tv.equals("0")) {//先输入的不是点，但输入的是0
                            // A lone "0" is replaced, not extended. The field is cleared so
                            // getPriceTxtAfterAdd returns just the digit, and pos (cursor 1 plus 1
                            // = 2) is moved back to 1, so "0" then "5" gives "5".
                            inputCashTv.setText("");
                            inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                            inputCashTv.setSelection(pos - 1);
                        } else {//不是第一个且不是点
                            // When two decimals already exist, a digit is accepted only in the
                            // integer part. For "12.34", the cursor at 2 gives pos 3, and the
                            // point index 2 is at least 2, so the result is "123.34". The cursor
                            // at 4 gives pos 5, and the digit is ignored.
                            if (tv.contains(".")) {//如果输入框已经有点
                                if (!isTwoAfterPoint(tv)) {
                                    inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                                    inputCashTv.setSelection(pos);
                                } else {
                                    int ponit_pos = inputCashTv.getText().toString().indexOf('.');
                                    if (ponit_pos >= pos - 1) {
                                        inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                                        inputCashTv.setSelection(pos);
                                    }
                                }
                            } else {
                                // Without a point, digits are added only while the text is under
                                // six characters.
                                if (tv.length() < 6) {
                                    inputCashTv.setText(getPriceTxtAfterAdd(num, inputCashTv));
                                    inputCashTv.setSelection(pos);
                                }
                            }
                        }
                    }
                }
                break;
            // The same rules applied to the excluded-amount field, with its own hint and currency
            // label.
            case SELECT_NO_PRIVILEGE://不享受优惠弹出键盘处理
                String noJoinInput = noJoinInputPrivilegeEdt.getText().toString();
                if (num.equals("DEL")) {//处理删除键
                    int position;
                    position = getCursorPositionAfterDel(noJoinInputPrivilegeEdt);
                    noJoinInputPrivilegeEdt.setText(deleteWord(noJoinInput, noJoinInputPrivilegeEdt));
                    String str = noJoinInputPrivilegeEdt.getText().toString();
                    if (str.startsWith(".")) {
                        noJoinInputPrivilegeEdt.setText(str.substring(1, str.length()));
                    }
                    noJoinInputPrivilegeEdt.setSelection(position);
                    if (TextUtils.isEmpty(noJoinInputPrivilegeEdt.getText().toString())) {
                        noJoinPrivilegeHint.setVisibility(View.VISIBLE);
                        tv_ren_min_bi_no_pri.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv_ren_min_bi_no_pri.setVisibility(View.VISIBLE);
                    int pos = getCursorPositionAfterAdd(noJoinInputPrivilegeEdt);
                    if (noJoinPrivilegeHint.getVisibility() != View.GONE) {
                        noJoinPrivilegeHint.setVisibility(View.GONE);
                    }
                    if (noJoinInputLay.getVisibility() != View.VISIBLE) {
                        noJoinInputLay.setVisibility(View.VISIBLE);
                    }
                    if (num.equals(".")) {
                        if (TextUtils.isEmpty(noJoinInput)) {
                            noJoinInputPrivilegeEdt.setText("0" + getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                            noJoinInputPrivilegeEdt.setSelection(pos + 1);
                        } else if (!noJoinInput.contains(".") && noJoinInput.length() < 6 && noJoinInput.length() - noJoinInputPrivilegeEdt.getSelectionEnd() <= 2) {
                            if (noJoinInputPrivilegeEdt.getSelectionStart() == 0 && noJoinInput.length() < 5) {
                                noJoinInputPrivilegeEdt.setText("0" + getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                                noJoinInputPrivilegeEdt.setSelection(pos + 1);
                            } else {
                                noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                                noJoinInputPrivilegeEdt.setSelection(pos);
                            }
                        }
                    } else {//不是点的情况
                        if (TextUtils.isEmpty(noJoinInput)) {//先输入的不是点
                            noJoinInputPrivilegeEdt.setText("");
                            noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                            noJoinInputPrivilegeEdt.setSelection(pos);
                        } else if (noJoinInput.equals("0")) {//先输入的不是点，但输入的是0
                            noJoinInputPrivilegeEdt.setText("");
                            noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                            noJoinInputPrivilegeEdt.setSelection(pos - 1);
                        } else {//不是第一个且不是点
                            if (noJoinInput.contains(".")) {//如果输入框已经有点
                                if (!isTwoAfterPoint(noJoinInput)) {
                                    noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                                    noJoinInputPrivilegeEdt.setSelection(pos);
                                } else {
                                    int ponit_pos = noJoinInputPrivilegeEdt.getText().toString().indexOf('.');
                                    if (ponit_pos >= pos - 1) {
                                        noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                                        noJoinInputPrivilegeEdt.setSelection(pos);
                                    }
                                }
                            } else {
                                if (noJoinInput.length() < 6) {
                                    noJoinInputPrivilegeEdt.setText(getPriceTxtAfterAdd(num, noJoinInputPrivilegeEdt));
                                    noJoinInputPrivilegeEdt.setSelection(pos);
                                }
                            }
                        }
                    }
                }
                break;

        }

        // The pay button follows the payable field only. The excluded amount alone cannot enable
        // it.
        if (getPrice() > 0) {
            rlKeyboardPay.setBackgroundColor(getResources().getColor(R.color.checked));
            rlKeyboardPay.setClickable(true);
        } else {
            rlKeyboardPay.setBackgroundColor(getResources().getColor(R.color.keyboard_pay_disable));
            rlKeyboardPay.setClickable(false);

        }

        // Every key press asks the server for the user's coupons at the new discountable amount
        // and then recomputes the store offer and the shown total.
        calculatePrivilege();
        setView();
    }

    /**
     * Where the cursor ends up after a delete: the selection start when a range is selected,
     * otherwise one to the left, and never below 0.
     */
    public int getCursorPositionAfterDel(EditText editText) {
        int pos;
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if (selectionStart != selectionEnd) {
            pos = selectionStart;
        } else {
            if (selectionStart > 0) {
                pos = selectionStart - 1;
            } else {
                pos = 0;
            }
        }
        return pos;
    }

    /**
     * One to the right of the cursor while the text is under six characters. At six characters the
     * text can't grow, so the cursor stays where it is.
     */
    public int getCursorPositionAfterAdd(EditText editText) {

        String priceTxt = editText.getText().toString();
        if (priceTxt.length() < 6) {
            return editText.getSelectionStart() + 1;
        } else {
            return editText.getSelectionStart();
        }
    }

    /**
     * Returns the text with the selection replaced by num. At six characters it returns the text
     * unchanged, and an empty field gives just num.
     */
    public String getPriceTxtAfterAdd(String num, EditText editText) {
        String priceTxt = editText.getText().toString();

        int count = priceTxt.length();
        if (count == 6) {
            return priceTxt;
        } else {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            String s_start = "";
            String s_end = "";

            if (count == 0) {
                return num;
            } else {

                if (selectionStart > 0) {
                    s_start = priceTxt.substring(0, selectionStart);
                }
                if (selectionEnd < count) {
                    s_end = priceTxt.substring(selectionEnd, count);
                }
                return s_start + num + s_end;
            }
        }
    }

    /**
     * Sends the discountable amount (price minus excluded amount, in hundredths) and hands the
     * returned Coupons to showCoupons. A null answer shows a toast and leaves the coupon row as it
     * was.
     */
    private void calculatePrivilege() {
        int price = getPrice() - getNoPrivilegePrice();
        HttpRequest.getPrivilegeForUser(entId, price + "", new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    showCoupons((Coupons) obj);
                } else {
                    ToastUtil.showToast("获取个人优惠失败");
                }
            }
        });
    }

    //设置键盘是否显示，显示的时候又两种：数字键盘以及金额键盘，默认为数字键盘
    private void setKeyboardVisible(boolean isVisible) {
        // The visibility of the bottom price bar serves as the keypad state: GONE means the full
        // keypad is open. Hiding runs only from that state and showing only from the other, so
        // repeated calls with the same flag do nothing.
        if (!isVisible && keyboardPriceBottomLay.getVisibility() == View.GONE) {//关闭数字键盘与金额输入框
            Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_out);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    keyboardPriceLay.setVisibility(View.GONE);
                    keyboardTabLay.setVisibility(View.GONE);
                    rlKeyboardDelete.setVisibility(View.GONE);
                    keyboardPriceBottomLay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            llKeyboard.startAnimation(hideAnimation);

        } else if (isVisible && keyboardPriceBottomLay.getVisibility() == View.VISIBLE) {//打开数字键盘，关闭金额
            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_in);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    keyboardPriceLay.setVisibility(View.VISIBLE);
                    keyboardTabLay.setVisibility(View.VISIBLE);
                    rlKeyboardDelete.setVisibility(View.VISIBLE);
                    keyboardPriceBottomLay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            llKeyboard.startAnimation(showAnimation);
        }
    }

    /**
     * Set by showCoupons to whether the coupon checkbox was enabled.
     */
    private boolean couponsCanUse = false;

    /**
     * Stores the rules and recomputes right away, so the return-coupon text shows even before any
     * key is pressed.
     */
    @Override
    public void onGetRuleInfo(GetReturnCouponRuleResult result) {
        mReturnCouponRule = result;
        checkRealPay();
    }

    @Override
    public void onGetRuleFailure() {
    }

    /**
     * Fills mReturnCouponRule with four fixed rules (spending limits 10000, 5000, 20000 and 1000)
     * and redraws the return-coupon rows from them.
     */
    private void test() {
        mReturnCouponRule = new GetReturnCouponRuleResult();
        List<ReturnCouponRule> rules = new ArrayList<>();
        ReturnCouponRule rc1 = new ReturnCouponRule();
        rc1.setConsumeAmountLimit(10000);
        rc1.setCouponContent("1000");
        rules.add(rc1);
        ReturnCouponRule rc2 = new ReturnCouponRule();
        rc2.setConsumeAmountLimit(5000);
        rc2.setCouponContent("500");
        rules.add(rc2);
        ReturnCouponRule rc3 = new ReturnCouponRule();
        rc3.setConsumeAmountLimit(20000);
        rc3.setCouponContent("2000");
        rules.add(rc3);
        ReturnCouponRule rc4 = new ReturnCouponRule();
        rc4.setConsumeAmountLimit(1000);
        rc4.setCouponContent("100");
        rules.add(rc4);
        mReturnCouponRule.setReturnCouponRule(rules);
        checkRealPay();
    }

    //控制用户优惠相关显示的
    private void showCoupons(Coupons coupons) {
        // First recomputes the recommended selection and its discount in
        // makeSelectToPayCouponDetail. It then reads the summary text and discount from that
        // result, so the order of these steps matters.
        mCoupons = coupons;
        makeSelectToPayCouponDetail(mCoupons);
        this.couponDiscount = mCoupons.getDiscount();
        String couponInfo = mCoupons.getCouponsInfo();//显示几张优惠券
        String couponDiscount = mCoupons.getStringDiscount();//用户优惠券的显示打折
        int price = getPrice() - getNoPrivilegePrice();
        int tempLimit = 0;
        List<PayCouponsInfo> temShare = coupons.getShareCoupons();
        List<PayCouponsInfo> temUnShare = coupons.getUnShareCoupons();
        if (temShare != null) {
            for (int i = 0; i < temShare.size(); i++) {
                PayCouponsInfo payCouponsInfo = temShare.get(i);
                if (i == 0) {
                    tempLimit = payCouponsInfo.getConsumeAmountLimit();
                } else if (tempLimit > payCouponsInfo.getConsumeAmountLimit()) {
                    tempLimit = payCouponsInfo.getConsumeAmountLimit();
                }
            }
        }
        if (temUnShare != null) {
            for (int i = 0; i < temUnShare.size(); i++) {
                PayCouponsInfo payCouponsInfo = temUnShare.get(i);
                if ((i == 0 && (temShare == null || temShare.size() == 0)) || tempLimit > payCouponsInfo.getConsumeAmountLimit()) {
                    tempLimit = payCouponsInfo.getConsumeAmountLimit();
                }
            }
        }
        // tempLimit is the lowest consumeAmountLimit among the coupons. It is multiplied by 100 to
        // compare with the price in fen, so a limit of 50 needs a discountable base of at least
        // 5000. With no shared coupons the first unshared coupon sets the starting value.
        if (coupons.hasEnableCoupons() && tempLimit * 100 <= price) { //有优惠券
            imgCoupon.setImageResource(R.mipmap.icon_coupons_enable);
            // Usable coupons exist but none are selected, so the row invites a choice while the
            // checkbox stays disabled and unchecked. Once the chooser returns a selection,
            // couponInfo is non-empty and the box is enabled.
            if (TextUtils.isEmpty(couponInfo)) { //没有选择优惠券
                tvCoupon.setText("请选择优惠券  ");
                tvCoupon.setTextColor(getResources().getColor(R.color.black));
                tvCouponDiscount.setText("");
                // 如果没有选择优惠券，默认所有优惠券不课选择
                couponsCanUse = false;
                cbCoupon.setClickable(false);
                cbCoupon.setBackgroundResource(R.mipmap.no_enable_check);
                if (cbCoupon.isChecked()) {
                    cbCoupon.setChecked(false);
                }
            } else { //有可用优惠券
                couponsCanUse = true;
                cbCoupon.setClickable(true);
                cbCoupon.setBackgroundResource(R.drawable.checked_coupon);
                tvCoupon.setText(couponInfo + "  ");
                tvCoupon.setTextColor(getResources().getColor(R.color.black));
                tvCouponDiscount.setText(couponDiscount);
            }
        } else { //没有优惠券
            imgCoupon.setImageResource(R.mipmap.icon_coupons_disable);
            tvCoupon.setText("代金券/折扣券  ");
            tvCoupon.setTextColor(getResources().getColor(R.color.color_tvcou_gray));
            tvCouponDiscount.setText("");

            //如果没有优惠券，默认所有优惠券不存在
            couponsCanUse = false;
            cbCoupon.setClickable(false);
            cbCoupon.setBackgroundResource(R.mipmap.no_enable_check);
        }
    }



    /**
     * Request code for the coupon chooser started from onButtonClick.
     */
    private final int REQUEST_CODE_CHANGE_COUPONS = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHANGE_COUPONS:
                // The chooser returns the updated Coupons under "COUPONSLIST" with result code
                // RESULT_CODE_CONFRIM. Any other code keeps the current selection.
                if (resultCode == ChooseCouponsActivity.RESULT_CODE_CONFRIM) {
                    // The returned Coupons replaces mCoupons. showCoupons then recomputes the
                    // selection and discount from it, and checkRealPay redraws the total.
                    mCoupons = (Coupons) data.getParcelableExtra("COUPONSLIST");
                    showCoupons(mCoupons);
                    checkRealPay();
                }

                break;
            case BEST_PAY_REQUEST_CODE:
                // The BestPay result code is turned into the pay_result value forwarded to
                // WXPayEntryActivity: -1 (RESULT_OK) becomes 1, 0 (RESULT_CANCELED) becomes -2,
                // and any other code stays -1.
                int payResult = -1;
                if (resultCode == -1) {
                    payResult = 1;
                } else if (resultCode == 0) {
                    payResult = -2;
                }
                Intent i = new Intent(this, WXPayEntryActivity.class);
                i.putExtra("pay_way", 2);
                i.putExtra("pay_result", payResult);
                i.putExtra("pay_id", mBestPayOrderId);
                startActivity(i);
                break;
            case UNION_PAY_REQUEST_CODE:
                if (data != null) {
                    String errInfo = data.getStringExtra("errInfo");
                    if (!TextUtils.isEmpty(errInfo)) {
                        ToastUtil.showToast(errInfo);
                    }
                }
                // Defaults to -2, so any code other than RESULT_OK is reported like a cancel.
                // pay_way 1007 marks union pay.
                int unionPayResult = -2;
                if (resultCode == RESULT_OK) {
                    unionPayResult = 1;
                } else if (resultCode == RESULT_CANCELED) {
                    unionPayResult = -2;//取消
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
     * Passes permission results on to DirectPayActivityPermissionsDispatcher, which started the
     * union pay check in createVirtualSuccess.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DirectPayActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Only shows a toast saying the permission request failed.
     */
    void requestAgain() {
        ToastUtil.showToast("申请权限失败");
    }

    /**
     * 说明申请储存权限的原因
     */
    void showWhy(PermissionRequest request) {
        // Shows the storage permission explanation with cancel and confirm buttons. The pending
        // request is passed along so the dialog can continue or cancel it.
        String[] dialogMsg = new String[]{getString(R.string.storage_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(this, request, false, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    /**
     * 引导用户去设置中授权
     */
    void gotoSetting() {
        // Same dialog with the "again" text and a settings button. No request is passed here and
        // the flag is true.
        String[] dialogMsg = new String[]{getString(R.string.storage_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(this, null, true, null, dialogMsg, "请授权咕咕储存相关权限");
    }

    /**
     * 发起银联支付
     *
     * @param unionPayMessageInfo payMessageInfo
     * @param payId
     */
    public void payOrder(UnionPayMessageInfo unionPayMessageInfo, String payId) {
        // Stores the pay id before starting union pay, because the UNION_PAY_REQUEST_CODE branch
        // of onActivityResult forwards merOrderId as pay_id.
        merOrderId = payId;
        CommonUtils.payOrder(this, unionPayMessageInfo, payId);
    }

    /**
     * Loads the user's coupons at amount "0" when the page opens, so the coupon row can appear
     * before anything is typed. The result also becomes mCoupons, which the chooser needs.
     */
    private void getPrivilegeforUserOnStart() {
        HttpRequest.getPrivilegeForUser(entId, "0", new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    Coupons cou = (Coupons) obj;
                    mCoupons = cou;
                    // The rows are shown only when either list has coupons. The checkbox stays not
                    // clickable until a later showCoupons call enables it.
                    if (cou.getShareCoupons().size() != 0 || cou.getUnShareCoupons().size() != 0) {
                        llAll.setVisibility(View.VISIBLE);
                        privilegeLay.setVisibility(View.VISIBLE);
                        llCoupon.setVisibility(View.VISIBLE);
                        tvCoupon.setText("代金券/折扣券 ");
                        tvCoupon.setTextColor(getResources().getColor(R.color.color_tvcou_gray));
                        noJoinPrivilegeLay.setVisibility(View.VISIBLE);
                        noJoinLay.setVisibility(View.VISIBLE);
                        cbCoupon.setClickable(false); //点击使用用户优惠券的的选择选框
                    }
                } else {
                    ToastUtil.showToast("用户优惠券为空");
                }
            }
        });
    }
    /**
     * Rebuilds the default coupon selection: it takes every coupon with recommended == 1 from both
     * lists, fills the grouped detail list and sets the total discount on coupons. A null Coupons
     * is ignored.
     */
    public void makeSelectToPayCouponDetail(Coupons coupons) {
        if (coupons != null) {
            List<PayCouponsInfo> share = coupons.getShareCoupons();
            List<PayCouponsInfo> unShare = coupons.getUnShareCoupons();

            List<PayCouponsInfo> target = new ArrayList<>();
            // Shared coupons are scanned first and unshared ones second, so the detail list keeps
            // that order.
            if (share != null && share.size() > 0) {
                for (PayCouponsInfo s : share) {
                    if (s.getRecommended() == 1) {
                        target.add(s);
                    }
                }
            }

            if (unShare != null && unShare.size() > 0) {
                for (PayCouponsInfo s : unShare) {
                    if (s.getRecommended() == 1) {
                        target.add(s);
                    }
                }
            }

            // Without recommended coupons the discount becomes 0 and the detail list null, so
            // showCoupons then gets an empty summary and disables the checkbox.
            if (target.size() == 0) {
                coupons.setDiscount(0);
                coupons.setCouponListDetail(null);
            } else {
                // An existing detail list is cleared and reused, not replaced, so the list object
                // held by coupons stays the same.
                List<PayCouponDetail> detail = coupons.getCouponListDetail();
                if (detail == null) {
                    detail = new ArrayList<>();
                    coupons.setCouponListDetail(detail);
                } else if (detail.size() > 0) {
                    detail.clear();
                }
                int discount = 0;
                for (PayCouponsInfo s : target) {
                    int type = s.getCouponType();
                    // A type 1 coupon adds its getDiscount value to the total as is.
                    if (type == 1) {
                        discount += s.getDiscount();
                        addCashCouponsToDetail(s, detail);
                    } else if (type == 2) {
                        // A discount coupon's saving is taken from the whole pay amount.
                        // getDiscount() 850 with pay amount 10000 gives (10 - 8.5) * 10000 / 10 =
                        // 1500. The result is added to any total from earlier coupons. The cast
                        // truncates the float product.
                        discount += (int) ((10 - ((float) s.getDiscount()) / 100) * ((float) coupons.getPayAmount()) / 10);
                        addDiscountCouponsToDetail(s, detail);
                    }
                    // Runs after each coupon, so once the loop ends the stored value is the sum
                    // over all recommended coupons.
                    coupons.setDiscount(discount);
                }
            }
        }
    }

    /**
     * Groups cash coupons by their label, the coupon detail followed by a fixed suffix. A matching
     * entry gets its count raised; otherwise a new entry with count 1 is appended when the loop
     * reaches the last item. Two coupons with the same detail give one entry with count 2.
     */
    private void addCashCouponsToDetail(PayCouponsInfo info, List<PayCouponDetail> details) {
        if (details.size() != 0) {
            String couponsDetail = info.getCouponDetail() + "元代金券";
            // The append sits inside the loop at its last index, because adding to the list while
            // the loop still runs would make it also visit the new entry.
            for (int i = 0; i < details.size(); i++) {
                PayCouponDetail d = details.get(i);
                if (couponsDetail.equals(d.getCouponDetail())) {
                    d.addNum();
                    break;
                } else {
                    if (i == details.size() - 1) {
                        PayCouponDetail detail = new PayCouponDetail();
                        detail.setCouponDetail(couponsDetail);
                        detail.setNum(1);
                        details.add(detail);
                        break;
                    }
                }
            }
        } else {
            PayCouponDetail detail = new PayCouponDetail();
            detail.setCouponDetail(info.getCouponDetail() + "元代金券");
            detail.setNum(1);
            details.add(detail);
        }

    }

    /**
     * Same grouping for discount coupons. They use a different suffix, so a cash coupon and a
     * discount coupon with the same detail stay separate entries.
     */
    private void addDiscountCouponsToDetail(PayCouponsInfo info, List<PayCouponDetail> details) {
        if (details.size() != 0) {
            String couponsDetail = info.getCouponDetail() + "折优惠券";
            for (int i = 0; i < details.size(); i++) {
                PayCouponDetail d = details.get(i);
                if (couponsDetail.equals(d.getCouponDetail())) {
                    d.addNum();
                    break;
                } else {
                    if (i == details.size() - 1) {
                        PayCouponDetail detail = new PayCouponDetail();
                        detail.setCouponDetail(couponsDetail);
                        detail.setNum(1);
                        details.add(detail);
                        break;
                    }
                }
            }
        } else {
            PayCouponDetail detail = new PayCouponDetail();
            detail.setCouponDetail(info.getCouponDetail() + "折优惠券");
            detail.setNum(1);
            details.add(detail);
        }

    }

    /**
     * Runs on the main thread's looper and receives the Alipay result map posted by the payment
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG:
                    // The map is the one from payV2 with "guguPayId" added by the payment thread,
                    // so the pay id travels with the result.
                    Map<String, String> payResult = (Map<String, String>) msg.obj;
                    String payId = payResult.get("guguPayId");
                    // A resultStatus that is missing or not numeric makes Integer.valueOf throw.
                    // The exception is caught, so -1 is forwarded as pay_result with pay_way 0.
                    int payResultStatus = -1;
                    try {
                        payResultStatus = Integer.valueOf(payResult.get("resultStatus"));
                    } catch (Exception e) {
                    }
                    Intent i = new Intent(DirectPayActivity.this, WXPayEntryActivity.class);
                    i.putExtra("pay_way", 0);
                    i.putExtra("pay_result", payResultStatus);
                    i.putExtra("pay_id", payId);
                    startActivity(i);
                    break;
                default:
                    break;
            }
        }
    };

}
