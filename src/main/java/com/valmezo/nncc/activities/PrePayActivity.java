/*
 * Shows the waiting screen after seating, built from the order result and desk name extras written
 * by newIntent. Whether the order's open-pay flag is "1" decides if the pay button appears, and
 * the desk name chooses between the wait-for-waiter text and a desk line. Pay opens PayActivity,
 * while check-order and back open OrderDetailActivity after clearing collected activities. A click
 * on the top layout broadcasts position 1 for MainActivity's receiver.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.MainActivity;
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
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.utils.LoginInfoUtil;

/**
 * 等待支付确认
 * 
 */
public class PrePayActivity extends BaseActionBarActivity implements
        View.OnClickListener {
    
    /**
     * Compared with result.getIsOpenPay() to decide if paying is offered.
     */
    private final static String OPEN_PAY = "1";
    private final static String NO_OPEN_PAY = "0";
    
    /*验证码的结果*/
    private static final String COMMITRESULT = "COMMITRESULT";
    private GetVerifyCodeResult result;
    private TextView phone_end;
    private TextView order_id_txt,pay_btn;
    private String phoneEnd;
    private TextView check_order_txt;
    private LoginInfoUtil utils;
    /**
     * Extra key for the desk name; when empty or absent, the screen shows no desk.
     */
    private static final String DESKNAME ="DESKNAME";
    private TextView is_has_table,desk;
    
    /**
     * The desk argument may be empty, which is the case when seating happened without a scanned
     * desk name.
     */
    public static Intent newIntent(Context packageContext,GetVerifyCodeResult info,String desk) {
        Intent intent = new Intent(packageContext, PrePayActivity.class);
        intent.putExtra(COMMITRESULT, info);
        intent.putExtra(DESKNAME, desk);
        return intent;
    }

/*
 * (non-Javadoc)
 * 
 * @see
 * com.valmezo.nncc.activities.BaseActionBarActivity#onCreate(android.os
 * .Bundle)
 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_pay);
        ActivityCollector.addActivity(this);
        setTitle("我的订单");
        utils = new LoginInfoUtil(this);
        // Must be read before initView, which uses the order id and the pay flag.
        result = (GetVerifyCodeResult) this
          .getIntent().getParcelableExtra(COMMITRESULT);
        
        initView();
    }
    
    private void initView(){
        phone_end = (TextView) findViewById(R.id.phone_end);
        order_id_txt = (TextView) findViewById(R.id.order_id_txt);
        pay_btn = (TextView) findViewById(R.id.pay_btn);
        check_order_txt = (TextView) findViewById(R.id.check_order_txt);
        check_order_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        is_has_table = (TextView) findViewById(R.id.is_has_table);
        desk = (TextView) findViewById(R.id.desk);
        // Keeps the characters from index 7 on, matching the phone display in PlaceOrderActivity.
        phoneEnd = (utils.getUserPhone()).substring(7);
        phone_end.setText(phoneEnd);
        order_id_txt.setText("单号：" + result.getOrderId());
        pay_btn.setOnClickListener(this);
        check_order_txt.setOnClickListener(this);
        
        // Any flag other than "1", null included, hides the pay button.
        if (OPEN_PAY.equals(result.getIsOpenPay()))
        {
        	pay_btn.setVisibility(View.VISIBLE);
        	pay_btn.setText("支付");
        }else
        {
        	pay_btn.setVisibility(View.GONE);            
        }
        // TextUtils.isEmpty treats a missing extra and an empty string alike.
        if(TextUtils.isEmpty(getIntent().getStringExtra(DESKNAME))){
            is_has_table.setText("请等待服务员与你联系");
            desk.setVisibility(View.GONE);
        }else{
       
        is_has_table.setText("请等待上菜");
        desk.setVisibility(View.VISIBLE);
        // Shows the token after the first space, so "包间 A01" displays "A01". The type label before
        // it was converted only for the seat request.
        String [] str = getIntent().getStringExtra(DESKNAME).split(" ");
        desk.setText("您所在的桌位：" + str[1]);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityCollector.finishAll();
				// Sends position 1 as a broadcast with the receiver's action and extra key, rather
				// than calling MainActivity directly.
				sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 1));
			}
		});
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        ActivityCollector.finishAll();
        // Back clears collected activities and then opens the order details instead of returning
        // to PlaceOrderActivity, which finished itself.
        startActivity(OrderDetailActivity.newIntent(result.getOrderId()));
    }

/*
 * (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                
                // PayActivity is started before finishAll, so paying only needs the order id.
                startActivity(PayActivity.newIntent(this, result.getOrderId()));
                ActivityCollector.finishAll();
                break;
            case R.id.check_order_txt:
            	ActivityCollector.finishAll();
                startActivity(OrderDetailActivity.newIntent(result.getOrderId()));
                break;
            default:
                break;
        }
    }
}
