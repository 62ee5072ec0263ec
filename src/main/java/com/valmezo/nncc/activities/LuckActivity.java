/*
 * Shows a paged, pull-to-refresh list of luck activities fetched for the stored location and city.
 * onCreate builds the views, starts a loading animation and calls initData, which checks
 * connectivity, resets pageIndex to 1 and sends the first query. Pull-down and pull-up gestures go
 * through loadData, which sets listViewState and pageIndex before querying. The shared
 * listViewState field tells the single result callback whether to replace or append to
 * luckActivityList and how to restore pageIndex when a page comes back empty or fails. A receiver
 * registered in onCreate and removed in onDestroy reloads from scratch when its action arrives and
 * a network is connected.
 */
package com.valmezo.nncc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.valmezo.nncc.http.LuckFragmentAction;
import com.valmezo.nncc.listener.GetLuckActivityResult;
import com.valmezo.nncc.models.LuckActivityItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LuckActivity extends BaseActivity implements View.OnClickListener {

	//控件
	private ImageView backBtn;
	/**
	 * List widget wrapping a RecyclerView; it stays hidden until a result has put rows into
	 * luckActivityList.
	 */
	private PullToRefreshRecycleView list_items_listView;
	private LuckActivityAdapter adapter;
	private ImageView ivLoad; 
	private TextView tvTip;
	private TextView tvReload;
	private LinearLayout llAnimation;
	/**
	 * Frame animation read from ivLoad's background each time progress_round is applied; it is
	 * re-read after every setBackgroundResource call because that call replaces the background
	 * object.
	 */
	private AnimationDrawable animationDrawable ;
	
	private TextView checknet_tip_tv;
	//数据
	private List<LuckActivityItemBean> luckActivityList;
	
	private String locatedCityName;
	private String selectedCityName;
	
	public String latitude;
	public String longitude;

	/**
	 * One-based page sent to the server: initData and pull-down reset it to 1, pull-up increments
	 * it, and a failed or empty pull-up decrements it again, but only while it is above 1.
	 */
	public int pageIndex=1;
	public int pageSize=13;

	/**
	 * Values of listViewState: REFRESH for pull-down, LOAD for pull-up, INIT_DATA for the first
	 * load or a reload. The callback compares them with equals, so only these exact strings select
	 * a branch.
	 */
	public static final String REFRESH = "0";
	public static final String LOAD = "1";
	public static final String INIT_DATA = "2";
	private String listViewState = REFRESH;
	
	/**
	 * Set true after a non-empty result and false after an error, an empty result or no network.
	 */
	private boolean isShow = false;
	private static final String TAG = "LuckActivity";
	//位置信息
	private NNPreferenceService sp;
	private TextView statusBarTV;
	private TextView title_name;
	private LinearLayout backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck);
		statusBarTV=(TextView)findViewById(R.id.status_bar);
		title_name=(TextView)findViewById(R.id.title_name);
		title_name.setText("拼手气");
		backButton=(LinearLayout)findViewById(R.id.back_btn_lay);
		backButton.setOnClickListener(this);
		// From KitKat the status bar is made translucent, so the status_bar view is sized to the
		// status bar height and shown to keep the title below it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		// Created before initView because the adapter is built around this same list; the callback
		// mutates it in place and then calls notifyDataSetChanged.
		luckActivityList = new ArrayList<LuckActivityItemBean>();
		
		// sp must exist before initData reads the location preferences, and initView must run
		// before initData because initData writes to the views it finds.
		sp = new NNPreferenceService(this, "nncc_preference.file");
		initView();
		initData();
		
		// backBtn is only looked up inside initView, so this listener can be attached only after
		// initView has run.
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LuckActivity.this.finish();
			}
		});
		
		// Puts the screen back into the loading state before initData; if the network is still
		// down, initData at once swaps it to the no-network message again.
		tvReload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list_items_listView.setVisibility(View.GONE);
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setText(getResources().getString(R.string.loading));
				tvReload.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable) ivLoad.getBackground();
				animationDrawable.start();
				
				
				//需要重新加载数据
				initData();
				
			}
		});

		// The receiver is kept in editStateReceiver so onDestroy can unregister the same object.
		IntentFilter filter = new IntentFilter();  
		filter.addAction("refresh_first_fragment");
		editStateReceiver=new MyBroadCastReceiver();
		this.registerReceiver(editStateReceiver, filter);
	}

	private void initView(){
		list_items_listView =(PullToRefreshRecycleView)findViewById(R.id.luck_list_items);
		adapter = new LuckActivityAdapter(this,luckActivityList,R.layout.luckactivity_list_item);
		list_items_listView.getRefreshableView().setAdapter(adapter);
		list_items_listView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
		list_items_listView.setScrollingWhileRefreshingEnabled(true);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
		list_items_listView.setMode(PullToRefreshBase.Mode.BOTH);
		list_items_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadData(REFRESH);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				loadData(LOAD);
			}
		});
		
		// The list stays hidden while the loading animation below runs; the callback shows it once
		// luckActivityList has rows.
		list_items_listView.setVisibility(View.GONE);
		
		backBtn = (ImageView) findViewById(R.id.back_btn);
		llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		tvTip = (TextView) findViewById(R.id.tvTip);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		tvReload = (TextView) findViewById(R.id.tvReload);
		checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		
		llAnimation.setVisibility(View.VISIBLE);
		tvTip.setText(getResources().getString(R.string.loading));
		tvReload.setVisibility(View.GONE);
		checknet_tip_tv.setVisibility(View.GONE);
		ivLoad.setBackgroundResource(R.anim.progress_round);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		animationDrawable.start();
	}

	private void initData(){
		// With no connection nothing is sent: the no-network image, the check-network tip and a
		// retry button are shown, and pageIndex and listViewState keep their values.
		if (!CommonUtils.netIsConnect(this)) {
			LogUtils.e(TAG, "没有网络连接！");
			llAnimation.setVisibility(View.VISIBLE);	
			list_items_listView.setVisibility(View.GONE);
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
			
			isShow = false;
			return;
		}
		LogUtils.d(TAG, "initData");
		// Setting INIT_DATA before the query makes the callback replace the list instead of
		// appending to it.
		listViewState=INIT_DATA;
		latitude=sp.getPreferences("latitude");
		longitude=sp.getPreferences("longitude");
		// Fills selectedCityName, which is sent as regionName.
		getSelectedCity();
		pageIndex=1;
		queryAllLuckActivities(latitude,longitude,pageIndex,selectedCityName);
	}

	/**
	 * Builds a GBK-encoded form with the coordinates, page, page size and city plus fixed channel
	 * values, and hands it to LuckFragmentAction with a callback. The callback reads listViewState
	 * when the response arrives, not the value it had when the request was sent.
	 */
	private void queryAllLuckActivities(String latitude,String longitude,int pageIndex,String regionName){
		RequestParams rp = new RequestParams("GBK");
		rp.addBodyParameter("latitude", latitude);
		rp.addBodyParameter("longitude", longitude);
		rp.addBodyParameter("pageIndex", pageIndex+"");
		rp.addBodyParameter("regionName", regionName);
		rp.addBodyParameter("channelType", "3");
		rp.addBodyParameter("channelId", Constant.LUCKY_CHANNEL_ID);
		rp.addBodyParameter("columnId", Constant.LUCKY_COLUMN_ID);
		rp.addBodyParameter("pageSize", pageSize+"");
		LuckFragmentAction.queryLuckActivityAction(new GetLuckActivityResult() {
			@Override
			public void onGetLuckActivity(boolean isOk, List<LuckActivityItemBean> beans) {
				// The loading animation is stopped whatever the outcome.
				animationDrawable.stop();
				ivLoad.clearAnimation();
				List<LuckActivityItemBean> tempMerchants;
				if (beans == null) {
					tempMerchants = null;
				}else {
					tempMerchants = beans;
				}

				// A non-empty page replaces the list for INIT_DATA and REFRESH and is appended for
				// LOAD; for example, a first page of 13 rows followed by a pull-up returning 13
				// more leaves 26 rows.
				if (tempMerchants != null && tempMerchants.size() > 0) {

					if (listViewState.equals(INIT_DATA)) {
						//初始化数据
						luckActivityList.clear();
						luckActivityList.addAll(tempMerchants);
					}else if (listViewState.equals(REFRESH) ) {
						//下拉刷新
						luckActivityList.clear();
						luckActivityList.addAll(tempMerchants);
					}else if (listViewState.equals(LOAD)) {
						//上拉加载更多
						luckActivityList.addAll(tempMerchants);
						if (tempMerchants.size() == 0) {
							//没有更多数据了,程序不动
							if (LuckActivity.this.pageIndex>1) {
								//让减
								LuckActivity.this.pageIndex--;
							}

						}
					}

					adapter.notifyDataSetChanged();

					isShow = true;
				}


				// Null beans is treated as failure: the error image and a reload button are shown
				// and the list is hidden. For LOAD the counter is rolled back, so pageIndex 3
				// becomes 2 and the next pull-up asks for page 3 again.
				if (tempMerchants == null) {
					if (listViewState.equals(LOAD)) {
						if (LuckActivity.this.pageIndex>1) {
							//让减
							LuckActivity.this.pageIndex--;
						}
					}
					//加载失败
					llAnimation.setVisibility(View.VISIBLE);//显示提示背景
					list_items_listView.setVisibility(View.GONE);
					tvTip.setText(getResources().getString(R.string.load_erro));
					tvReload.setVisibility(View.VISIBLE);
					tvReload.setText(R.string.reload);
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.setBackgroundResource(R.drawable.bg_erro);

					isShow = false;
				}else if (tempMerchants != null && tempMerchants.size() == 0) {
					if (listViewState.equals(LOAD)) {
						if (LuckActivity.this.pageIndex>1) {
							//让减
							LuckActivity.this.pageIndex--;
						}
					}
					llAnimation.setVisibility(View.VISIBLE);//显示提示背景
					list_items_listView.setVisibility(View.GONE);
					tvTip.setText(getResources().getString(R.string.discovery_nodata));
					tvReload.setVisibility(View.GONE);
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.setBackgroundResource(R.drawable.luck_nodata);	

					isShow = false;
				}

				//停止加载数据
				if (listViewState.equals(REFRESH)) {
					if (tempMerchants == null) {
						new Handler(){
							@Override
							public void handleMessage(Message msg) {
								onLoad(1);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}else {
						new Handler(){
							@Override
							public void handleMessage(Message msg) {
								onLoad(0);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}
				}else if (listViewState.equals(LOAD)) {
					if (tempMerchants != null && tempMerchants.size() > 0) {
						new Handler(){
							@Override
							public void handleMessage(Message msg) {
								onLoad(0);
							}
						}.sendEmptyMessageDelayed(0, 2000);

					}else if (tempMerchants != null && tempMerchants.size() == 0) {
						new Handler(){
							@Override
							public void handleMessage(Message msg) {
								onLoad(1);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}else if (tempMerchants == null) {
						new Handler(){
							@Override
							public void handleMessage(Message msg) {
								onLoad(1);
							}
						}.sendEmptyMessageDelayed(0, 2000);

					}
				}

				// Runs last so that rows already in the list stay visible even when this response
				// failed or was empty and the branches above hid the list.
				if (luckActivityList != null && luckActivityList.size() > 0) {
					llAnimation.setVisibility(View.GONE);//隐藏
					list_items_listView.setVisibility(View.VISIBLE);
				}
			}

		},rp,selectedCityName);

	}

	/**
	 * Entry point for both pull gestures: records the state for the callback, re-reads the
	 * coordinates and city, then queries page 1 for REFRESH or the incremented pageIndex for LOAD.
	 * Any other value only changes listViewState.
	 */
	private void loadData(String what){

		listViewState=what;
		//下拉刷新
		if (what.equals(REFRESH)) {
			LogUtils.d(TAG, "上拉onRefresh");
			latitude=sp.getPreferences("latitude");
			longitude=sp.getPreferences("longitude");
			getSelectedCity();
			pageIndex=1;
			queryAllLuckActivities(latitude,longitude,pageIndex,selectedCityName);

		}else if (what.equals(LOAD)) {
			//上拉加载更多
			pageIndex++;
			latitude=sp.getPreferences("latitude");
			longitude=sp.getPreferences("longitude");
			getSelectedCity();
			queryAllLuckActivities(latitude,longitude,pageIndex,selectedCityName);

		}

	}

	/**
	 * Region sent with queries: the stored selected city if non-empty, else the stored located
	 * city, else 北京.
	 */
	private void getSelectedCity(){
		locatedCityName = sp.getPreferences("locatedCityName").equals("") ? "北京":sp.getPreferences("locatedCityName");
		selectedCityName = sp.getPreferences("selectedCityName").equals("") ? locatedCityName:sp.getPreferences("selectedCityName");
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.back_btn_lay:					//返回键
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Any matching broadcast triggers a full reload, but only while the mobile or Wi-Fi network
	 * reports connected; otherwise nothing happens.
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			LogUtils.d(TAG,"action=="+action);
			ConnectivityManager manager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if((wifiInfo!=null&&wifiInfo.isConnected())||(mobileInfo!=null&&mobileInfo.isConnected())){//网络可用
				LogUtils.d(TAG, "刷新界面initData()");
				list_items_listView.setVisibility(View.GONE);
				llAnimation.setVisibility(View.VISIBLE);
				tvTip.setText(getResources().getString(R.string.loading));
				tvReload.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable) ivLoad.getBackground();
				animationDrawable.start();	

				initData();
			}
		}
	}

	private MyBroadCastReceiver editStateReceiver;
	@Override
	public void onDestroy() {
		// The null check covers the case where onCreate did not get as far as creating the
		// receiver.
		if(editStateReceiver!=null){
			unregisterReceiver(editStateReceiver);
		}

		super.onDestroy();
	}

	/**
	 * 停止加载
	 */
	private void onLoad(int refreshResult) {
		// Ends the pull-to-refresh indicator; refreshResult plays no part in it.
		list_items_listView.onRefreshComplete();
	}

}
