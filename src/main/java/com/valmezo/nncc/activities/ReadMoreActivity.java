/*
 * Shows a web page passed in the launching intent inside a Cordova web view, rewriting its URL
 * with stored login details before loading. onCreate reads the intent extras and adjusts the URL
 * for the "headerImg" and "AdvertDialog" sources. It then installs web and chrome clients that
 * drive one shared loading/error panel through visitSuccess and startTime. onResume loads only
 * while showCount is 0, so coming back from pause does not reload a page that already finished. A
 * broadcast receiver closes the screen, and a Handler on the main looper switches the panel to the
 * error state when a load runs past 20 seconds.
 */
package com.valmezo.nncc.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Implements CordovaInterface so the Cordova web view can get the activity and the thread pool
 * from this screen.
 */
public class ReadMoreActivity extends BaseActivity implements CordovaInterface,View.OnClickListener{
	public static final String TAG = "ReadMoreActivity";
	private MyBroadCastReceiver finishActivityReceiver;
	/**
	 * Static, so the last page title outlives this instance; it is saved and restored with
	 * instance state and read by loadWebView and the reload button's error check.
	 */
	protected  static String titleName;
	private CordovaWebView appView;
	/**
	 * Created in onResume and shut down and set to null in onPause, so getThreadPool returns null
	 * while the screen is paused.
	 */
	private ExecutorService threadPool;
	protected Handler callBackHandler;
	
	private Context context;
	/**
	 * Set when a page starts and compared against in onProgressChanged to detect the 20 second
	 * timeout.
	 */
	protected long startTime;
	/**
	 * Set true when a page starts and false by any error path, so onPageFinished reveals the web
	 * view only if nothing failed since the start.
	 */
	private boolean visitSuccess = false;
	private CordovaWebViewClient cordovaWebViewClient;
	
	private LinearLayout backBtnLayout;
	private LinearLayout rightLayout;
	private ImageView backBtnIv;
	private ImageButton shareButton;
	private TextView title_name;
	
	/**
	 * Current page URL; every page callback overwrites it with the analyzeUrl result, so a later
	 * reload uses the rewritten URL.
	 */
	private String html = null;
	private String homeHtml = null;
	private String from = null;
	
	private Animation anim;
	private LinearLayout llAnimation;
	private ImageView ivLoad;
	private TextView tvTip;
	private TextView checknet_tip_tv;//检查网络的提示文本

	private TextView tvReload;
	private RelativeLayout title_layout;
	private View title_line;
	private TextView statusBarTV;
	private TextView rightButtonTv;
	private View layout_title;
	private AnimationDrawable animationDrawable;
	/**
	 * 0 means the next onResume must load the page; onPageFinished sets it to 1, while page start,
	 * the refresh broadcast and onDestroy reset it to 0.
	 */
	private int showCount = 0;
    public static final String FINISH_AND_JUMP_ACTION = "finish_and_jump_action";
	/**
	 * 广告的URL，会在其后添加一些参数
	 */
	private String advertHtml;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_more);
		
		// Every action added here reaches MyBroadCastReceiver; the receiver is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(FINISH_AND_JUMP_ACTION);
		filter.addAction("refresh_first_fragment");
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		finishActivityReceiver = new MyBroadCastReceiver();
		registerReceiver(finishActivityReceiver, filter);
		// Bound to the looper of the thread running onCreate, the main thread, so handleMessage
		// may change views directly.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		//4.4后引入沉浸式状态栏，根据屏幕密度，动态改变状态栏的高度
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Gives the placeholder view the status bar's height so content starts below the
            // translucent status bar.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		
		showCount = 0;
		
		layout_title = findViewById(R.id.include_title);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		title_line = findViewById(R.id.title_line);
		appView = (CordovaWebView) findViewById(R.id.appView);
		llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		tvTip = (TextView) findViewById(R.id.tvTip);
		checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		tvReload = (TextView) findViewById(R.id.tvReload);
		tvReload.setOnClickListener(this);
		backBtnLayout = (LinearLayout)findViewById(R.id.back_btn_lay);
		backBtnIv = (ImageView) findViewById(R.id.back_btn);
		rightLayout = (LinearLayout) findViewById(R.id.right_lay);
		rightLayout.setVisibility(View.VISIBLE);
		shareButton = (ImageButton) findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
		getIntent().getBooleanExtra("isHomeShow", false);
		//无论如何分享都不显示
		shareButton.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		backBtnLayout.setOnClickListener(this);
		context = this;
		html = getIntent().getStringExtra("html");
		from = getIntent().getStringExtra("from");
		// 添加from为discovery在最上方时 修改title
		if (null != from && from.equals("discovery")) {
			title_name.setText("发现");
		}
		if (null != from && from.equals("detail")) {
			backBtnIv.setImageResource(R.drawable.close_red);
		}
		// For matching header image links, extra arguments are joined with "&" if the URL already
		// has a "?", otherwise with "?"; e.g. "…/a.png?v=1" becomes "…/a.png?v=1&" plus the
		// arguments.
		if(from != null && from.equals("headerImg")){
			if(html != null && html.contains("qncloud")){
				if(html != null && html.contains("?")){
					html += "&"+Constant.getArgsForHeadPic(context);
				}else if(html != null){
					html += "?"+Constant.getArgsForHeadPic(context);
				}
			}
		}
		if (null != from && from.equals("AdvertDialog")) {
			backBtnIv.setImageResource(R.drawable.close_red);
			// For example an extra ending in "?id=5" becomes "…?id=5&channel=2"; analyzeUrl later
			// appends loginName and key to this stored value.
			advertHtml = getIntent().getStringExtra("AdvertHtml") + "&channel=2";
			html = advertHtml;
		}
		// analyzeUrl reads preferences through context, so it must run after context is assigned
		// above.
		homeHtml = analyzeUrl(html);
		LogUtils.d(TAG, "html homeHtml =" + homeHtml);
		Config.init(this);
		// Pages are always fetched from the network, never from the WebView cache.
		appView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// cordova 3.7的两步初始化：init之后才有pluginManager
		appView.init(this, appView.makeWebViewClient(this), appView.makeWebChromeClient(this), Config.getPluginEntries(),
				Config.getWhitelist(), Config.getExternalWhitelist(), Config.getPreferences());
		appView.pluginManager.addService("FinishActivityPlugin", "com.valmezo.nncc.plugins.FinishActivityPlugin");
		// Replaces the client passed to init above once setWebViewClient runs below.
		cordovaWebViewClient = new CordovaWebViewClient(this, appView) {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Network images stay blocked until onPageFinished, so they are not fetched while
				// the page loads.
				appView.getSettings().setBlockNetworkImage(true);
				startTime = System.currentTimeMillis();
				showCount = 0;
				// The rewritten URL, not the raw one, is stored and handed to the superclass.
				html = analyzeUrl(url);
				LogUtils.e(TAG, "onPageStarted html="+html);
				visitSuccess = true;
				tvTip.setText(getResources().getString(R.string.loading));
				tvReload.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable)ivLoad.getBackground();
				// The animation only starts while context is set; context is assigned in onCreate
				// before any page loads.
				if(context != null){
					animationDrawable.start();
				}
				super.onPageStarted(view, html, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				html = analyzeUrl(url);
				LogUtils.e(TAG, "onPageFinished ="+html);
				appView.getSettings().setBlockNetworkImage(false);
				ivLoad.clearAnimation();
				// An error reported during this load leaves the error panel visible instead of
				// revealing the page.
				if(visitSuccess){
					llAnimation.setVisibility(View.GONE);
					appView.setVisibility(View.VISIBLE);
					showCount = 1;//用来控制从前台用onPause暂停之后，再放到前台时，webview不再次刷新。每次进入页面必须刷新。
				}
				super.onPageFinished(view, html);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtils.e(TAG, "onReceivedError="+failingUrl);
				// Shows the failure panel with the reload button; the reload click handler retries
				// from there.
				visitSuccess = false;
				ivLoad.clearAnimation();
				appView.setVisibility(View.INVISIBLE);
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setText(getResources().getString(R.string.load_erro));
				tvReload.setVisibility(View.VISIBLE);
				ivLoad.setBackgroundResource(R.drawable.bg_erro);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		};
		appView.setWebViewClient(cordovaWebViewClient);
		appView.setWebChromeClient(new CordovaChromeClient(this, appView) {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtils.d(TAG, "ReadMoreActivity title=="+title);
				titleName = title;
				if (null != from && from.equals("discovery")) {
					title_name.setText("发现");
				} else {
					title_name.setText(title);
				}
				// Matching is by substring, so any title containing one of these markers, such as
				// "500" anywhere, counts as a failed page.
				if(title.contains("500") 
						|| title.contains("Error")
						|| title.contains("502")
						|| title.contains("找不到网页")
						|| title.contains("错误")){
					//标题表明页面出错，显示加载失败
					visitSuccess = false;
					ivLoad.clearAnimation();
					appView.setVisibility(View.INVISIBLE);
					llAnimation.setVisibility(View.VISIBLE);
					tvTip.setText(getResources().getString(R.string.load_erro));
					tvReload.setVisibility(View.VISIBLE);
					ivLoad.setBackgroundResource(R.drawable.bg_erro);
				}
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if(visitSuccess){
					// For example, 21000 ms after start with progress 80 sends message 1; once the
					// handler sets visitSuccess to false, no further timeout messages are sent.
					long time = System.currentTimeMillis()-startTime;
					if( time>20000 && newProgress<100){
						LogUtils.i(TAG, "超时:progress="+newProgress+"   time="+(time));
						//这里的超时设置20S,动画停止加载，显示重新加载。
						callBackHandler.sendEmptyMessage(1);
					}
				}
			}
		});
		appView.setDownloadListener(new DownloadListener() {
			@Override
			public  void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not handled here; the URL is handed to whatever app handles
				// ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		});

	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Only getIntent changes here; html and from were read in onCreate and keep their earlier
		// values.
		setIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//初始化线程池
		threadPool = Executors.newCachedThreadPool();
		LogUtils.d(TAG, "MyBroadCastReceiver :showCount==" + showCount);
		// Skips the load after a plain pause/resume once a page has finished; a page paused
		// mid-load still has showCount 0 and is loaded again.
		if (showCount == 0) {
			if (null != from && from.equals("AdvertDialog")) {
				loadWebView(advertHtml);
			} else {
				loadWebView(html);
			}
		}
		if (appView != null) {
			appView.handleResume(true, true);
		}

	}


	/**
	 * Loads only when the network is up; otherwise it shows the no-network panel, and the reload
	 * button calls this method again.
	 */
	public void loadWebView(String url) {
		if (CommonUtils.netIsConnect(context)) {
			if (null != from && from.equals("discovery")) {
				title_name.setText("发现");
			} else {
				title_name.setText(titleName);
			}
			layout_title.setVisibility(View.VISIBLE);
			// The URL is whitelisted before rewriting; for matching hosts, analyzeUrl changes only
			// the query part.
			Config.addWhiteListEntry(url, true);
			html = analyzeUrl(url);
			if(html != null){
				appView.loadUrl(html, 4000);
			}
		} else {
			ivLoad.clearAnimation();
			llAnimation.setVisibility(View.VISIBLE);
			appView.setVisibility(View.GONE);
			LogUtils.e(TAG, "没有网络连接！");
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 对URL进行参数添加，不同的链接添加或替换的参数也不同
	 * @param url
	 * @return
	 */
	private String analyzeUrl(String url){
		// Only URLs whose host ends with the checked suffix get phoneNumber and loginName filled
		// in; other non-null URLs come back unchanged, and a null URL gives null.
		LogUtils.d(TAG, "analyzeUrl before="+url);
		// Preferences are read again on every call, so a login change shows up at the next page
		// load.
		NNPreferenceService sp = new NNPreferenceService(context,"nncc_preference.file");
		String phoneNumber="";
		String key="";
		try {
			phoneNumber = sp.getPreferences("phoneNumber","");
			key = sp.getPreferences("key","");
		} catch (Exception e) {
			e.printStackTrace();
			phoneNumber = "";
		}
		// The url argument is ignored here and the result is always rebuilt from advertHtml, so
		// repeated calls do not stack parameters.
		if (null != from && from.equals("AdvertDialog")) {
			url = advertHtml + "&loginName=" + phoneNumber + "&key=" + key;
		} else {
			if(url == null){
				return null;
			}
			// The leading "." lets both the bare domain and any subdomain match, while a host that
			// merely ends in the same letters without a dot boundary does not; a null host becomes
			// ".null" and does not match.
			if(!("." + Uri.parse(url).getHost()).endsWith(".qncloud.cn")){
				return url;
			}else{
				//对URL进行替换参数
				if(url.contains("&phoneNumber=&")){
					url = url.replace("&phoneNumber=&", "&phoneNumber="+phoneNumber+"&");
				}else if(url.contains("?phoneNumber=1")){
					
				}else if(url.contains("&phoneNumber=1")){
					
				}else{
					if(url.endsWith("&phoneNumber=")){
						url = url.replace("&phoneNumber=", "&phoneNumber="+phoneNumber);
					}else if(url.endsWith("?phoneNumber=")){
						url = url.replace("?phoneNumber=", "?phoneNumber="+phoneNumber);
					}else if(url.contains("?phoneNumber=&")){
						url = url.replace("?phoneNumber=&", "?phoneNumber="+phoneNumber+"&");
					}else{
						url += "&phoneNumber="+phoneNumber;
					}
				}

				// Same rules as phoneNumber, applied to loginName with the same stored phone
				// number.
				if(url.contains("&loginName=&")){
					url = url.replace("&loginName=&", "&loginName="+phoneNumber+"&");
				}else if(url.contains("&loginName=1")){

				}else if(url.contains("?loginName=1")){

				}else{
					if(url.endsWith("&loginName=")){
						url = url.replace("&loginName=", "&loginName="+phoneNumber);
					}else if(url.endsWith("?loginName=")){
						url = url.replace("?loginName=", "?loginName="+phoneNumber);
					}else if(url.contains("?loginName=&")){
						url = url.replace("?loginName=&", "?loginName="+phoneNumber+"&");
					}else{
						url += "&loginName="+phoneNumber;
					}
				}

				LogUtils.d(TAG, "analyzeUrl after="+url);
			}
		}
		return url;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the static title, which may be empty if the process was recreated.
		if (savedInstanceState != null) {
			titleName = savedInstanceState.getString("titleName");
			LogUtils.d(TAG, "onRestoreInstanceState: titleName = " + titleName);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so loadWebView can show the title again after the activity is recreated.
		outState.putString("titleName", titleName);
		LogUtils.d(TAG, "onSaveInstanceState: titleName = " + titleName);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (appView != null) {
			appView.handlePause(true);
			//在webview暂停的同时延时清除缓存
			appView.postDelayed(new Runnable() {
				@Override
				public void run() {
					appView.clearCache(true);
				}
			}, 1000);
		}
		if(threadPool != null){
			// Cordova plugins asking for the pool after this get null until the next onResume.
			threadPool.shutdown();
			threadPool = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishActivityReceiver);
		if (appView != null) {
			appView.handleDestroy();
		}
		// Makes a later instance reload on its first resume.
		showCount = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 only logs the current URL; every result is still passed on to the
		// superclass.
		switch (requestCode) {
			case 1:
				if (data != null && data.hasExtra("from")) {
					if (data.hasExtra("destUrl")) {
					}
					LogUtils.e(TAG, "onActivityResult："+"html="+html);
				}
				break;
			default: break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Activity getActivity() {
		return this;

	}
	
	// 接收刷新首页及关闭页面的广播
	private class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The refresh action closes only the "AdvertDialog" screen; every other registered
			// action closes the screen unconditionally.
			String action = intent.getAction();
			LogUtils.d(TAG, "MyBroadCastReceiver :"+action);
			if(action.equals("refresh_first_fragment")) {//刷新首页触发的刷新此界面
				showCount = 0;
				if (null != from && from.equals("AdvertDialog")) {
					// Before closing, the advert screen broadcasts Constant.FINISH_AND_JUMP_ACTION
					// so other listeners can react.
					Intent itt = new Intent(Constant.FINISH_AND_JUMP_ACTION);
					context.sendBroadcast(itt);
					finish();
				} else {
					return;
				}
			} else{
				finish();
			}
		}
	}

	//处理超时之类的回调
	private class CallBackHandler extends Handler{
		public CallBackHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// getActivity returns this, so the check passes whenever a message is handled.
			if(getActivity() != null){
				switch (msg.what) {
					case 1://重新加载
						LogUtils.i(TAG, "重新加载吧！");
						// Clearing visitSuccess stops later timeout messages and keeps
						// onPageFinished from revealing the page.
						visitSuccess = false;
						ivLoad.clearAnimation();
						appView.setVisibility(View.INVISIBLE);
						llAnimation.setVisibility(View.VISIBLE);
						tvTip.setText(getResources().getString(R.string.load_erro));
						tvReload.setVisibility(View.VISIBLE);
						ivLoad.setBackgroundResource(R.drawable.bg_erro);
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	}
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}
	
	@Override
	public ExecutorService getThreadPool() {
		// Null while the screen is paused.
		return threadPool;
	}
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvReload://重新加载
				checknet_tip_tv.setVisibility(View.GONE);
				tvTip.setText(getResources().getString(R.string.loading));
				tvReload.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
			// If the last title marked a server error, the same page is reloaded; otherwise
			// loadWebView runs the network check and the URL rewrite again.
			if(titleName != null && (titleName.contains("500")
					|| titleName.contains("Error")
					|| titleName.contains("502")
					|| titleName.contains("找不到网页")
					|| titleName.contains("错误"))){//服务器出错
				appView.reload();
			}else{
				loadWebView(html);
			}
			break;
		case R.id.back_btn_lay:
			finish();
			break;
		default:
			break;
		}
	}

}
