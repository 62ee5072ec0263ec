/*
 * Shows a paged list of merchants offering a discount, with three drop-down filters for trade
 * type, sort order and marketing type. Each load reads latitude, longitude and city names from the
 * preference store and posts them with the current filter values through MerchantHttpRequest. The
 * response callback then replaces or appends to the shared merchantInfos list, depending on
 * listViewState. initData starts a fresh load on the first screen, on a retry tap, on a filter
 * choice and on the refresh broadcast; pull-down and pull-up go through loadData. listViewState
 * and the page counters must be set before each request, because the callback reads them when the
 * response arrives.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.MyAdapter;
import com.valmezo.nncc.adapter.MyToAdapter;
import com.valmezo.nncc.adapter.NewHomeAdapter;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.listener.OnGetAllMerchant;
import com.valmezo.nncc.models.GetMerchantResult;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.models.PreferentialSelectorBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description:立减优惠商户
 */
@SuppressLint("HandlerLeak")
public class PreferentialActivity extends BaseActivity implements
        View.OnClickListener,PopupWindow.OnDismissListener {

	private final static String TAG = "PreferentialActivity";

	private Context context;
	/**
	 * Values of listViewState; the response callback uses them to decide whether to replace the
	 * list (INIT_DATA, REFRESH) or append to it (LOAD).
	 */
	public static final String LOAD = "1";
	public static final String REFRESH = "0";
	public static final String INIT_DATA = "2";

	// 返回按钮
	private LinearLayout backButton;

	private PullToRefreshRecycleView homeListview; // 自定义的RecycleView
	/**
	 * The same list instance is handed to listViewAdapter, so it is only changed in place
	 * (clear/addAll) and followed by notifyDataSetChanged.
	 */
	private List<Merchant> merchantInfos; // 返回到前端的所有商户信息
	private NewHomeAdapter listViewAdapter; // 新的listView的适配器

	/**
	 * Page number sent in the request body; pages start at 1.
	 */
	public int pageIndex = 0;
	public int pageSize = 13;
	/**
	 * Number of pages loaded so far; grows only after a non-empty LOAD response, so a failed or
	 * empty page is asked for again on the next pull-up.
	 */
	private int page = 0;

	public String latitude;
	public String longitude;

	/**
	 * Source of latitude, longitude, locatedCityName and selectedCityName, re-read before every
	 * request.
	 */
	private NNPreferenceService sp;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two must stay paired.
	 */
	private MyBroadCastReceiver editStateReceiver;

	private String selectedCityName;

	private String locatedCityName;

	/**
	 * Read by the response callback when the response arrives, not when the request is sent.
	 */
	private String listViewState = "0";
	// 加载页面
    private LinearLayout llAnimation;

	private TextView tvTip;

	private ImageView ivLoad;

	private TextView tvReload;

	private TextView checknet_tip_tv;

	private AnimationDrawable animationDrawable;
	private TextView title_name;
	private LinearLayout parentTitleLay;
	private RelativeLayout titleLay;

	private ImageView backBtn;

	/**
	 * Set true only after a non-empty response; set false on the no-network, error and no-data
	 * screens.
	 */
	private boolean isShow = false;
    private TextView statusBarTV;
    private int screenHeight,screenWidth;
	private LinearLayout ll_all,ll_location,ll_price;
	private ImageView icon1,icon2,icon3;
	private TextView sort1,sort2,sort3;
	/**
	 * Which selector tab (1 to 3) was tapped last.
	 */
	private int idx;
	private MyToAdapter mToadapter;
	private ListView lv1;
	private MyAdapter adapter;
	/**
	 * Built once in onCreate; a popup reuses the same lists each time it opens, and the item
	 * position picked indexes into them.
	 */
	private List<PreferentialSelectorBean>	beans1,beans2,beans3;
	//全部,美食,其他
	private String tradeType = "0";
	//0全部，1立减优惠，2满额返券
	private String marketingType = "1";
	//0离我最近，4销量最高
	private String sortType = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential);
        screenHeight = ScreenUtils.getScreenHeight(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        parentTitleLay = (LinearLayout) findViewById(R.id.include_title);
        parentTitleLay.setBackgroundColor(getResources().getColor(R.color.checked));
        titleLay = (RelativeLayout) findViewById(R.id.title_layout);
        titleLay.setBackgroundColor(getResources().getColor(R.color.checked));
        statusBarTV = (TextView) findViewById(R.id.status_bar);
		title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("立减优惠");
        title_name.setTextColor(Color.WHITE);
        backButton = (LinearLayout) findViewById(R.id.back_btn_lay);
		backButton.setOnClickListener(this);
		backBtn = (ImageView)findViewById(R.id.back_btn);
		backBtn.setImageResource(R.mipmap.back_white);

		// With a translucent status bar the layout reaches under it, so the status_bar view is
		// sized to the status bar height to push the title below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusHeight(this)
			);
            statusBarTV.setLayoutParams(lp);
            statusBarTV.setVisibility(View.VISIBLE);
		}
		// The selector bar stays hidden until a response with merchants or an empty result
		// arrives.
		findViewById(R.id.top_selector_lay).setVisibility(View.GONE);
		merchantInfos = new ArrayList<Merchant>();
		context = this;

		homeListview = (PullToRefreshRecycleView)findViewById(R.id.preferential_activity_list);
		homeListview.setVisibility(View.GONE);
		listViewAdapter = new NewHomeAdapter(this,merchantInfos,R.layout.home_list_item);
		homeListview.getRefreshableView().setAdapter(listViewAdapter);
		homeListview.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
		homeListview.setScrollingWhileRefreshingEnabled(true);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page), routed to
		// loadData(REFRESH) and loadData(LOAD).
		homeListview.setMode(PullToRefreshBase.Mode.BOTH);
		homeListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<RecyclerView> refreshView) {
				loadData(REFRESH);
			}
			
			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<RecyclerView> refreshView) {
				loadData(LOAD);
			}
		});
		// 获得SharedPreferences对象
		sp = new NNPreferenceService(context, "nncc_preference.file");
        llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		tvTip = (TextView) findViewById(R.id.tvTip);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		tvReload = (TextView) findViewById(R.id.tvReload);
		checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		tvReload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击无网络状态下的页面的刷新listview页面按钮
				initData();

			}
		});

		// Runs before the selector views and bean lists below are assigned; initData does not use
		// them, and the popups that do can only open later on a click.
		initData();
		// 注册自定义广播事件
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("refresh_first_fragment");
		editStateReceiver = new MyBroadCastReceiver();
		// On a "refresh_first_fragment" broadcast the receiver reloads from page 1 if a network is
		// connected.
		context.registerReceiver(editStateReceiver, intentFilter);

		/**
		 * 外边控件
		 */
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		ll_location = (LinearLayout) findViewById(R.id.ll_location);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);

		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);

		sort1 = (TextView) findViewById(R.id.sort);
		sort2 = (TextView) findViewById(R.id.city);
		sort3 = (TextView) findViewById(R.id.juti);

		ll_all.setOnClickListener(this);
		ll_location.setOnClickListener(this);
		ll_price.setOnClickListener(this);

		beans1 = initLv1Data();
		beans2 = initLv2Data();
		beans3 = initLv3Data();
	}

	private void initData() {
		// Offline: shows the no-network screen with a retry button and sends no request.
		if (!CommonUtils.netIsConnect(context)) {
			LogUtils.e(TAG, "没有网络连接！");
			// 显示网络加载结果状态Layout
			llAnimation.setVisibility(View.VISIBLE);
			homeListview.setVisibility(View.GONE);
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
			isShow = false;
		} else {
			homeListview.setVisibility(View.GONE);
			llAnimation.setVisibility(View.VISIBLE);
			tvTip.setText(getResources().getString(R.string.loading));
			tvReload.setVisibility(View.GONE);
			checknet_tip_tv.setVisibility(View.GONE);
			ivLoad.setBackgroundResource(R.anim.progress_round);
			animationDrawable = (AnimationDrawable) ivLoad.getBackground();
			animationDrawable.start();
			LogUtils.d(TAG,"initData");
			// Set before the request so the callback replaces the list instead of appending.
			listViewState = INIT_DATA;
			// 初始化时从sp中得到经度和纬度
			latitude = sp.getPreferences("latitude");
			longitude = sp.getPreferences("longitude");
			// Fills selectedCityName, which is sent as regionName.
			getSelectedCity();
			// 对页数初始化
			pageIndex = 1;
			page = 1;
			// Request page 1 with the current tradeType, sortType and marketingType.
			getAllEntInfosFromNet(
					latitude,
					longitude,
					pageIndex, 
					selectedCityName);
		}
	}

	

	/**
	 * @param latitude
	 * @param longitude
	 * @param pageIndex
	 * @param regionName
	 */
	private void getAllEntInfosFromNet(String latitude,
			String longitude, int pageIndex, String regionName) {
		// 调用接口获取商户列表
		RequestParams rp = new RequestParams("GBK");
		// Body parameters are encoded as GBK; sortType, marketingType and tradeType come from the
		// fields the popups change.
		rp.addBodyParameter("latitude", latitude);
		rp.addBodyParameter("longitude", longitude);
		rp.addBodyParameter("page", pageIndex + "");

		rp.addBodyParameter("sortType", sortType);
		rp.addBodyParameter("regionName", regionName);
		rp.addBodyParameter("marketingType", marketingType);
		rp.addBodyParameter("tradeType", tradeType);// 0全部 1美食 2其他

		MerchantHttpRequest.getAllMerchanList(
				new OnGetAllMerchant() {
					@Override
					public void onGet(boolean success,
							GetMerchantResult result) {
						// Stops the animation started by the last initData or broadcast, whatever
						// the outcome.
						animationDrawable.stop();
						ivLoad.clearAnimation();
						List<Merchant> tempMerchants;
						// A null result is handled the same as a null list, which leads to the
						// load-error screen.
						if (result == null) {
							tempMerchants = null;
						} else {
							tempMerchants = result.getEntList();
						}

						// Example: page is 1 and the user pulls up; page 2 is requested, and if it
						// returns 5 merchants they are appended and page becomes 2.
						if (tempMerchants != null && tempMerchants.size() > 0) {
							if (listViewState.equals(INIT_DATA)) {
								merchantInfos.clear();
								merchantInfos.addAll(tempMerchants);
							}else if (listViewState.equals(REFRESH)) {
								merchantInfos.clear();
								merchantInfos.addAll(tempMerchants);
							} else if (listViewState.equals(LOAD)) {
								merchantInfos.addAll(tempMerchants);
								if (tempMerchants.size() > 0) {
									page++;
								}
							}
							listViewAdapter.notifyDataSetChanged();
							isShow = true;
							findViewById(R.id.top_selector_lay).setVisibility(View.VISIBLE);
						}
						// Null means the request failed; shows the reload screen and hides the
						// selector bar.
						if (tempMerchants == null) {// 网路异常
							llAnimation.setVisibility(View.VISIBLE);
							homeListview.setVisibility(View.GONE);
							tvTip.setText(getResources().getString(
									R.string.load_erro));
							tvReload.setVisibility(View.VISIBLE);
							tvReload.setText(R.string.reload);
							checknet_tip_tv.setVisibility(View.GONE);
							ivLoad.setBackgroundResource(R.drawable.bg_erro);
							isShow = false;
							findViewById(R.id.top_selector_lay).setVisibility(View.GONE);
						}else if (tempMerchants != null
								&& tempMerchants.size() == 0) {// 数据库无数据
							// An empty list shows the no-data screen; on REFRESH the old items are
							// cleared too, so stale merchants disappear.
							llAnimation.setVisibility(View.VISIBLE);
							homeListview.setVisibility(View.GONE);
							tvTip.setText(getResources().getString(
									R.string.discovery_nodata));
							tvReload.setVisibility(View.GONE);
							checknet_tip_tv.setVisibility(View.GONE);
							ivLoad.setBackgroundResource(R.drawable.luck_nodata);
							isShow = false;
							if (listViewState.equals(REFRESH)) {
								merchantInfos.clear();
								listViewAdapter.notifyDataSetChanged();
							}
							findViewById(R.id.top_selector_lay).setVisibility(View.VISIBLE);
						}
						// 当用户上拉或者下拉时
						if (listViewState.equals(REFRESH)) {
							// After a pull-down the indicator is closed 2 seconds later whether or
							// not data came back.
							if (tempMerchants == null) {
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										onLoad(0);
									}
								}.sendEmptyMessageDelayed(0, 2000);
							} else {
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										onLoad(0);
									}
								}.sendEmptyMessageDelayed(0, 2000);
							}
						} else if (listViewState.equals(LOAD)) {
							// After a pull-up the indicator is likewise closed after 2 seconds; an
							// empty or failed page passes 1 instead of 0.
							if (tempMerchants != null
									&& tempMerchants.size() > 0) {
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										onLoad(0);
									}
								}.sendEmptyMessageDelayed(0, 2000);
							} else if (tempMerchants != null
									&& tempMerchants.size() == 0) {
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										// 上拉加载更多时，无数据
										onLoad(1);
									}
								}.sendEmptyMessageDelayed(0, 2000);
							} else if (tempMerchants == null) {
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										onLoad(1);
									}
								}.sendEmptyMessageDelayed(0, 2000);
							}
						}

						// Runs last, so if merchants are already loaded the list is shown again
						// even after the error or no-data screen above, e.g. when a pull-up
						// returns an empty page.
						if (merchantInfos != null
								&& merchantInfos.size() > 0) {
							llAnimation.setVisibility(View.GONE);
							homeListview.setVisibility(View.VISIBLE);
						}
					}

		}, rp, selectedCityName);

	}

	@Override
	public void onClick(View v) {
		// Each tab sets idx, turns its arrow up, highlights its own label, greys the other two and
		// opens its popup below the selector bar with flag 1, 2 or 3.
		switch (v.getId()) {
			case R.id.ll_all:

				idx = 1;
				icon1.setImageResource(R.mipmap.arrow_up);
				sort1.setTextColor(getResources().getColor(R.color.checked));
				sort2.setTextColor(Color.parseColor("#969696"));
				sort3.setTextColor(Color.parseColor("#969696"));
				showPopupWindow(findViewById(R.id.top_selector_lay), 1);
				break;
			case R.id.ll_location:
				idx = 2;
				icon2.setImageResource(R.mipmap.arrow_up);
				sort2.setTextColor(getResources().getColor(R.color.checked));
				sort1.setTextColor(Color.parseColor("#969696"));
				sort3.setTextColor(Color.parseColor("#969696"));
				showPopupWindow(findViewById(R.id.top_selector_lay), 2);
				break;
			case R.id.ll_price:
				idx = 3;
				icon3.setImageResource(R.mipmap.arrow_up);
				sort3.setTextColor(getResources().getColor(R.color.checked));
				sort2.setTextColor(Color.parseColor("#969696"));
				sort1.setTextColor(Color.parseColor("#969696"));
				showPopupWindow(findViewById(R.id.top_selector_lay), 3);
				break;
			case R.id.back_btn_lay:
				// The back button closes the activity.
				finish();
				break;
			default:
				break;
		}
	}

	private void loadData(String what) {
		// Set first, because the callback branches on it.
		listViewState = what;
		// Pull-down: location and city are re-read and loading restarts at page 1, so the callback
		// replaces the list.
		if (what.equals(REFRESH)) {
			LogUtils.d(TAG,"上拉onRefresh");
			latitude = sp.getPreferences("latitude");
			longitude = sp.getPreferences("longitude");
			getSelectedCity();
			// 对页数初始化
			pageIndex = 1;
			page = 1;
			getAllEntInfosFromNet(
					latitude,
					longitude,
					pageIndex, selectedCityName);
		} else if (what.equals(LOAD)) {
			// 请求下一页，page 在数据返回后才真正递增
			page += 1;
			pageIndex = page;
			latitude = sp.getPreferences("latitude");
			longitude = sp.getPreferences("longitude");
			getSelectedCity();
			page -= 1;
			getAllEntInfosFromNet(
					latitude,
					longitude,
					pageIndex, selectedCityName);
		}
	}

	/**
	 * Fallback chain: an empty selected city falls back to the located city, and an empty located
	 * city falls back to the fixed default name, so selectedCityName is never empty.
	 */
	private void getSelectedCity() {
		//获取sp中定位的城市名
		locatedCityName = sp.getPreferences("locatedCityName").equals("") ? "北京" : sp.getPreferences("locatedCityName");
		//获取sp中选择的城市名
		selectedCityName = sp.getPreferences("selectedCityName").equals("") ? locatedCityName : sp.getPreferences("selectedCityName");
	}

	

	

	@Override
	public void onDestroy() {
		// 注销注册的广播
		if (editStateReceiver != null)
			context.unregisterReceiver(editStateReceiver);
		super.onDestroy();
	}

	/**
	 * Ends the pull-to-refresh indicator for either direction; both values passed by callers lead
	 * to the same call.
	 */
	private void onLoad(int refreshResult) {
		homeListview.onRefreshComplete();
	}

	/**
	 * 自定义广播的接收者类
	 *
	 */
	private class MyBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			LogUtils.d(TAG,"action==" + action);
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiNetInfo.isConnected() || (mobNetInfo != null && mobNetInfo.isConnected())) {
					LogUtils.d(TAG,"刷新界面initData()");
					homeListview.setVisibility(View.GONE);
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

	public void showPopupWindow(View parent,final int flag) {
		// A new PopupWindow and content view are built on every tap; nothing is kept between
		// openings except the bean lists.
		final PopupWindow popupWindow = new PopupWindow(this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow, null);


		//点击空白触发事件
		View blankView = contentView.findViewById(R.id.blank_view);
		// Taps on the blank area below the list close the popup.
		blankView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				popupWindow.dismiss();
			}
		});

		lv1 = (ListView)contentView.findViewById(R.id.lv1);

		// The flag selects the bean list and the filter field that the chosen position writes.
		switch (flag){
			case 1:
				adapter = new MyAdapter(this,beans1,new MyAdapter.onItemCheckedListener() {
					@Override
					public void onItemChecked(int position) {
						// Every choice closes the popup, shows the choice's name on the tab,
						// clears the merchant list and reloads from page 1 with the new filter.
						popupWindow.dismiss();
						sort1.setText(beans1.get(position).getName());
						// Position maps directly to tradeType: 0 all, 1 food, 2 other, matching
						// the order built by initLv1Data.
						switch (position){
							case 0:
								tradeType = "0";
								break;
							case 1:
								tradeType = "1";
								break;
							case 2:
								tradeType = "2";
								break;
						}
						merchantInfos.clear();
						listViewAdapter.notifyDataSetChanged();

						initData();
					}
				});
				break;
			case 2:
				adapter = new MyAdapter(this,beans2,new MyAdapter.onItemCheckedListener() {
					@Override
					public void onItemChecked(int position) {
						popupWindow.dismiss();
						sort2.setText(beans2.get(position).getName());
						// Position 0 maps to sortType "0" (nearest) and position 1 to "4"
						// (best-selling); the values are not the positions.
						switch (position){
							case 0:
								sortType = "0";
								break;
							case 1:
								sortType = "4";
								break;
						}
						merchantInfos.clear();
						listViewAdapter.notifyDataSetChanged();
						initData();
					}
				});
				break;
			case 3:
				adapter = new MyAdapter(this,beans3,new MyAdapter.onItemCheckedListener() {
					@Override
					public void onItemChecked(int position) {
						popupWindow.dismiss();
						sort3.setText(beans3.get(position).getName());
						// Position maps directly to marketingType in the order built by
						// initLv3Data.
						switch (position){
							case 0:
								marketingType = "0";
								break;
							case 1:
								marketingType = "1";
								break;
							case 2:
								marketingType = "2";
								break;
						}
						merchantInfos.clear();
						listViewAdapter.notifyDataSetChanged();
						initData();
					}
				});
				break;
		}
		lv1.setAdapter(adapter);

		// Closing the popup resets the tabs through onDismiss.
		popupWindow.setOnDismissListener(this);
		popupWindow.setWidth(screenWidth);
		// Full height with a translucent black background, so the page under the list is dimmed;
		// focusable plus outside-touchable lets outside touches close it.
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(parent);
	}



	/**
	 * Builds entries in position order; "all" starts selected, matching the initial tradeType "0".
	 */
	private List<PreferentialSelectorBean> initLv1Data() {
		List<PreferentialSelectorBean> l = new ArrayList<>();
		for (int i = 0;i < 3; i++){
			PreferentialSelectorBean bean = new PreferentialSelectorBean();
			switch (i){
				case 0:
					bean.setName("全部");
					bean.setSelectedResId(R.mipmap.all_selected);
					bean.setUnselectedResId(R.mipmap.all_unselected);
					bean.setIsSelected(true);
					l.add(bean);
					break;
				case 1:
					bean.setName("美食");
					bean.setSelectedResId(R.mipmap.food_selected);
					bean.setUnselectedResId(R.mipmap.food_unselected);
					bean.setIsSelected(false);
					l.add(bean);
					break;
				case 2:
					bean.setName("其他");
					bean.setSelectedResId(R.mipmap.other_merchant_selected);
					bean.setUnselectedResId(R.mipmap.other_merchant_unselected);
					bean.setIsSelected(false);
					l.add(bean);
					break;
				default:
					break;
			}
		}

		return l;
	}
	/**
	 * The loop runs three times, but only i = 0 and 1 add a bean, so the list holds two entries;
	 * "nearest" starts selected, matching sortType "0".
	 */
	private List<PreferentialSelectorBean> initLv2Data() {
		List<PreferentialSelectorBean> l = new ArrayList<>();
		for (int i = 0;i < 3; i++){
			PreferentialSelectorBean bean = new PreferentialSelectorBean();
			switch (i){
				case 0:
					bean.setName("离我最近");
					bean.setSelectedResId(R.mipmap.nearest_selected);
					bean.setUnselectedResId(R.mipmap.nearest_unselected);
					bean.setIsSelected(true);
					l.add(bean);
					break;
				case 1:
					bean.setName("销量最高");
					bean.setUnselectedResId(R.mipmap.hot_sale_unselected);
					bean.setSelectedResId(R.mipmap.hot_sale_selected);
					bean.setIsSelected(false);
					l.add(bean);
					break;
				default:
					break;
			}
		}

		return l;
	}

	/**
	 * The second entry starts selected, matching the initial marketingType "1" for this screen.
	 */
	private List<PreferentialSelectorBean> initLv3Data() {
		List<PreferentialSelectorBean> l = new ArrayList<>();
		for (int i = 0;i < 3; i++){
			PreferentialSelectorBean bean = new PreferentialSelectorBean();
			switch (i){
				case 0:
					bean.setName("全部");
					bean.setSelectedResId(R.mipmap.all_selected);
					bean.setUnselectedResId(R.mipmap.all_unselected);
					bean.setIsSelected(false);
					l.add(bean);
					break;
				case 1:
					bean.setName("立减优惠");
					bean.setSelectedResId(R.mipmap.lijianyouhui);
					bean.setUnselectedResId(R.mipmap.lijianyouhui);
					bean.setIsSelected(true);
					l.add(bean);
					break;
				case 2:
					bean.setName("满额返券");
					bean.setSelectedResId(R.mipmap.manefanjian);
					bean.setUnselectedResId(R.mipmap.manefanjian);
					bean.setIsSelected(false);
					l.add(bean);
					break;
				default:
					break;
			}
		}

		return l;
	}

	@Override
	public void onDismiss() {
		// Resets all three tabs whichever popup was open, so a label is highlighted only while its
		// popup is showing.
		icon1.setImageResource(R.mipmap.arrow_down);
		icon2.setImageResource(R.mipmap.arrow_down);
		icon3.setImageResource(R.mipmap.arrow_down);

		sort1.setTextColor(Color.parseColor("#969696"));
		sort2.setTextColor(Color.parseColor("#969696"));
		sort3.setTextColor(Color.parseColor("#969696"));
	}
}
