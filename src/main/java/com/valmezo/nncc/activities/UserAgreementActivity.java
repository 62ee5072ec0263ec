/*
 * Shows the user agreement by loading a bundled HTML asset into a WebView, below a title bar with
 * a back button. On KitKat and later it makes the status bar translucent and sizes a placeholder
 * view to the status-bar height so the layout starts below it. Like the feedback screen, it closes
 * itself when either coupon broadcast arrives; the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.valmezo.nncc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.ScreenUtils;

public class UserAgreementActivity extends BaseActivity{
	
	private WebView tvUserAgreement;
	private TextView title_name;
	private LinearLayout backButton;
	private TextView statusBarTV;
	private UserAgreementReceiver userAgreementReceiver;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_agreement);
		// 在用户协议界面注册广播接收器
		userAgreementReceiver = new UserAgreementReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		registerReceiver(userAgreementReceiver, filter);
		tvUserAgreement = (WebView) findViewById(R.id.agreement_content);
		// Makes this one view render in software rather than through hardware layers.
		tvUserAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("用户协议");
		tvUserAgreement.loadUrl("file:///android_asset/nncc.html");
		// 沉浸式状态栏-------->兼容KITKAT
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			// 透明状态栏
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// The placeholder takes the full width and exactly the status-bar height from
			// ScreenUtils, filling the area the translucent status bar now overlaps.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			// Shown only on this branch, so older versions keep the layout's own visibility for
			// the placeholder.
			statusBarTV.setVisibility(View.VISIBLE);
		}
		// 返回按钮
		backButton = (LinearLayout) findViewById(R.id.back_btn_lay);
		// Back closes the page, and onDestroy then removes the receiver.
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// 注销广播接收器
		unregisterReceiver(userAgreementReceiver);
		super.onDestroy();
	}
	
	// 在用户协议界面注册广播接收器，当收到优惠券相关广播后，关闭该界面
	class UserAgreementReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only these two actions pass the filter registered in onCreate, so any broadcast that
			// arrives here closes the page.
			if (action.equals("channelpush.couponsreceived.counts")) {
				// 如果在用户协议界面收到优惠券已接收广播，则finish本页面
				finish();
			} else if (action.equals("channelpush.couponsused.counts")) {
				// 如果在用户协议界面收到优惠券已使用广播，则finish本页面
				finish();
			}

		}
	}
	
}
