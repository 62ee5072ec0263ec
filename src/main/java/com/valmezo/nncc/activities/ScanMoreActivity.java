/*
 * Shows a paged list of coupon items filtered by the type name, privilege type and trade type
 * passed in the launching intent, with pull-down to refresh and pull-up to load the next page.
 * Each load builds the same request map from stored location, city, login and key preferences,
 * runs the query on a new thread and posts the result to a handler on the creating looper. That
 * handler updates the shared couponsList, the adapter and the loading, empty or error overlay. The
 * page counter is shared between the pull-up and pull-down paths. A broadcast receiver registered
 * in onCreate and unregistered in onDestroy closes the screen on any of four actions.
 */
package com.valmezo.nncc.activities;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.LuckActivityAdapter;
import com.valmezo.nncc.http.SearchConponsAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 
	 * 查询更多查询成功返回值
	 */
	public static final int QUERY_COUPONS_SUCCESS = 20;
	

	private static final String TAG = "ScanMoreActivity";

	// 加载动画层
	private LinearLayout llAnimation;
	private ImageView ivLoad;
	private TextView tvTip;
	private TextView title_name;
	private TextView tvReload;
	private TextView statusBarTV;
	private TextView checknet_tip_tv;
	private AnimationDrawable animationDrawable;
	
	/**
	 * Replaced wholesale by the first query's result, then cleared and refilled by refresh or
	 * extended by load-more; the adapter built in the handler is given this list, and each later
	 * edit is followed by notifyDataSetChanged.
	 */
	private List<LuckActivityItemBean> couponsList = new ArrayList<LuckActivityItemBean>();

	// 返回键
	private LinearLayout back_btn;

	private PullToRefreshRecycleView search_list_items;

	private LuckActivityAdapter listViewAdapter;

	private LoginInfo loginInfo;

	// 首选项信息
	private NNPreferenceService sp;

	/** 定位的城市名称 */
	private String locatedCityName;

	/** 已选择的城市名称 */
	private String selectedCityName;
	
	/**
	 * Read from the launching intent in onCreate; typeName is also shown as the title, and all
	 * three values are sent unchanged with every query.
	 */
	private String typeName;
	
	private String privilegeType;
	
	private String couponTradeType;
	/** 每页展示数量 */
	private int pageSize = 15;

	/** 页码 */
	private int pageIndex = 1;
	
	/**
	 * Worker threads post their results here, so the view updates in handleMessage run on the
	 * thread whose looper created it in onCreate.
	 */
	protected Handler callBackHandler;

	// 广播接收，用于处理搜索界面跳转
	private SearchCouponsReceiver searchCouponsReceiver;
	
	/**
	 * Message codes for pull-down refresh and pull-up load; unlike QUERY_COUPONS_SUCCESS, these
	 * messages carry the fetched list in obj instead of writing couponsList from the worker
	 * thread.
	 */
	protected static final int REFRESHDATA_SUCCESS = 30;
	
	protected static final int LOADDATA_SUCCESS = 40;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_more);
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// Created before initData runs, because the worker thread started there posts to this
		// handler when its query returns.
		callBackHandler = new CallBackHandler(Looper.myLooper());
		searchCouponsReceiver = new SearchCouponsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.FINISH_AND_JUMP_ACTION);
        filter.addAction("searchConpon_jump_to_preferential");
        filter.addAction("channelpush.couponsreceived.counts");
        filter.addAction("channelpush.couponsused.counts");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(searchCouponsReceiver, filter);
		// On KitKat and later the status bar is made translucent, so the placeholder status_bar
		// view is sized to the status bar height to keep the content below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		tvTip = (TextView) findViewById(R.id.tvTip);
		tvReload = (TextView) findViewById(R.id.tvReload);
		tvReload.setOnClickListener(this);
		checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		back_btn = (LinearLayout) findViewById(R.id.back_btn_lay);
		title_name = (TextView) findViewById(R.id.title_name);
		back_btn.setOnClickListener(this);
		typeName = getIntent().getStringExtra("typeName");
		privilegeType = getIntent().getStringExtra("privilegeType");
		couponTradeType = getIntent().getStringExtra("couponTradeType");
		title_name.setText(typeName);
		search_list_items = (PullToRefreshRecycleView) findViewById(R.id.search_list_items);
		listViewAdapter = new LuckActivityAdapter(this,
				couponsList, R.layout.luckactivity_list_item);
		search_list_items.getRefreshableView().setAdapter(listViewAdapter);
		search_list_items.getRefreshableView().setLayoutManager(
				new LinearLayoutManager(this));
		search_list_items.setScrollingWhileRefreshingEnabled(true);
		// BOTH enables pull-down, which calls refreshData, and pull-up, which calls loadMoreData.
		search_list_items.setMode(PullToRefreshBase.Mode.BOTH);
		search_list_items.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<RecyclerView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<RecyclerView> refreshView) {
				loadMoreData();
			}
		});
		
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		animationDrawable.start();
		initData(typeName);
	}
	
	/**
	 * setBackgroundResource replaces the drawable, so the AnimationDrawable is fetched again after
	 * it and started, or the spinner would stay still.
	 */
	private void showLoadView() {
		tvTip.setText(getResources().getString(R.string.loading));
		tvReload.setVisibility(View.GONE);
		ivLoad.setBackgroundResource(R.anim.progress_round);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		animationDrawable.start();
		llAnimation.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(searchCouponsReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets the overlay to the loading text and image, then reruns initData, which checks the
		// network again and either shows the offline state once more or starts a new first-page
		// query.
		case R.id.tvReload:
			checknet_tip_tv.setVisibility(View.GONE);
			tvTip.setText(getResources().getString(R.string.loading));
			tvReload.setVisibility(View.GONE);
			ivLoad.setBackgroundResource(R.anim.progress_round);
			initData(typeName);
			break;
		case R.id.back_btn_lay:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取选定的城市信息
	 */
	private void getSelectedCity() {
		// Reads the preferences fresh on each call: an empty locatedCityName falls back to a fixed
		// city name, and an empty selectedCityName falls back to locatedCityName. It also assigns
		// sp, which every caller reads right after, so it must run before any sp.getPreferences
		// call.
		sp = new NNPreferenceService(ScanMoreActivity.this,
				"nncc_preference.file");
		locatedCityName = sp.getPreferences("locatedCityName").equals(
				"") ? "北京" : sp.getPreferences("locatedCityName");
		selectedCityName = sp.getPreferences("selectedCityName")
				.equals("") ? locatedCityName : sp
				.getPreferences("selectedCityName");
	}
	
	private void initData(final String keyWords) {
		// When offline, shows the no-network image, tip and reload button, then returns without
		// sending any request.
		if (!CommonUtils.netIsConnect(ScanMoreActivity.this)) {
			LogUtils.e(TAG, "没有网络连接");
			llAnimation.setVisibility(View.VISIBLE);
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
			return;
		} else {
			LogUtils.d(TAG, "initData");
			// 展示正在加载图片
			showLoadView();
			loginInfo = LoginInfoUtil.getLoginInfo(ScanMoreActivity.this);
			// Must come before the sp reads below, since sp is assigned inside getSelectedCity.
			getSelectedCity();
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			String key = "";
			// If decrypting the stored key throws, the stack trace is printed and the empty string
			// is sent as the key.
			try {
				key = DesUtils.decrypt(sp.getPreferences("key"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			final Map<String, String> paramMap = new HashMap<String, String>();

			paramMap.put("channelType", "1");
			paramMap.put("channelId", Constant.PREFERENTIAL_CHANNEL_ID);
			paramMap.put("columnId", Constant.GROUND_COLUMN_ID);
			paramMap.put("longitude", longitude);
			paramMap.put("latitude", latitude);
			paramMap.put("regionName", selectedCityName);
			paramMap.put("loginName", loginInfo.getPhoneNumber());
			paramMap.put("key", key);
			// The first load always asks for page 1 and leaves pageIndex as it is.
			paramMap.put("pageIndex", "1");
			paramMap.put("pageSize", pageSize + "");
			paramMap.put("typeName", keyWords);
			paramMap.put("couponTradeType", couponTradeType);
			paramMap.put("privilegeType", privilegeType);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker writes couponsList directly and posts an empty message; the
					// handler then reads the field to choose the list, empty or error view.
					couponsList = SearchConponsAction.queryConponsBytypeAction(ScanMoreActivity.this,
							paramMap);
					callBackHandler.sendEmptyMessage(QUERY_COUPONS_SUCCESS);
				}
			}).start();
		}
	}

	/**
	 * Unlike initData there is no network check and no overlay; the pull widget's own indicator
	 * shows progress until onLoad calls onRefreshComplete from the handler.
	 */
	private void refreshData() {
		LogUtils.d(TAG, "refreshData");
		loginInfo = LoginInfoUtil.getLoginInfo(ScanMoreActivity.this);
		getSelectedCity();
		String latitude = sp.getPreferences("latitude");
		String longitude = sp.getPreferences("longitude");
		String key = "";
		try {
			key = DesUtils.decrypt(sp.getPreferences("key"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		final Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("channelType", "1");
		paramMap.put("channelId", Constant.PREFERENTIAL_CHANNEL_ID);
		paramMap.put("columnId", Constant.GROUND_COLUMN_ID);
		paramMap.put("longitude", longitude);
		paramMap.put("latitude", latitude);
		paramMap.put("regionName", selectedCityName);
		paramMap.put("loginName", loginInfo.getPhoneNumber());
		paramMap.put("key", key);
		paramMap.put("pageIndex", "1");
		paramMap.put("pageSize", pageSize + "");
		paramMap.put("typeName", typeName);
		paramMap.put("couponTradeType", couponTradeType);
		paramMap.put("privilegeType", privilegeType);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<LuckActivityItemBean> list = SearchConponsAction.queryConponsBytypeAction(ScanMoreActivity.this,
						paramMap);
				Message msg = new Message();
				msg.what = REFRESHDATA_SUCCESS;
				msg.obj = list;
				callBackHandler.sendMessage(msg);
			}
		}).start();
	}

	private void loadMoreData() {
		LogUtils.d(TAG, "refreshData");
		loginInfo = LoginInfoUtil.getLoginInfo(ScanMoreActivity.this);
		getSelectedCity();
		String latitude = sp.getPreferences("latitude");
		String longitude = sp.getPreferences("longitude");
		String key = "";
		try {
			key = DesUtils.decrypt(sp.getPreferences("key"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		final Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("channelType", "1");
		paramMap.put("channelId", Constant.PREFERENTIAL_CHANNEL_ID);
		paramMap.put("columnId", Constant.GROUND_COLUMN_ID);
		paramMap.put("longitude", longitude);
		paramMap.put("latitude", latitude);
		paramMap.put("regionName", selectedCityName);
		paramMap.put("loginName", loginInfo.getPhoneNumber());
		paramMap.put("key", key);
		// Incremented before the request, so from pageIndex 1 this asks for page 2; the handler
		// decrements it again if that page comes back empty or null.
		pageIndex++;
		paramMap.put("pageIndex", pageIndex + "");
		paramMap.put("pageSize", pageSize + "");
		paramMap.put("typeName", typeName);
		paramMap.put("couponTradeType", couponTradeType);
		paramMap.put("privilegeType", privilegeType);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<LuckActivityItemBean> list = SearchConponsAction.queryConponsBytypeAction(ScanMoreActivity.this,
						paramMap);
				Message msg = new Message();
				msg.what = LOADDATA_SUCCESS;
				msg.obj = list;
				callBackHandler.sendMessage(msg);
			}
		}).start();
	}


	// 加载完成时调用
	private void onLoad(int refreshResult) {
		// Ends the pull indicator for both refresh and load-more, whatever the result code.
		search_list_items.onRefreshComplete();
	}

	/**
	 * 
	 * 收到跳转或优惠券推送广播时关闭当前界面
	 */
	class SearchCouponsReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches the same four actions registered in onCreate's filter; any of them finishes
            // the activity.
            if (action != null
                    && (action.equals(Constant.FINISH_AND_JUMP_ACTION)
                            || action.equals("searchConpon_jump_to_preferential") 
                            || action.equals("channelpush.couponsreceived.counts") 
                            || action.equals("channelpush.couponsused.counts"))) {
            	ScanMoreActivity.this.finish();
            }
		}
	}

	/**
	 * Runs on the looper passed in from onCreate and applies each worker's result to the list and
	 * overlay according to the message code.
	 */
	private class CallBackHandler extends Handler {

		private List<LuckActivityItemBean> list;

		public CallBackHandler(Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_COUPONS_SUCCESS:
				// Three outcomes: a non-empty list hides the overlay and shows the items; an empty
				// list shows the no-data image without a reload button; a null list shows the
				// error image with a reload button.
				if (couponsList != null && couponsList.size() > 0) {
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					search_list_items.setVisibility(View.VISIBLE);
					// Replaces the adapter made in onCreate with one built on the new couponsList,
					// so the notifyDataSetChanged calls in the refresh and load cases act on this
					// adapter.
					listViewAdapter = new LuckActivityAdapter(ScanMoreActivity.this, couponsList,
									1);
					search_list_items.getRefreshableView().setAdapter(
							listViewAdapter);
				} else if (couponsList != null && couponsList.size() == 0) {
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.VISIBLE);
					tvTip.setText(getResources().getString(
							R.string.discovery_nodata));
					tvReload.setVisibility(View.GONE);
					ivLoad.setBackgroundResource(R.drawable.preferential_nodata);
				} else {
					tvReload.setText(R.string.reload);
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.VISIBLE);
					tvTip.setText(getResources().getString(R.string.load_erro));
					tvReload.setVisibility(View.VISIBLE);
					ivLoad.setBackgroundResource(R.drawable.bg_erro);
				}
				break;
			case REFRESHDATA_SUCCESS:
				list = (List<LuckActivityItemBean>) msg.obj;
				// Only a non-empty result replaces the shown items and resets pageIndex to 1; an
				// empty or null result keeps the old items and page and just stops the indicator.
				if (list != null && list.size() > 0) {
					couponsList.clear();
					search_list_items.setVisibility(View.VISIBLE);
					couponsList.addAll(
							(List<LuckActivityItemBean>) msg.obj);
					listViewAdapter.notifyDataSetChanged();
					onLoad(0);
					pageIndex = 1;
				} else {
					onLoad(1);
				}
				break;
			case LOADDATA_SUCCESS:
				list = (List<LuckActivityItemBean>) msg.obj;
				if (list != null && list.size() > 0) {
					couponsList.addAll(
							(List<LuckActivityItemBean>) msg.obj);
					listViewAdapter.notifyDataSetChanged();
					search_list_items.setVisibility(View.VISIBLE);
					onLoad(0);
				} else if (null != list && list.size() == 0) {
					search_list_items.setVisibility(View.VISIBLE);
					onLoad(1);
					pageIndex--;
				} else if(null == list) {
					onLoad(1);
					pageIndex--;
				}
				break;
			default:
				break;
			}
		}
	}
}
