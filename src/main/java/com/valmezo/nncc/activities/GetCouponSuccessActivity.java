/*
 * Shows the confirmation screen after a coupon is shared or received. onCreate fills its views
 * from the launching Intent's extras and keeps several extras in fields that onClick reuses when
 * sharing. It also registers a receiver that closes the screen on either coupon-count broadcast,
 * and registers the Weibo share API; onDestroy unregisters the receiver. Share results come back
 * through onResponse, which only shows a toast for each known result code.
 */
package com.valmezo.nncc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ShareUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class GetCouponSuccessActivity extends BaseActivity implements OnClickListener, IWeiboHandler.Response{

	private TextView statusBarTV;
	private TextView successTitle;
	private TextView myCouponsTv;
	private ImageButton backButton;
	private Button checkMyCouponsButton;
	private Button shareButton;
	private LinearLayout backLayout;
	private LinearLayout couponContentLayout;
	private GetCouponSuccessReceiver getCouponSuccessReceiver;
	private String entId;
	private String title = "";
	private String content = "";
	private String wapId;
	private String couponType = "";
	private String shareUrl;
	private WeiboImageLoader imageLoader;
	private String imageUri;
	private Bundle bundle;
	private TextView couponDetailTv;
	private TextView couponEndDateTv;
	private TextView merchantNameTv;
	private TextView phoneNumberTv;
	private TextView couponTypeTipTView; //优惠券类型提示
	private ImageView couponTypeTv;
	private String privilege_type = "";//优惠券类型id，即优惠券是代金券、折扣券还是实物券
	private String param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_get_success);
		// Registered before the views are bound, so any coupon-count broadcast that arrives while
		// this screen exists closes it; the matching unregister is in onDestroy.
		this.getCouponSuccessReceiver = new GetCouponSuccessReceiver(); 
		IntentFilter filter = new IntentFilter();
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		this.registerReceiver(this.getCouponSuccessReceiver, filter);
		this.statusBarTV = (TextView)this.findViewById(R.id.status_bar);
		successTitle = (TextView) findViewById(R.id.success_title);
		merchantNameTv = (TextView) findViewById(R.id.tv_marchant_name);
		phoneNumberTv=(TextView) findViewById(R.id.tv_phone_number);
		myCouponsTv = (TextView) findViewById(R.id.my_coupons);
		myCouponsTv.setText(Html.fromHtml("<u>我的优惠券</u>"));
		myCouponsTv.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		backLayout = (LinearLayout) findViewById(R.id.layout_back);
		checkMyCouponsButton = (Button) findViewById(R.id.btn_check_my_coupons);
		shareButton = (Button) findViewById(R.id.share_to_friends_btn);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		checkMyCouponsButton.setOnClickListener(this);
		couponDetailTv = (TextView) findViewById(R.id.coupon_detail_tv);
		couponEndDateTv = (TextView) findViewById(R.id.coupon_end_date_tv);
		couponTypeTv = (ImageView) findViewById(R.id.coupon_type_tv);
		couponTypeTipTView = (TextView) findViewById(R.id.tv_coupon_type_tip);

		bundle = getIntent().getExtras();
		// The shareOrGet extra must be present. Only the exact value "share" selects the shared
		// title; any other value shows the received title.
		if (bundle.getString("shareOrGet").equals("share")) {
			this.successTitle.setText("分享成功");
		}else {
			this.successTitle.setText("领取成功");
		}
		
		// privilege_type picks the tag image, unit suffix and tip. "1" appends 元, "2" appends 折
		// (coupon_detail "8" shows "8折"), and "3" shows the detail as is. Any other value leaves
		// those three views as laid out.
		privilege_type = bundle.getString("privilege_type");
		if ("1".equals(privilege_type)) {
			couponTypeTv.setImageResource(R.drawable.cash_tag);
			couponDetailTv.setText(bundle.getString("coupon_detail") + "元");
			couponTypeTipTView.setText("代金券一张");
		}else if ("2".equals(privilege_type)) {
			couponTypeTv.setImageResource(R.drawable.discount_tag);
			couponDetailTv.setText(bundle.getString("coupon_detail") + "折");
			couponTypeTipTView.setText("折扣券一张");
		}else if ("3".equals(privilege_type)) {
			couponTypeTv.setImageResource(R.drawable.thing_tag);
			couponDetailTv.setText(bundle.getString("coupon_detail"));
			couponTypeTipTView.setText("实物券一张");
		}
		entId = bundle.getString("entId");
		title = bundle.getString("title");
		wapId = bundle.getString("wapId");
		content = bundle.getString("content");
		couponType = bundle.getString("couponType");
		shareUrl = bundle.getString("shareUrl");
		// The image address is the service host followed by img_path, and onClick passes it to the
		// share panel.
		imageUri = "http://m.service.example/" + bundle.getString("img_path");
		merchantNameTv.setText("成功领取" + bundle.getString("name"));
		couponEndDateTv.setText("有效期至" + bundle.getString("end_date"));
		couponContentLayout = (LinearLayout) findViewById(R.id.coupon_content);
		// From KitKat on, the status bar is made translucent, so the content would start under it.
		// The status_bar view is sized to the status bar height and shown to push the layout down.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		phoneNumberTv.setText(Constant.getPhoneNumber(this));
		// Builds a query string from the extras, with actkeyId left empty and isMine fixed to 0.
		// For wapId 7 and entId 3 it begins "wapId=7&entId=3&actkeyId=&couponType=". Here it is
		// only logged.
		param = "wapId="+wapId+"&entId="+entId+"&actkeyId=&couponType="+couponType+"&isMine=0&distance="+
	            bundle.getString("distance")+"&landmark="+bundle.getString("landmark");
		LogUtils.d("参数", param);
		//1、创建IWeiboShareAPI实例并通过出入APP key的方式注册到新浪微博客户端
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端

		// 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
		// 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
		// 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
		// 失败返回 false，不调用上述回调
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}

		super.onCreate(savedInstanceState);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both the back arrow and the layout around it just close the screen.
		case R.id.layout_back:
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.my_coupons :
			Intent mycouponintent = new Intent(this, MyCouponsActivity.class);
			startActivity(mycouponintent);
			break;
		// Broadcasts the jump action for any listening component, returns result code 666 to a
		// caller that started this screen for a result, and then closes.
		case R.id.btn_check_my_coupons:
			Intent intent = new Intent("searchConpon_jump_to_preferential");
			sendBroadcast(intent);
			setResult(666);
			this.finish();
			break;
		case R.id.share_to_friends_btn:
			// A null shareUrl is passed as an empty string. The merchant name is read straight
			// from the name extra rather than from a field.
			ShareUtils.init(GetCouponSuccessActivity.this, title, bundle.getString("name"), content, imageUri, shareUrl == null ? "" : shareUrl, 2, mWeiboShareAPI);
			ShareUtils.showShare(false);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.getCouponSuccessReceiver);
		super.onDestroy();
	}
	/**
	 * The filter registered in onCreate has only these two actions, so every broadcast this
	 * receiver gets ends the screen.
	 */
	class GetCouponSuccessReceiver extends BroadcastReceiver {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if(action.equals("channelpush.couponsreceived.counts")) { 
				GetCouponSuccessActivity.this.finish();
            } else if (action.equals("channelpush.couponsused.counts")) {
            	GetCouponSuccessActivity.this.finish();
            }
        }  
	}
	/**
	 * Assigned in onCreate before any click can use it, and read again by the share click and the
	 * restored-state response handling.
	 */
	private IWeiboShareAPI mWeiboShareAPI = null; 

	/**
	 * 接收微博客户端分享后返回的数据。
	 * 
	 * @param baseResp 微博响应数据对象
	 * @see {@link IWeiboShareAPI#handleWeiboResponse}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0 成功，1 取消，2 失败
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(GetCouponSuccessActivity.this, "分享成功", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(GetCouponSuccessActivity.this, "分享已取消", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(GetCouponSuccessActivity.this, "分享失败", Toast.LENGTH_LONG).show();
			break;
		// Any other result code shows nothing.
		default:
			break;
		}
	}
}
