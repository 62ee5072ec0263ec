/*
 * Lets the user pick coupons for an order and returns the chosen set to the caller. The caller
 * launches it through newIntent with the shop id, total amount, order id and a Coupons object;
 * initData reads these back, creates a CouponsOperator for the total and shows the lists. Each
 * item tap goes through setDifferentGroup, which hands the tapped item and the shared info to the
 * operator, redraws and recounts. Confirm returns info with RESULT_CODE_CONFRIM and back returns
 * RESULT_CODE_BACK, while coming back from the shop page reloads the order's coupons through the
 * presenter.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.adapters.order.ChooseCouponsAdatper;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CouponsMessageInfo;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.helper.CouponsOperator;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.presenter.IGetCouponsMessagePresenter;
import com.valmezo.nncc.presenter.impl.GetCouponsMessagePresenter;
import com.valmezo.nncc.presenter.view.IGetCouponsMessageView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;

public class ChooseCouponsActivity extends BaseActivity implements IGetCouponsMessageView{


    private static final String ENT_ID="ENT_ID";

    private static final String TOTAL_PAY="TOTAL_PAY";

    /**
     * Request code for the shop page opened to add coupons; onActivityResult matches it to start a
     * reload.
     */
    private static final int NEW_COUPONS =1;

    private static final int REQUEST_OK =1;

    private static final String ORDER_ID="ORDER_ID";

    /**
     * Key used both for the incoming Coupons extra and for the selection put in the result intent.
     */
    public static final String COUPONSLIST = "COUPONSLIST";

    public static final String CALCULATE_COUPONS = "CALCULATE_COUPONS";

    /**
     * Result codes for the caller: 400 carries the chosen coupons under COUPONSLIST, and 401, sent
     * by the back view or the back key, carries an empty intent.
     */
    public static final int RESULT_CODE_CONFRIM =400;//确认键

    public static final int RESULT_CODE_BACK =401;//返回键


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_hint)
    LinearLayout ll_hint;

    @BindView(R.id.rl_check_new_coupons)
    RelativeLayout rl_check_new_coupons;

    @BindView(R.id.recycler_coupons_list)
    RecyclerView recycler_coupons_list;

    @BindView(R.id.bt_confrim)
    Button bt_confrim;

    @BindView(R.id.rl_confrim)
    RelativeLayout rl_confrim;

    private String orderId;

    private IGetCouponsMessagePresenter getCouponsMessagePresenter;

    private CouponsOperator operator;

    /**
     * Current coupon data. It starts as the Coupons extra and is replaced by a reload result; the
     * adapter shows it, the operator changes it, and confirm returns it.
     */
    private Coupons info;

    private ChooseCouponsAdatper chooseCouponsAdatper;

    private String entId;

    /**
     * Order total from TOTAL_PAY, 0 when the extra is absent; it is only used to create the
     * operator.
     */
    private int totalPay;

    private SomeKindsCaseViewHelper helper;

    private DialogLoading dialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_choose_coupons);
        // Order matters: initData ends in calcuteCoupons, which calls into chooseCouponsAdatper,
        // so initAdatper must run first.
        ButterKnife.bind(this);
        initView();
        initPresenter();
        initAdatper();
        initData();

    }

    /**
     * Coupons goes in as a Parcelable under COUPONSLIST, and initData reads it back with
     * getParcelableExtra under the same key.
     */
    public static Intent newIntent(String entId,int totalPay,String orderId,Coupons info){
        Intent intent = new Intent(App.getInstance(),ChooseCouponsActivity.class);
        intent.putExtra(TOTAL_PAY,totalPay);
        intent.putExtra(ORDER_ID,orderId);
        intent.putExtra(COUPONSLIST,info);
        intent.putExtra(ENT_ID,entId);
        return intent;
    }

    private void initView(){
        tv_title.setText("优惠券");
    }

    @OnClick({R.id.back,R.id.rl_check_new_coupons,R.id.bt_confrim})
    void onBtnClicked(View view){
        switch (view.getId()){
            case R.id.back://返回键
                Intent intent = new Intent();
                setResult(RESULT_CODE_BACK,intent);
                finish();
                break;
            case R.id.rl_check_new_coupons://添加优惠券,跳转到店铺信息页面
                startActivityForResult(EntDetailActivity.newIntent(entId),NEW_COUPONS);
                break;
            case R.id.bt_confrim://确认键
                // The progress dialog is shown before confrimCoupons, which stops it again before
                // finishing.
                dialogUtils.startProgress();
                confrimCoupons();
                break;
        }
    }

    private void initData(){
        entId= getIntent().getStringExtra(ENT_ID);
        totalPay=getIntent().getIntExtra(TOTAL_PAY,0);
        orderId=getIntent().getStringExtra(ORDER_ID);
        info= getIntent().getParcelableExtra(COUPONSLIST);
        operator = new CouponsOperator(totalPay);
        // Draws its loading animation inside ll_hint; onActivityResult makes ll_hint visible, and
        // both presenter callbacks cancel the animation and hide ll_hint again.
        helper=new SomeKindsCaseViewHelper(getApplicationContext(),ll_hint);
        dialogUtils = new DialogLoading(this, R.style.LoadStyle);
        dialogUtils.setTitle("正在计算...");
        // The add-coupons row is shown only when this flag equals 1; any other value hides it.
        if(info.getIsExistMarketingAct()==1){
            rl_check_new_coupons.setVisibility(View.VISIBLE);
        }else{
            rl_check_new_coupons.setVisibility(View.GONE);
        }
        calcuteCoupons(info);
    }

    private void loadCouponsByOrderId(){
        getCouponsMessagePresenter.getCouponsMessage(orderId);
    }

    private void initPresenter(){
        this.getCouponsMessagePresenter = new GetCouponsMessagePresenter(this);
    }

    private void initAdatper(){
        chooseCouponsAdatper = new ChooseCouponsAdatper(getApplicationContext());
        chooseCouponsAdatper.setListener(new ChooseCouponsAdatper.ChooseCouponsItemListener() {
            @Override
            public void chooseItem(PayCouponsInfo info) {
                setDifferentGroup(info);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_coupons_list.setLayoutManager(manager);
        recycler_coupons_list.setAdapter(chooseCouponsAdatper);
    }

    /**
     * Null input changes nothing. If both the shared and the unshared lists are null or empty, the
     * list and confirm bar are hidden and info is not reassigned. Otherwise both are shown, info
     * takes the new object, and the button shows the operator's count; for example, a count of 2
     * gives a label ending in (2).
     */
    private void calcuteCoupons(Coupons info){
        if(info!=null){
            if((info.getShareCoupons()==null||info.getShareCoupons().size()<=0)&&(info.getUnShareCoupons()==null||info.getUnShareCoupons().size()<=0)){
                recycler_coupons_list.setVisibility(View.GONE);
                rl_confrim.setVisibility(View.GONE);
                return;
            }
            recycler_coupons_list.setVisibility(View.VISIBLE);
            rl_confrim.setVisibility(View.VISIBLE);
            this.info=info;
            bt_confrim.setText("确认("+operator.calculateCount(info)+")");
            chooseCouponsAdatper.setData(this.info);
        }
    }


    /**
     * Runs on each item tap: the operator updates this.info for the tapped item, then the adapter
     * is handed the same object again so it redraws, and the label is recounted from the updated
     * state.
     */
    private void setDifferentGroup(PayCouponsInfo info){
        operator.reBuild(info,this.info);
        chooseCouponsAdatper.setData(this.info);
        bt_confrim.setText("确认("+operator.calculateCount(this.info)+")");
    }

    private void confrimCoupons(){
        // The operator finishes the selection inside info before it is packed, so the result
        // intent carries the operator's final form of it.
        operator.makeSelectToPayCouponDetail(this.info);
        if(dialogUtils.isShowing())
            dialogUtils.stopProgress();
        Intent intent = new Intent();
        intent.putExtra(COUPONSLIST,this.info);
        setResult(RESULT_CODE_CONFRIM,intent);
        finish();
    }

    @Override
    public void getCouponsMessage(CouponsMessageInfo info) {
        LogUtils.d("ChooseCouponsActivity","ChooseCoupons 选择优惠券获取数据成功");
        helper.cancelAnimation();
        ll_hint.setVisibility(View.GONE);
        this.info=info.getDiscountInfo().getCoupons();
        calcuteCoupons(this.info);
    }

    @Override
    public void getCouponsMessageFailure() {
        helper.cancelAnimation();
        ll_hint.setVisibility(View.GONE);
        ToastUtil.showToast("获取优惠券失败");
    }

    @Override
    public void getCouponComplete() {
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the shop page returns, whatever resultCode or data it sends back.
        if(requestCode == NEW_COUPONS ){
            ll_hint.setVisibility(View.VISIBLE);
            helper.setLoadingView();
            loadCouponsByOrderId();
        }
    }

    @Override
    public void onBackPressed() {
        // 结果须在 finish 之前设置
        Intent intent = new Intent();
        setResult(RESULT_CODE_BACK,intent);
        super.onBackPressed();
        finish();
    }

}
