/*
 * Shows one merchant's membership card level, with its name, a numbered list of benefits and a
 * validity period, and then either starts ordering or claims the card. onCreate reads the intent
 * extras and sets the title and button text by launch mode. It then starts two requests: the level
 * detail comes back through this class's response, which fills the views or shows a retry view,
 * and the merchant info decides whether the ordering button stays visible. In claim mode a user
 * who is not logged in is sent to login; a login broadcast sets a flag that onResume uses to open
 * activation. An activation-success EventBus string closes the screen, and onDestroy unregisters
 * both the receiver and EventBus.
 */
package com.valmezo.nncc.activitys.member;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.DiscountRuleInfo;
import com.valmezo.nncc.bean.EntMemberPrivilegeSetting;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.MemberLevelsSettingInfo;
import com.valmezo.nncc.bean.MemberTicketInfo;
import com.valmezo.nncc.bean.PointRule;
import com.valmezo.nncc.helper.viewhinthelper.CommonViewHelper;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;

import de.greenrobot.event.EventBus;

/**
 * 会员卡详情
 */
public class MembershipCardDetailActivity extends BaseActivity implements CommonRequestListener{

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
    @BindView(R.id.ent_name_tv)
    TextView entNameTv;
    @BindView(R.id.member_level_tv)
    TextView memberLevelTv;
    @BindView(R.id.benefits_txt)
    TextView benefitsTxt;
    @BindView(R.id.validate_txt)
    TextView validateTxt;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.member_note_tv)
    TextView memberNoteTv;
    @BindView(R.id.benefits_hint_txt)
    TextView benefitsHintTxt;
    @BindView(R.id.validate_hint_txt)
    TextView validateHintTxt;
    @BindView(R.id.member_note_lay)
    LinearLayout memberNoteLay;
    @BindView(R.id.linearlayout_helper)
    LinearLayout linearlayoutHelper;
    /**
     * Shows the loading, error and retry views inside linearlayoutHelper; it is built in
     * initVariable, so it exists before initData first calls setLoadingView.
     */
    private CommonViewHelper mHintViewHelper;
    /**
     * Wraps the detail content; response hides it when the request fails and shows it again on
     * success.
     */
    @BindView(R.id.has_data_lay)
    LinearLayout has_data_lay;
    /** 启动此Activity的源 **/
    public static final String EXTRA_KEY_FROM = "extra_from";
    /** 启动源 为领取会员卡 **/
    public static final int EXTRA_VALUE_FROM_TAKE = 0;
    /** 启动源 为查看会员详情 **/
    public static final int EXTRA_VALUE_FROM_SHOW = 1;
    /** 企业id **/
    public static final String EXTRA_KEY_ENT_ID = "extra_ent_id";
    /** 企业名称 **/
    public static final String EXTRA_KEY_ENT_NAME = "extra_ent_name";
    /** 会员卡等级id **/
    private static final String EXTRA_KEY_LEVEL_ID = "extra_ent_level_id";

    /** 启动源 **/
    private int mFrom;
    private String entId;
    /** 企业id  **/
    private String mEntId;
    /** 会员等级名字 **/
    private String mLevelName;

    /** 会员卡等级id **/
    private String mLevelId;
    /**
     * Shown in the header and passed on to the activation screen.
     */
    private String mEntName;
    /**
     * Registered in registLoginReceiver from onCreate and unregistered in onDestroy, so the two
     * calls stay paired over the activity's life.
     */
    private LogInReceiver logInReceiver;
    /**
     * Set by the login broadcast, then read and cleared in onResume so that one login opens
     * activation once.
     */
    private boolean isLoginSuc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card_detail);
        // Binding must come before initVariable, because the hint helper's container is the bound
        // linearlayoutHelper view.
        ButterKnife.bind(this);
        initVariable();
        // initView must run before initData, because the merchant-info callback compares the
        // button text that initView sets.
        initView();
        initData();
        registLoginReceiver();
        EventBus.getDefault().register(this);
    }

    private void initVariable(){
        // A missing extra falls back to show mode, so a caller that omits it gets the ordering
        // screen.
        mFrom = getIntent().getIntExtra(EXTRA_KEY_FROM,EXTRA_VALUE_FROM_SHOW);
        mEntId = getIntent().getStringExtra(EXTRA_KEY_ENT_ID);
        mEntName = getIntent().getStringExtra(EXTRA_KEY_ENT_NAME);
        // The level-id key is private, so only newIntent can supply this value.
        mLevelId = getIntent().getStringExtra(EXTRA_KEY_LEVEL_ID);

        //初始化HintViewHelper
        mHintViewHelper = new CommonViewHelper.Builder(this)
                .setNoDataHintTxt("请求数据异常")
                .setNoDataBtnTxt("再试一次")
                .setContainer(linearlayoutHelper)
                .setOnClickListener(new CommonViewHelper.OnClickListener() {
                    @Override
                    public void onClick(int flag) {
                        // Flags 1 and 2 both rerun the full load; any other flag is ignored.
                        switch (flag){
                            case 1:
                            case 2:
                                //重新加载数据
                                initData();
                                break;
                            default:
                                break;
                        }
                    }
                }).build();
    }

    private void initView(){
        // In show mode the screen reads as member details with a start-ordering button; otherwise
        // it reads as claiming the card.
        tvTitle.setText(mFrom == EXTRA_VALUE_FROM_SHOW
                ? "会员详情"
                : "领取会员卡");
        sureBtn.setText(mFrom == EXTRA_VALUE_FROM_SHOW
                ? "开始点菜"
                : "领取会员卡");
        entNameTv.setText(mEntName);
    }

    /**
     * Shows the loading view, then fires two independent requests whose callbacks may arrive in
     * either order.
     */
    private void initData(){
        mHintViewHelper.setLoadingView();
        // The result is delivered to this activity's own response method.
        MemberHttpRequest.getMemberLevelDetail(mEntId, mLevelId, this);
        MemberHttpRequest.getEntBaseInfo(mEntId, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null){
                    GetEntDetailResult result = (GetEntDetailResult) obj;
                    int order = result.getOrder();
                    // The text check limits this to show mode; in claim mode the button stays
                    // visible whatever order is. For example, order 2 keeps it visible and order 1
                    // hides it. A null result leaves the button as it was.
                    if ("开始点菜".equals(sureBtn.getText().toString())){
                        if (order == 2){
                            //order为2时才显示点菜按钮
                            sureBtn.setVisibility(View.VISIBLE);
                        }else{
                            sureBtn.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void response(Object obj) {
        mHintViewHelper.hideLoadingView();
        // A null result counts as a failed request: the content is hidden and the error view is
        // shown, and its button reruns initData.
        if (obj == null){
            has_data_lay.setVisibility(View.GONE);
            mHintViewHelper.setNetErrorView();
        }else{
            has_data_lay.setVisibility(View.VISIBLE);
            MemberLevelsSettingInfo result = (MemberLevelsSettingInfo) obj;
            mLevelName = result.getLevel().getLevelName();
            memberLevelTv.setText(mLevelName);
            // An empty string means no benefit is configured, so both the text and its heading are
            // hidden.
            String benifit = buildBenifitStr(result);
            if (!TextUtils.isEmpty(benifit)){
                benefitsTxt.setText(benifit);
            }else{
                benefitsTxt.setVisibility(View.GONE);
                benefitsHintTxt.setVisibility(View.GONE);
            }
            String validate;
            // Validity type selects the unit. For example, type 2 with validityTimes 6 shows "6月";
            // type 0 and any unknown type show permanent validity.
            switch (result.getLevel().getValidityTimeType()) {
                case 0://永久有效
                    validate = "永久有效";
                    break;
                case 1: {
                    validate = result.getLevel().getValidityTimes() + "年";
                }
                break;
                case 2: {
                    validate = result.getLevel().getValidityTimes() + "月";
                }
                break;
                case 3: {
                    validate = result.getLevel().getValidityTimes() + "天";
                }
                break;
                default:
                    //永久有效
                    validate = "永久有效";
                    break;
            }
            validateTxt.setText(validate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only claim mode reacts. After the login started from onClick succeeds, the broadcast has
        // set the flag, and returning to this screen opens activation with the level name that
        // response stored.
        if (isLoginSuc && mFrom == EXTRA_VALUE_FROM_TAKE){
            // Clearing the flag first stops activation from reopening on every later resume.
            isLoginSuc = false;
            startActivity(ActivateMembershipActivity.newIntent(mEntId
                    ,mEntName,mLevelId,mLevelName));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregisters match the registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(logInReceiver);
    }

    /**
     * 收到激活会员成功的EventBus事件后关闭页面
     */
    public void onEventMainThread(String event){
        // Any other String event is ignored; only this value closes the screen.
        if ("ACTIVATE_MEMBER_SUCCESS".equals(event)){
            finish();
        }
    }

    /**
     * Builds each benefit text on its own, leaving it null or empty when it is not configured,
     * then numbers the non-empty ones in the fixed order: member privileges, points, open-card
     * coupon, birthday coupon.
     */
    private String buildBenifitStr(MemberLevelsSettingInfo settingInfo){
        //按会员优惠、积分规则、开卡优惠、生日特权的顺序编号拼接
        MemberTicketInfo openCardBenefit = settingInfo.getOpenCardCoupon();
        String openCardBenefitStr = null;
        if (openCardBenefit != null
                && !TextUtils.isEmpty(openCardBenefit.getCouponRuleId())){
            String benefitStr1;
            String benefitStr2;
            // Coupon type 1 reads as a cash voucher worth "减" plus the discount in yuan; any other
            // type reads as a discount coupon of "享" plus the discount.
            if (openCardBenefit.getCouponType() == 1){
                benefitStr1 = "元代金券一张";
                benefitStr2 = "减"+openCardBenefit.getDiscount();
            }else{
                benefitStr1 = "折代金券一张";
                benefitStr2 = "享"+openCardBenefit.getDiscount();
            }
            // The condition is a numeric string parsed as an int, and 0 means there is no minimum
            // spend. For example, type 1 with condition "100" reads "开卡赠满100元减…元代金券一张", and
            // condition "0" reads "开卡赠任意消费减…元代金券一张".
            if (Integer.parseInt(openCardBenefit.getCondition()) == 0){
                openCardBenefitStr = "开卡赠任意消费" + benefitStr2 + benefitStr1;
            }else{
                openCardBenefitStr = "开卡赠满" + openCardBenefit.getCondition() + "元" + benefitStr2 + benefitStr1;
            }
        }

        MemberTicketInfo birthdayBenefit = settingInfo.getBirthdayCoupon();
        String birthdayBenefitStr = null;
        if (birthdayBenefit != null
                && !TextUtils.isEmpty(birthdayBenefit.getCouponRuleId())){
            String birthdayStr1;
            String birthdayStr2;
            // Same scheme as the open-card coupon, with birthday wording and different voucher
            // suffixes.
            if (birthdayBenefit.getCouponType() == 1){
                birthdayStr1 = "元的代金券一张";
                birthdayStr2 = "减"+birthdayBenefit.getDiscount();
            }else{
                birthdayStr1 = "折的折扣券一张";
                birthdayStr2 = "享"+birthdayBenefit.getDiscount();
            }
            // As above, a condition of 0 switches to the any-spend wording; any other value is
            // shown as the minimum spend in yuan.
            if (Integer.parseInt(birthdayBenefit.getCondition()) == 0){
                birthdayBenefitStr = "会员生日特权，生日前5天可获得任意消费" + birthdayStr2 + birthdayStr1;
            }else{
                birthdayBenefitStr = "会员生日特权，生日前5天可获得满" + birthdayBenefit.getCondition()
                        + "元" + birthdayStr2 + birthdayStr1;
            }
        }

        PointRule pointRule = settingInfo.getPointRules();
        String pointString = null;
        if (pointRule != null
                && pointRule.getRules() != null
                && !pointRule.getRules().isEmpty()){
            // Only the first rule is used. Type 1 counts yuan spent and type 2 counts visits; any
            // other type leaves pointString null, so the item is dropped.
            if (pointRule.getAccumulatType() == 1){
                //积分累计类型：1：按消费累计，2：按次累计
                pointString = "消费"+pointRule.getRules().get(0).getPointDivisor()
                        + "元积"+pointRule.getRules().get(0).getPointMultiple()
                        + "分";
            }else if (pointRule.getAccumulatType() == 2){
                pointString = "消费"+pointRule.getRules().get(0).getPointDivisor()
                        + "次积"+pointRule.getRules().get(0).getPointMultiple()
                        + "分";
            }
        }
        EntMemberPrivilegeSetting memberPrivilegeSetting = settingInfo.getMemberPrivilege();
        // When there are no privilege settings the buffer stays empty, and its empty string is
        // skipped in the numbering below.
        StringBuffer privileges = new StringBuffer();
        if (memberPrivilegeSetting != null
                && memberPrivilegeSetting.getPrivileges() != null
                && !memberPrivilegeSetting.getPrivileges().isEmpty()){
            // Type 0 uses only the first rule, as a percentage discount; type 1 lists every rule
            // as tiered reductions; type 2 uses the first rule as a reduction per full step of
            // spending. Any other type adds nothing.
            if (memberPrivilegeSetting.getPrivilegeType() == 0){
                privileges.append("消费满"+ PriceFormatUtil.formatPrice2(memberPrivilegeSetting.getPrivileges().get(0).getCondition())
                        +"元享"+PriceFormatUtil.formatPrice2(memberPrivilegeSetting.getPrivileges().get(0).getDiscount())
                        +"折");
            }else if (memberPrivilegeSetting.getPrivilegeType() == 1){
                for (int i = 0; i < memberPrivilegeSetting.getPrivileges().size(); i++){
                    DiscountRuleInfo discountRuleInfo = memberPrivilegeSetting.getPrivileges().get(i);
                    // The first tier starts with "消费满" and later tiers with ",满"; a condition of 0
                    // gives the any-spend wording instead. For example, rules 100/10 and 200/30
                    // give "消费满100元减10元,满200元减30元", with the amounts formatted by formatPrice2.
                    if (i == 0){
                        if (discountRuleInfo.getCondition() != 0){
                            privileges.append("消费满"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getCondition()) + "元"
                                    + "减"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getDiscount()) + "元");
                        }else{
                            privileges.append("任意消费减"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getDiscount()) + "元");
                        }
                    }else{
                        if (discountRuleInfo.getCondition() != 0){
                            privileges.append(",满"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getCondition()) + "元"
                                    + "减"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getDiscount()) + "元");
                        }else{
                            privileges.append(",任意消费减"
                                    + PriceFormatUtil.formatPrice2(discountRuleInfo.getDiscount()) + "元");
                        }
                    }
                }
            }else if (memberPrivilegeSetting.getPrivilegeType() == 2){
                privileges.append("消费每满"+PriceFormatUtil.formatPrice2(memberPrivilegeSetting.getPrivileges().get(0).getCondition())
                        +"元减"+PriceFormatUtil.formatPrice2(memberPrivilegeSetting.getPrivileges().get(0).getDiscount())
                        +"元");
            }
        }
        StringBuffer benifitBuffer = new StringBuffer();
        int benifitItemCount = 0;
        // The array order fixes the display order. The counter rises only for non-empty items, so
        // numbers stay consecutive. For example, privileges and a birthday coupon alone give
        // "1.<privileges>\n2.<birthday>\n", and no items give "".
        String[] allBenifit = new String[]{privileges.toString(),pointString,openCardBenefitStr, birthdayBenefitStr};
        for (int i = 0; i < allBenifit.length; i++){
            if (!TextUtils.isEmpty(allBenifit[i])){
                benifitItemCount++;
                benifitBuffer.append(benifitItemCount).append(".").append(allBenifit[i]).append("\n");
            }
        }
        return benifitBuffer.toString();
    }

    @OnClick({R.id.back, R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                // Show mode opens the merchant detail for ordering; claim mode needs a logged-in
                // user.
                if (mFrom == EXTRA_VALUE_FROM_SHOW){
                    //开始点菜
                    startActivity(EntDetailActivity.newIntent(mEntId,true));
                }else{
                    //领取会员卡
                    if (LoginInfoUtil.isLogin()){
                        // Passes the level name that response stored from the detail request.
                        startActivity(ActivateMembershipActivity.newIntent(mEntId
                                ,mEntName,mLevelId,mLevelName));
                    }else{
                        // When login succeeds, the flag set by the broadcast makes onResume
                        // continue to activation.
                        startActivity(LoginActivity.newIntent());
                    }
                }
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    private void registLoginReceiver() {
        logInReceiver = new LogInReceiver();
        // The listener only records the login; the follow-up waits until onResume, when this
        // screen is back in front.
        logInReceiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() {
                isLoginSuc = true;
            }
        });

        // 动态注册登录广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmezo.android.gugu.receiver.login");
        // Listens for the app's login broadcast action; it is unregistered in onDestroy.
        registerReceiver(logInReceiver, intentFilter);
    }

    /**
     * 获取intent
     */
    public static Intent newIntent(int from,String entId,String entName, String levelId){
        // The intent is built on the application context and carries all four extras that
        // initVariable reads back.
        Intent i = new Intent(App.getInstance(), MembershipCardDetailActivity.class);
        i.putExtra(EXTRA_KEY_ENT_ID,entId);
        i.putExtra(EXTRA_KEY_FROM,from);
        i.putExtra(EXTRA_KEY_ENT_NAME,entName);
        i.putExtra(EXTRA_KEY_LEVEL_ID,levelId);
        return i;
    }
}
