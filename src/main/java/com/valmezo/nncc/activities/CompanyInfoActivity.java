/*
 * Shows a static "about us" page by loading a bundled HTML asset into a WebView under a custom
 * title bar with a back button. On API 19 and above the status bar is made translucent, and a
 * spacer sized to its height keeps the content out from under it. A receiver registered in
 * onCreate and unregistered in onDestroy closes the page when either of two coupon push actions is
 * broadcast.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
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

@SuppressLint("CutPasteId")
public class CompanyInfoActivity extends BaseActivity{
	private TextView title_name;
	private LinearLayout backButton;
	private CompanyInfoReceiver companyInfoReceiver;
	private TextView statusBarTV;
	private WebView aboutus_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyinfo);
		companyInfoReceiver = new CompanyInfoReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("channelpush.couponsreceived.counts");
		intentFilter.addAction("channelpush.couponsused.counts");
		// Stays registered until onDestroy unregisters it, so the page can be closed by a
		// broadcast while it exists.
		registerReceiver(companyInfoReceiver, intentFilter);
		aboutus_content = (WebView) findViewById(R.id.aboutus_content);
		// Renders the WebView with a software layer instead of hardware acceleration.
		aboutus_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("关于我们");
		aboutus_content.loadUrl("file:///android_asset/company_info.html");
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// The spacer's height is set from ScreenUtils.getStatusHeight and made visible only when
		// the translucent flag is applied.
		if (Build.VERSION.SDK_INT >= 19) {
	            Window window = getWindow();
	            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
	                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	                    ScreenUtils.getStatusHeight(CompanyInfoActivity.this));
	            statusBarTV.setLayoutParams(lp);
	            statusBarTV.setVisibility(View.VISIBLE);
	        }
		backButton = (LinearLayout) findViewById(R.id.back_btn_lay);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The base class's onCreate runs only after the layout, receiver and listeners above are
		// in place.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	

	@Override
	protected void onDestroy() {
		unregisterReceiver(companyInfoReceiver);
		super.onDestroy();
	}
	
	class CompanyInfoReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both coupon actions simply close the page; other actions are ignored.
			if(action.equals("channelpush.couponsreceived.counts")){
				finish();
			}else if(action.equals("channelpush.couponsused.counts")){
				finish();
			}
		}
		
	}
}
