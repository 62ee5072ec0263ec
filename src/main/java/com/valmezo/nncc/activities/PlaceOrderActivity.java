/*
 * Shows the order confirmation screen, reading the order result from the launching intent and
 * using its desk switch status to choose the labels and the action of the single button. With
 * desks open, the button starts the scan activity with scanResultInPlaceOrderListener, which turns
 * the scanned desk name into request values for OrderHttpReqest.alreadyInEnt. With desks closed,
 * the button calls alreadyInEnt directly with empty desk values. Both paths report to
 * isHaveSeatSuccessListener, which on success opens PrePayActivity with the stored desk name and
 * finishes this screen.
 */
package com.valmezo.nncc.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.IsHaveSeatSuccessListener;
import com.valmezo.nncc.listener.ScanResultInPlaceOrderListener;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;

/**
 * 预订订单确认
 * 
 */
public class PlaceOrderActivity  extends BaseActionBarActivity implements View.OnClickListener
{   
	/*开放桌位*/
	public static final String OPENDESK = "1";
	/*不开放桌位*/
	public static final String NO_OPENDESK = "0";
	/**
	 * Extra key shared by newIntent and onCreate; both must use it for result to be found.
	 */
	public static final String COMMITRESULT = "COMMITRESULT";
	private TextView operation_btn;
	private GetVerifyCodeResult result;
	private LoginInfoUtil utils;
	private TextView order_id_txt;
	private TextView check_order_txt;
	private TextView phone_end;
	private TextView order_number_text,tip_two,is_open_txt;
	private ScanResultInPlaceOrderListener scanResultInPlaceOrderListener;
	private IsHaveSeatSuccessListener isHaveSeatSuccessListener;
	/**
	 * Set only by a successful scan; stays empty on the direct path, and PrePayActivity treats
	 * empty as having no desk to show.
	 */
	private String mDeskName = "";
	
	/**
	 * Callers should start this screen through here, because initView reads result and fails if
	 * the extra is missing.
	 */
	public static Intent newIntent(Context packageContext,GetVerifyCodeResult info) {
        Intent intent = new Intent(packageContext, PlaceOrderActivity.class);
        intent.putExtra(COMMITRESULT, info);
        return intent;
    }
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_order);
		ActivityCollector.addActivity(this);
		utils = new LoginInfoUtil(this);
		// Must come before initView, which reads the order id and desk status from result.
		result = (GetVerifyCodeResult) this
		          .getIntent().getParcelableExtra(COMMITRESULT);
		setTitle("我的订单");
		initView();
		// Runs after initView, so it replaces the anonymous listener set there and sends
		// linearLayout clicks to onClick.
		linearLayout.setOnClickListener(this);
		initListener();
	}
	
	private void initView(){
        check_order_txt = (TextView) findViewById(R.id.check_order_txt);
        
        check_order_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        check_order_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        order_number_text = (TextView) findViewById(R.id.order_number_text);
        phone_end = (TextView) findViewById(R.id.phone_end);
        order_id_txt = (TextView) findViewById(R.id.order_id_txt);
        is_open_txt = (TextView) findViewById(R.id.is_open_txt);
        tip_two = (TextView) findViewById(R.id.tip_two);

        order_id_txt.setText("单号：" + result.getOrderId());
        // Shows the phone from index 7 on, so an 11-character number shows its last 4 characters.
        phone_end.setText(utils.getUserPhone().substring(7));
        operation_btn = (TextView)findViewById(R.id.operation_btn);
        operation_btn.setVisibility(View.GONE);
        // Calling equals on the constant means a null status is handled like any value other than
        // "1" and gets the closed-desk view.
        if (OPENDESK.equals(result.getDeskSwitchStatus()))
        {            
        	setOpenTableView();
        }
        else
        {
        	setCloseTableView();
        }
        check_order_txt.setOnClickListener(this);
        operation_btn.setOnClickListener(this);
        linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityCollector.finishAll();
				MainActivity.getInstance().setViewPager(1, PlaceOrderActivity.this);
			}
		});
	}
	
	private void initListener() {
		scanResultInPlaceOrderListener = new ScanResultInPlaceOrderListener() {
			
			@Override
			public void getScanResult(boolean isSuccess,String deskName,String deskId) {
				if(isSuccess){
					mDeskName = deskName;
					// A successful scan with no desk name reports arrival with empty desk values,
					// the same request as the closed-desk path.
					if(TextUtils.isEmpty(mDeskName)){
						OrderHttpReqest.alreadyInEnt(PlaceOrderActivity.this, null, result.getOrderId(), "", "", isHaveSeatSuccessListener);
					}else{
						// The first space-separated token is the desk type: "包间" becomes "1", "散台"
						// becomes "2", and anything else is sent unchanged. The second token is
						// sent next, so "包间 A01" sends "1" and "A01".
						String [] str = mDeskName.split(" ");
						if(str[0].equals("包间")){
							str[0] = "1";
						}else if (str[0].equals("散台")){
							str[0] = "2";
						}
						OrderHttpReqest.alreadyInEnt(PlaceOrderActivity.this, null, result.getOrderId(), str[0], str[1], isHaveSeatSuccessListener);
					}
				}else{
					// The failed view keeps the button on "扫码入座", and a click branches on the desk
					// status again, so the user can scan again.
					setScanFailedView();
				}
			}
		};
		// Assigned after the scan listener, which still sees it because the anonymous class reads
		// the field when the callback runs, not when it is created.
		isHaveSeatSuccessListener = new IsHaveSeatSuccessListener() {
			
			@Override
			public void isHaveSeatSuccess(boolean flag) {
				if(flag){
					ToastUtil.showToast("入座成功！", PlaceOrderActivity.this);
					// mDeskName keeps the original label, because split returned a new array.
					// finish keeps back navigation from returning here.
					startActivity(PrePayActivity.newIntent(PlaceOrderActivity.this, result,mDeskName));
					finish();
				}else{
					ToastUtil.showToast("入座失败，请稍后重试。", PlaceOrderActivity.this);
				}
			}
		};
		
	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
        {
        case R.id.operation_btn:
        	// Same status test as initView, so the button's label and its action always match.
        	if (OPENDESK.equals(result.getDeskSwitchStatus()))
            {            
                startActivity(MipcaActivityCapture.newIntent(PlaceOrderActivity.this,
                		result.getEntId(), scanResultInPlaceOrderListener));
            	
            }else
            {
        		OrderHttpReqest.alreadyInEnt(PlaceOrderActivity.this, null, result.getOrderId(), "", "", isHaveSeatSuccessListener);
            }
            break;
            
        case R.id.check_order_txt:
        	ActivityCollector.finishAll();
        	LogUtils.e("TAG", result.getOrderId());
        	startActivity(OrderDetailActivity.newIntent(this, result.getOrderId(),"0"));
        	break;
        // Takes the check_order_txt path without logging, for a clicked view whose id is 0.
        case 0:
			ActivityCollector.finishAll();
			startActivity(OrderDetailActivity.newIntent(this, result.getOrderId(),"0"));
			break;
        default:
            break;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{   
		// Back does not simply finish; it clears the collected activities and asks MainActivity
		// for page 1.
		ActivityCollector.finishAll();
		MainActivity.getInstance().setViewPager(1, this);
	}
	
	public void setOpenTableView(){
		operation_btn.setVisibility(View.VISIBLE);
        operation_btn.setText("扫码入座");
        order_number_text.setText("到店入座后");
        tip_two.setVisibility(View.VISIBLE);
        tip_two.setText("请联系服务员确认桌位以方便上菜");
        is_open_txt.setText("或点击下方“扫码入座”通知服务员");
        
	}
	
	public void setCloseTableView(){
		operation_btn.setVisibility(View.VISIBLE);
        operation_btn.setText("我已入座");
        order_number_text.setText("到店入座后");
        tip_two.setVisibility(View.VISIBLE);
        tip_two.setText("请联系服务员确认桌位以方便上菜");
        is_open_txt.setText("或点击下方“我已入座”通知服务员");
	}
	/**
	 * Puts the scan button back and replaces the tips with the invalid-code message.
	 */
	public void setScanFailedView(){
        order_number_text.setText("二维码无效，没有通知到服务员");
        tip_two.setVisibility(View.INVISIBLE);
        is_open_txt.setText("请联系服务员或重新扫码入座");
        operation_btn.setVisibility(View.VISIBLE);
        operation_btn.setText("扫码入座");
	}
	
}
