/*
 * Lets the user pick coupons for an order and returns the result to the caller. newIntent packs
 * the order id, pay amount, merchant id, the current coupon set and an untouched backup. initData
 * either shows the passed set or, when isChanged is true, requests the order's usable coupons from
 * the server. Each coupon tap goes through presenter.reBuild on info, and the confirm button label
 * is refreshed with the presenter's count. Confirming or tapping the back bar returns info and
 * temp_info with RESULT_CODE. Coming back from the merchant coupon screen refetches the list.
 */
package com.valmezo.nncc.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.ChooseCouponsAdapter;
import com.valmezo.nncc.http.CouponsHttp;
import com.valmezo.nncc.listener.GetMessageListener;
import com.valmezo.nncc.listener.ViewInterface;
import com.valmezo.nncc.models.CouponsMessageInfo;
import com.valmezo.nncc.models.PayCouponsInfo;
import com.valmezo.nncc.presenter.CouponsPresenter;
import com.valmezo.nncc.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

public class ChooseCouponsActivity extends BaseActivity implements View.OnClickListener,ViewInterface {
    private RecyclerView coupons_list;
    private ChooseCouponsAdapter adapter;
    private LinearLayout sure_linear;
    private Button sure_btn;
    private RelativeLayout check_relative;
    private ChooseCouponsAdapter.OnChooseItemClickListener onChooseItemClickListener;
    private CouponsMessageInfo info;
    private CouponsMessageInfo temp_info;
    private LinearLayout back_lay;
    private boolean isChanged;
    private String entId;
    private static final int REQUEST_CODE=400;
    public static final int RESULT_CODE=402;
    public static final String COUPONSLIST="COUPONSLIST";
    public static final String TEMP_COUPONSLIST="TEMP_COUPONSLIST";//第一次后加载的数据未作修改，作备份数据
    private static final String IS_CHANGED="IS_CHANGED";
    private static final String ENT_ID="ENT_ID";
    private static final String ORDERID="ORDERID";
    private static final String TOTAL_PAY="TOTAL_PAY";
    private static final String TAG=ChooseCouponsActivity.class.getSimpleName();
    private String orderId;
    private String total_pay;
    private LinearLayout normal_linear;
    private GetMessageListener getMessageListener;
    private LinearLayout load_linear;
    private ImageView ivLoad;
    private GetMessageListener messageListener;
    private CouponsPresenter presenter;
    private AnimationDrawable drawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupons);
        // Listeners must exist before initView, because initView hands onChooseItemClickListener
        // to the adapter; in the other order the adapter would get null.
        initListener();
        initView();
        initData();
    }
    //初始化
    private void initData() {
        normal_linear.setVisibility(View.VISIBLE);
        load_linear.setVisibility(View.GONE);
        isChanged=getIntent().getBooleanExtra(IS_CHANGED,false);
        entId=getIntent().getStringExtra(ENT_ID);
        orderId=getIntent().getStringExtra(ORDERID);
        total_pay=getIntent().getStringExtra(TOTAL_PAY);
        info=getIntent().getParcelableExtra(COUPONSLIST);
        // total_pay must be a whole number in text, such as 120. A decimal or null value makes
        // Integer.valueOf throw before the screen shows anything.
        presenter=new CouponsPresenter(Integer.valueOf(total_pay).intValue(), ChooseCouponsActivity.this);
        temp_info=getIntent().getParcelableExtra(TEMP_COUPONSLIST);
        // The link to the merchant coupon screen is shown only when this flag is exactly 1.
        if(info.getIsExistMarketingAct()==1){
            check_relative.setVisibility(View.VISIBLE);
        }else {
            check_relative.setVisibility(View.GONE);
        }
        if(isChanged){
            normal_linear.setVisibility(View.GONE);
            load_linear.setVisibility(View.VISIBLE);
            getAllCouponsByOrderIdFromPay();
        }else {
            normal_linear.setVisibility(View.VISIBLE);
            load_linear.setVisibility(View.GONE);
            calculateCoupons(info);
            // Set here as well because calculateCoupons leaves the label untouched when both
            // coupon lists are empty.
            sure_btn.setText("确认(" + presenter.calculateCount(info)+")");
        }
    }

   //控件初始化
    private void initView() {
        normal_linear= (LinearLayout) findViewById(R.id.normal_linear);
        load_linear= (LinearLayout) findViewById(R.id.load_linear);
        ivLoad= (ImageView) findViewById(R.id.ivLoad);
        // The loading animation starts here even when initData then hides its view; both fetch
        // listeners stop it when data arrives.
        drawable= (AnimationDrawable) ivLoad.getBackground();
        drawable.start();
        back_lay= (LinearLayout) findViewById(R.id.back_lay);
        check_relative= (RelativeLayout) findViewById(R.id.check_relative);
        coupons_list= (RecyclerView) findViewById(R.id.coupons_list);
        sure_linear= (LinearLayout) findViewById(R.id.sure_linear);
        sure_btn= (Button) findViewById(R.id.sure_btn);
        back_lay.setOnClickListener(this);
        check_relative.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        adapter=new ChooseCouponsAdapter(this);
        adapter.setOnChooseItemClickListener(onChooseItemClickListener);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        coupons_list.setLayoutManager(manager);
        coupons_list.setHasFixedSize(true);
        coupons_list.setAdapter(adapter);

    }

    //监听的初始化
    private void initListener() {
        // Used after returning from the merchant coupon screen. It skips makeChooseToUnSelected
        // and shows the response as it arrives, and calculateCoupons only adopts it as info when
        // it has coupons.
        getMessageListener=new GetMessageListener() {
            @Override
            public void getMessage(CouponsMessageInfo info) {
                drawable.stop();
                normal_linear.setVisibility(View.VISIBLE);
                load_linear.setVisibility(View.GONE);
                calculateCoupons(info);
            }
        };
       onChooseItemClickListener=new ChooseCouponsAdapter.OnChooseItemClickListener() {
           @Override
           public void onChooseItem(PayCouponsInfo info) {
              LogUtils.i("TAG","选择的优惠券信息"+info.getCouponDetail()+"   "+info.getMarketingActivityID()+"  "+info.getId());
               setDifferentGroup(info);
           }
       };
        // Used for the first fetch when isChanged is true. It adopts the response as info even if
        // empty, then runs presenter.makeChooseToUnSelected on it before drawing.
        messageListener=new GetMessageListener() {
            @Override
            public void getMessage(CouponsMessageInfo message) {
                drawable.stop();
                normal_linear.setVisibility(View.VISIBLE);
                load_linear.setVisibility(View.GONE);
                info= message;
                presenter.makeChooseToUnSelected(info);
                calculateCoupons(info);
            }
        };
    }
   @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_lay:
                setData();
                break;
            case R.id.check_relative:
                    // Started under REQUEST_CODE so onActivityResult can refresh the list on
                    // return.
                    startActivityForResult(MerchantCouponsActivity.newIntent(ChooseCouponsActivity.this, entId, "HOMEPAGE_FRAGMENT", "", "", ""), REQUEST_CODE);
                break;
            case R.id.sure_btn:
                setData();
                break;
            case R.id.nodata_btn:
                startActivityForResult(MerchantCouponsActivity.newIntent(ChooseCouponsActivity.this, entId, "HOMEPAGE_FRAGMENT", "", "", ""), REQUEST_CODE);
                break;
            default:
                break;
        }
   }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches on any result code, including a cancel; other request codes only reach the
        // superclass.
        if(REQUEST_CODE==requestCode){
            getAllCouponsByOrderId();//刷新
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Same request as getAllCouponsByOrderId; only the listener differs, and it decides whether
     * makeChooseToUnSelected runs.
     */
    private void getAllCouponsByOrderIdFromPay(){
        // The body is encoded as GBK and carries the order id and the pay amount as text.
        RequestParams params=new RequestParams("GBK");
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("payAmount",total_pay);
        String url="https://m.app.example/order/getUsableCouponsByOrderId.action";
        CouponsHttp.getUsableCoupponsByOrderId(this,url,params,messageListener);
    }
    private void getAllCouponsByOrderId(){
        RequestParams params=new RequestParams("GBK");
        params.addBodyParameter("orderId",orderId);
        params.addBodyParameter("payAmount",total_pay);
        String url="https://m.app.example/order/getUsableCouponsByOrderId.action";
        CouponsHttp.getUsableCoupponsByOrderId(this,url,params,getMessageListener);
    }
  private void setDifferentGroup(PayCouponsInfo info){
      // The presenter updates this.info from the tapped coupon. The adapter is then given the same
      // object to redraw, and the button count is recomputed.
      presenter.reBuild(info,this.info);
      adapter.setData(this.info);
      sure_btn.setText("确认("+presenter.calculateCount(this.info)+")");
   }
   private void calculateCoupons(CouponsMessageInfo info){
       // A null response changes nothing. A response with both lists null or empty hides the list
       // and the confirm bar but keeps the previous info, so a later confirm still returns the old
       // set.
       if(info!=null){
           if((info.getShareCoupons()!=null&&info.getShareCoupons().size()>0)||(info.getUnShareCoupons()!=null&&info.getUnShareCoupons().size()>0)){
               coupons_list.setVisibility(View.VISIBLE);
               sure_linear.setVisibility(View.VISIBLE);
               this.info=info;
               sure_btn.setText("确认("+presenter.calculateCount(info)+")");
               adapter.setData(this.info);
           }else {
               coupons_list.setVisibility(View.GONE);
               sure_linear.setVisibility(View.GONE);
           }
       }
   }

    @Override
    public void setCouponsData(CouponsMessageInfo info) {

     }
    /**
     * The extras are read back by initData, so total_pay must parse as an integer there, and info
     * must not be null because initData reads its marketing flag.
     */
    public static Intent newIntent(Context context,boolean isChanged,String  entId,String orderId,String total_pay,CouponsMessageInfo info,CouponsMessageInfo temp_info){
        Intent intent=new Intent(context,ChooseCouponsActivity.class);
        intent.putExtra(IS_CHANGED,isChanged);
        intent.putExtra(ORDERID,orderId);
        intent.putExtra(TOTAL_PAY,total_pay);
        intent.putExtra(COUPONSLIST,info);
        intent.putExtra(TEMP_COUPONSLIST,temp_info);
        intent.putExtra(ENT_ID,entId);
        LogUtils.i("TAG",total_pay);
        return intent;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Returns the edited set and the unchanged backup under the same keys newIntent used, always
     * with RESULT_CODE, and then closes the screen.
     */
    private void setData(){
        Intent intent=new Intent();
        intent.putExtra(COUPONSLIST,info);
        intent.putExtra(TEMP_COUPONSLIST,temp_info);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
