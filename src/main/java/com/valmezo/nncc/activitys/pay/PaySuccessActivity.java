/*
 * Shows the order-success screen. onCreate reads the order id and merchant id from the launching
 * Intent, builds the two presenters and the cover helper, and then loadData fires three separate
 * requests: member info, order details and returned coupons. The order presenter calls back
 * onSuccess or onError, which swap the cover view for the scroll view, and the coupon presenter
 * fills the coupon area. The member request may reveal a join-membership panel whose text and
 * merchant name arrive through two further requests. Leaving through back, home or check-order
 * calls ActivityCollector.finishAll, and onDestroy broadcasts an order-list refresh.
 */
package com.valmezo.nncc.activitys.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.me.MyCouponsActivity;
import com.valmezo.nncc.activitys.member.ActivateMembershipActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.DiscountRuleInfo;
import com.valmezo.nncc.bean.EntDefaultMemberLevel;
import com.valmezo.nncc.bean.EntMemberPrivilegeSetting;
import com.valmezo.nncc.bean.EntUserMemberInfo;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.MemberLevelsSettingInfo;
import com.valmezo.nncc.bean.order.GetOrderSuccessReturnCouponResult;
import com.valmezo.nncc.bean.order.TakeOrderInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.ReturnCouponHelper;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.presenter.IGetOrderSuccessReturnCouponPresenter;
import com.valmezo.nncc.presenter.ITakeOrderSuccessPresenter;
import com.valmezo.nncc.presenter.impl.GetOrderSuccessReturnCouponPresenter;
import com.valmezo.nncc.presenter.impl.TakeOrderSuccessPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderSuccessReturnCouponView;
import com.valmezo.nncc.presenter.view.ITakeOrderSuccessView;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;

/**
 * 支付成功界面
 * 功能：显示下单成功，下单的相关信息
 * 1.包含界面的显示、网络请求等
 * 2.接收IntentData,加载需要的信息
 * 3.提供按钮点击事件（返回首页、查看订单、查看优惠券）
 * 4.提供newIntent给外部打开此界面
 */
public class PaySuccessActivity extends BaseActivity implements ITakeOrderSuccessView,IGetOrderSuccessReturnCouponView {

    /*****************************UI节点********************************/
    @BindView(R.id.sv_pay_success)
    ScrollView dataSV;

    /**
     * Container handed to AbsViewHelper in initData, which draws the loading and error states over
     * the content while dataSV is hidden.
     */
    @BindView(R.id.ll_cover)
    LinearLayout coverLay;

    @BindView(R.id.tv_phone_end)
    TextView phoneEndForOrderTxt;

    @BindView(R.id.tv_desk)
    TextView deskInfoTxt;

    @BindView(R.id.tv_order_dish)
    TextView alreadyOrderDishTxt;

    @BindView(R.id.tv_total_pay)
    TextView totalPayTxt;

    @BindView(R.id.tv_real_pay)
    TextView realPayTxt;

    @BindView(R.id.tv_phone_num)
    TextView phoneNumTxt;

    @BindView(R.id.tv_pay_time)
    TextView timePayTxt;

    @BindView(R.id.tv_back_home)
    TextView backHomeTxt;

    @BindView(R.id.ll_coupon_outside)
    LinearLayout couponOutsideLay;


    @BindView(R.id.tv_check_coupon)
    TextView checkCouponTv;

    @BindView(R.id.take_member_lay)
    LinearLayout takeMemberLay;
    @BindView(R.id.membership_des_tv)
    TextView membershipDesTv;
    @BindView(R.id.take_membership_tv)
    TextView takeMembershipTv;

    //title
    @BindView(R.id.tv_title)
    TextView tv_title;

    /******************************************************************/

    /*****************************页面间传值标识****************************/
    private static final String DATA_PAY_RESULT="data_orderId";
    /**
     * Extra keys shared by newIntent and getIntentData; note that DATA_PAY_RESULT above carries
     * the order id, not a pay result.
     */
    private static final String DATA_ENT_ID="data_entId";
    /******************************************************************/

    /*****************************页面参数*******************************/
    private String orderId;
    private String entId;
    private String entName;//商家名
    /**
     * Stored by onSuccess from the order presenter; setView receives the same object directly.
     */
    private TakeOrderInfo result;
    /**
     * Filled by the member response in loadUserAndEntMemberInfo; mDefaultLevel below is later read
     * by onTakeMemberClick for the level id and name.
     */
    private EntUserMemberInfo mUserMemberInfo;
    private EntDefaultMemberLevel mDefaultLevel;
    private String memberLevelId;
    /******************************************************************/

    /****************************一些用于请求数据，展示数据的类****************************/
    private ITakeOrderSuccessPresenter presenter = null;
    private IGetOrderSuccessReturnCouponPresenter returnCouponPresenter = null;
    /**
     * Switches coverLay between loading, net-error and cleared states; onSuccessGetReturnCoupon
     * declares a local of the same name that shadows this field.
     */
    private AbsViewHelper helper = null;
    /**********************************************************************/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: bind must run before initData because AbsViewHelper takes coverLay, which
        // is null until bound, and getIntentData must run before loadData, which reads orderId and
        // entId.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        getIntentData();
        initData();
        initView();
        loadData();


    }

    /**
     * 打开此界面需要传入的参数
     * @param orderId       当前的orderId
     * @param entId         对应的商家Id
     * @return
     */
    public static Intent newIntent(String orderId,String entId){
        // Built on the application context, so a caller needs no Activity of its own to create the
        // Intent.
        Intent intent=new Intent(App.getInstance(),PaySuccessActivity.class);
        intent.putExtra(DATA_PAY_RESULT,orderId);
        intent.putExtra(DATA_ENT_ID,entId);
        return intent;
    }


    /**
     * 统一获取参数
     */
    private void getIntentData() {
        Intent intent=getIntent();
        orderId=intent.getStringExtra(DATA_PAY_RESULT);
        entId=intent.getStringExtra(DATA_ENT_ID);
        LogUtils.e("orderId  :dddddddd"+orderId+"entId    dddddddddd:"+entId);
    }


    /**
     * 初始化类方法
     */
    private void initData() {
        // Both presenters take this activity as their view, so their results come back through
        // onSuccess/onError and the coupon callbacks below.
        presenter=new TakeOrderSuccessPresenter(this);
        returnCouponPresenter=new GetOrderSuccessReturnCouponPresenter(this);

        helper=new AbsViewHelper(this,coverLay);

    }

    private void initView() {
        tv_title.setText("下单成功");
        // Html.fromHtml with <u> underlines the two link-style labels.
        backHomeTxt.setText(Html.fromHtml("<u>返回首页</u>"));
        checkCouponTv.setText(Html.fromHtml("<u>我的优惠券</u>"));

    }
    /**
     * Fills the summary views from the order; a null result leaves every view with its layout
     * default.
     */
    private void setView(TakeOrderInfo result){
        if (result!=null){
            /*******************显示订单号信息***********************/
            String orderNum=result.getOrderNo();
            phoneEndForOrderTxt.setText(orderNum);

            /*******************显示桌位信息***********************/
            String deskInfo=result.getShowDeskInfo();
            // Empty desk info blanks the line instead of showing the label with nothing after it.
            if (!TextUtils.isEmpty(deskInfo)){
                deskInfoTxt.setText("所在桌位："+deskInfo);
            }else{
                deskInfoTxt.setText("");
            }

            /*******************显示已点菜品信息***********************/
            String dishInfo=result.getStringDishNum();
            alreadyOrderDishTxt.setText(dishInfo);

            /*******************显示总计消费信息***********************/
            String payTotal=result.getShowPayTotal();
            totalPayTxt.setText(payTotal);

            /*******************显示实际付款信息***********************/
            String payReal=result.getShowPayReal();
            realPayTxt.setText(payReal);

            /*******************显示预留手机号信息***********************/
            String phoneNum=result.getShowPhoneNum();
            phoneNumTxt.setText(phoneNum);

            /*******************显示点餐时间信息***********************/
            String orderTime=result.getShowTakeOrderTime();
            timePayTxt.setText(orderTime);
        }
    }

    /**
     * Fetches a two-element array, where [0] is the user's membership in this merchant and [1] is
     * the merchant's default level. The join panel shows only when the default level id is
     * non-empty, autoApply is 1, applyType is 2 and the user is not yet a member.
     */
    private  void loadUserAndEntMemberInfo() {
        MemberHttpRequest.fetchUserAndEntMemberInfo(LoginInfoUtil.getUserPhone(),
                entId, new CommonRequestListener<Parcelable[]>() {
                    @Override
                    public void response(Parcelable[] obj) {
                        // A null array means the request failed; the toast is shown and the panel
                        // stays hidden.
                        if (obj == null) {
                            ToastUtil.showToast("请求会员数据失败");
                            return;
                        }
                        if (obj[0] != null) {
                            mUserMemberInfo = (EntUserMemberInfo) obj[0];
                            memberLevelId=mUserMemberInfo.getMemberId();

                        }
                        if (obj[1] != null) {
                            mDefaultLevel = (EntDefaultMemberLevel) obj[1];
                        }
                        if(mDefaultLevel!=null&&mUserMemberInfo!=null){
                            if (!TextUtils.isEmpty(mDefaultLevel.getDefaultLevelId())
                                    &&mDefaultLevel.getAutoApply()==1
                                    &&mDefaultLevel.getApplyType()==2
                                    &&!mUserMemberInfo.isEntMember()) {
                                //显示申请会员布局，权益文字加载完成后再显示
                                membershipDesTv.setVisibility(View.INVISIBLE);
                                // The description is INVISIBLE rather than GONE so it keeps its
                                // space; if the privilege request returns null it never becomes
                                // visible.
                                takeMemberLay.setVisibility(View.VISIBLE);

                                //获取商家名
                                MemberHttpRequest.getEntBaseInfo(entId, new CommonRequestListener<GetEntDetailResult>() {
                                    @Override
                                    public void response(GetEntDetailResult result) {
                                        // entName is only set here, so until this returns, tapping
                                        // the join button shows the missing-information toast.
                                        if (result!=null){
                                            entName=result.getName();
                                        }
                                    }
                                });
                                //会员权益
                                MemberHttpRequest.getMemberLevelDetail(entId, mDefaultLevel.getDefaultLevelId(), new CommonRequestListener<MemberLevelsSettingInfo>() {
                                    @Override
                                    public void response(MemberLevelsSettingInfo obj) {
                                        if (obj==null){
                                            return;
                                        }
                                        membershipDesTv.setText(buildMemberPrivilegeStr(obj));
                                        membershipDesTv.setVisibility(View.VISIBLE);
                                    }
                                });

                            }

                        }
                    }
                });
    }
    /**
     * Builds the privilege text. Type 0 gives a threshold discount from the first rule, type 1
     * joins every rule as tiered reductions, and type 2 gives a per-each reduction from the first
     * rule. Other types, or a null or empty rule list, return "". Example: type 1 with rules
     * (100,10) and (200,30) gives "消费满100元减10元,满200元减30元".
     */
    private String buildMemberPrivilegeStr(MemberLevelsSettingInfo info){
        EntMemberPrivilegeSetting memberPrivilegeSetting=info.getMemberPrivilege();
        StringBuffer privileges=new StringBuffer();
        if (memberPrivilegeSetting!=null&&memberPrivilegeSetting.getPrivileges()!=null&&!memberPrivilegeSetting.getPrivileges().isEmpty()){
            if(memberPrivilegeSetting.getPrivilegeType()==0){
                privileges.append("消费满"+memberPrivilegeSetting.getPrivileges().get(0).getCondition()+"元享"+memberPrivilegeSetting.getPrivileges().get(0).getDiscount()+"折");
            }else if(memberPrivilegeSetting.getPrivilegeType()==1){
                for (int i=0;i<memberPrivilegeSetting.getPrivileges().size();i++){
                    DiscountRuleInfo discountRuleInfo=memberPrivilegeSetting.getPrivileges().get(i);
                    if(i==0){
                        privileges.append("消费满"+discountRuleInfo.getCondition()+"元减"+discountRuleInfo.getDiscount()+"元");
                    }else{
                        privileges.append(",满"+discountRuleInfo.getCondition()+"元减"+discountRuleInfo.getDiscount()+"元");
                    }
                }
            }else if (memberPrivilegeSetting.getPrivilegeType()==2){
                privileges.append("消费每满"+memberPrivilegeSetting.getPrivileges().get(0).getCondition()+"元减"+memberPrivilegeSetting.getPrivileges().get(0).getDiscount()+"元");
            }

        }
        return privileges.toString();
    }
    /**
     * 加载显示当前页面数据
     */
    private void loadData() {
        // Content stays hidden until onSuccess shows it.
        dataSV.setVisibility(View.GONE);
        // Without an order id no request is sent and the error view is shown at once.
        if (TextUtils.isEmpty(orderId)){
            helper.setNetErrorView();
        }else{
            //获取数据并显示
            helper.setLoadingView();
            loadUserAndEntMemberInfo();
            presenter.getTakeOrderResult(orderId);
            // The pay id is held globally by App; onSuccess and onError both reset it to empty.
            String payId= App.getPayId();
            returnCouponPresenter.getReturnCoupon(entId,payId);
        }
    }

    @OnClick(R.id.take_membership_tv)
    void onTakeMemberClick(){
        // Both ids must be present; entName arrives asynchronously from getEntBaseInfo.
        if (TextUtils.isEmpty(entId)||TextUtils.isEmpty(entName)){
            ToastUtil.showToast("缺少必要信息");
            return;

        }
        startActivity(ActivateMembershipActivity.newIntent(entId,entName,mDefaultLevel.getDefaultLevelId(),mDefaultLevel.getDefaultLevelName()));
    }
    /**
     * 点击返回查看订单 onBackClick
     */
    @OnClick({R.id.back, R.id.tv_check_order})
    void onBackClick(){
        // Opens the order details first, then finishAll closes every collected activity, this one
        // included.
        startActivity(OrderDetailActivity.newIntent(orderId));
        ActivityCollector.finishAll();
    }

    /**
     * 点击返回到首页 onBackToHomeClicked
     */
    @OnClick(R.id.tv_back_home)
    void onBackToHomeClicked(){
        Intent intent = new Intent();
        // Broadcast for a receiver elsewhere in the app, carrying POSITION 1.
        intent.setAction("com.smarket.nncc.setPosition");
        intent.putExtra("POSITION",1);
        sendBroadcast(intent);
        ActivityCollector.finishAll();
    }

    /**
     * 点击查看我的优惠券 onCheckCouponClicked
     */
    @OnClick(R.id.tv_check_coupon)
    void onCheckCouponClicked() {
        startActivity(MyCouponsActivity.newIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed before the log, so the logged count excludes this activity.
        ActivityCollector.removeActivity(this);
        LogUtils.e("PaySuccessActivity","发送刷新列表的广播"+ActivityCollector.activities.size());
        Intent intent=new Intent();
        // Sent on every destroy, whichever path closed the screen.
        intent.setAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key acts like the back-home link, while the title back button opens
        // the order details.
        onBackToHomeClicked();
    }
    //下单成功信息的请求接口回调
    @Override
    public void onSuccess(TakeOrderInfo result) {
        // Clears the global pay id so it is not reused after this order has loaded.
        App.setPayId("");
        this.result=result;
        // Drops the loading cover and reveals the filled content.
        helper.clearViewAndGone();
        dataSV.setVisibility(View.VISIBLE);
        setView(result);
    }

    @Override
    public void onError(String info) {
        App.setPayId("");
        // Shows the error cover and keeps the content hidden.
        helper.setNetErrorView();
        dataSV.setVisibility(View.GONE);
    }
    //优惠券相关回调
    @Override
    public void onSuccessGetReturnCoupon(GetOrderSuccessReturnCouponResult result) {
        //获取到了数据的相关优惠券
        ReturnCouponHelper helper=new ReturnCouponHelper(couponOutsideLay,result);
        // ReturnCouponHelper renders the returned coupons into couponOutsideLay.
        helper.showCoupons();//显示数据在界面上
        if (result!=null&&result.getReturnCoupon()!=null){
            result.getReturnCoupon().getShowPhoneNum();
        }
    }

    /**
     * A coupon failure leaves the coupon area as it is.
     */
    @Override
    public void onFailureGetReturnCoupon() {

    }

}
