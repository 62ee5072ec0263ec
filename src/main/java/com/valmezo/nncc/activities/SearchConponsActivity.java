/*
 * Shows a keyword search over merchants, with earlier search words kept in shared preferences as
 * one comma-joined string. A search starts from the search icon, the Enter key or a history item,
 * and goes through initData. initData checks the network, shows the loading view and calls
 * getAllEntInfosFromNet. That request's onGet callback fills merchantInfos and switches between
 * the result, no-data and error views. Pull-down and pull-up on the result list go through
 * loadData, which sets listViewState and the page number first, so onGet knows whether to replace
 * or append; a receiver registered in onCreate and removed in onDestroy can prefill the search box
 * or close the screen.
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
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.HistoryWordAdapter;
import com.valmezo.nncc.adapter.NewHomeAdapter;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.listener.OnGetAllMerchant;
import com.valmezo.nncc.models.GetMerchantResult;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.Merchant;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view references, paging counters and search-history cache that the click, key, focus,
 * broadcast and network callbacks all read and change.
 */
public class SearchConponsActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "SearchConponsActivity.java";
	
	// 监听
	private SearchCouponsChanageReceiver searchCouponsReceiver;
	private NewHomeAdapter listViewAdapter;
	private LoginInfo loginInfo;
	private NNPreferenceService sp;
	
	// 内容
	private AnimationDrawable animationDrawable;
	/**
	 * Backing list handed to NewHomeAdapter; onGet changes it in place and then calls
	 * notifyDataSetChanged, so the field must keep pointing at this same list object.
	 */
	private List<Merchant> merchantInfos = new ArrayList<Merchant>();
	/**
	 * Time of the last Enter-key search; dispatchKeyEvent ignores another Enter search that comes
	 * within 1000 ms of it.
	 */
	private long exitTime = 0;
	private EditText edtSearchTxt;
	private String selectedCityName;
	/**
	 * Last page loaded into merchantInfos. A new search or a pull-down resets it to 1, and a
	 * pull-up leaves it raised only when the page came back non-empty.
	 */
	private int page = 1;
	private int pageSize=15;
	/**
	 * Page number sent by the most recent pull request, as computed in loadData.
	 */
	private int pageIndex = 1;
	
	private String locatedCityName;
	/**
	 * Decides in onGet whether results replace or extend merchantInfos. loadData and initData set
	 * it.
	 */
	private String listViewState = "0";
	
	private String keyWords;
	
	// 搜索历史相关
	private ListView searchhistory_lv;
	private HistoryWordAdapter historyWordAdapter;
	private View historyView;
	private TextView clearhistory;//清空历史记录;

	// 搜索历史
	private String[] historyWordsArr;
	/**
	 * Stored history as one string with each word followed by a comma, newest first, such as
	 * "tea,cake,". historyWordsArr is its split form and is null until a non-empty history has
	 * been read.
	 */
	private String searchHistoryWords;

	// 状态栏
	private TextView statusBarTV;
	
	// 顶部返回按钮、搜索按钮
	private LinearLayout btnBack;
	private ImageView edittext_img;
	private TextView linearLayout_focus;
	
	// 加载View
	private LinearLayout llAnimation;
	private ImageView ivLoad;
	private TextView tvTip;
	private TextView tvReload;
	private PullToRefreshRecycleView merchantsListview;
	private boolean isShow = false;
	/**
	 * Set by loadData and cleared by onLoad, so the pull listeners start no second request while
	 * one pull is still pending.
	 */
	private boolean isLoading = false;// 是否正在加载
	
	//没有网络提示
	private TextView checknet_tip_tv;
	
	// 搜索历史区域，看关键字区域
	private LinearLayout searchhistory_layout;
	
	// 进行查询需要的关键
	public static final String INIT_DATA = "2";
	/**
	 * The three constants are the values of listViewState; onGet compares against them with equals
	 * to choose between replacing, appending and the no-data handling.
	 */
	public static final String REFRESH = "0";
	public static final String LOAD = "1";
	// 是否已发起过搜索，决定重新加载时是否重新查询
	private boolean showCouponsListView = false;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchconpons);
		
		// The history is read before initView because the history adapter is built from
		// historyWordsArr; split drops the trailing empty piece left by the final comma.
		sp = new NNPreferenceService(this, "nncc_preference.file");
		searchHistoryWords = sp.getPreferences("searchHistory");
		if (searchHistoryWords.length()>0) {
			historyWordsArr = searchHistoryWords.split(",");
		}

		initView();

		// This works only because initView has already looked up ivLoad; showLoadView fetches the
		// drawable again after it resets the background.
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		
		statusBarTV = (TextView) findViewById(R.id.status_bar);
		// With a translucent status bar the content starts underneath it, so the status_bar view
		// is sized to the status bar height and shown as a spacer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
			                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
			statusBarTV.setLayoutParams(lp);
			statusBarTV.setVisibility(View.VISIBLE);
		}
		
		searchCouponsReceiver = new SearchCouponsChanageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.SEARCH_COUPONS_BROADCAST_ACTION);
		filter.addAction(Constant.FINISH_AND_JUMP_ACTION);
		filter.addAction("searchConpon_jump_to_preferential");
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		registerReceiver(searchCouponsReceiver, filter);
	}
	
	public void initView() {
		checknet_tip_tv = (TextView) findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		
		searchhistory_layout = (LinearLayout) findViewById(R.id.searchhistory_layout);
		// 历史搜索条目对应操作
		searchhistory_lv = (ListView) findViewById(R.id.searchhistory_lv);
		historyWordAdapter = new HistoryWordAdapter(this,historyWordsArr);
		searchhistory_lv.setAdapter(historyWordAdapter);
		historyView = LayoutInflater.from(this).inflate(R.layout.searchhistory_footer,null);
		clearhistory = (TextView) historyView.findViewById(R.id.clearhistory);
		clearhistory.setOnClickListener(this);
		searchhistory_lv.addFooterView(historyView);
		// Positions map straight into historyWordsArr because the adapter was built from that
		// array; the word is put in the edit box first because the request reads its text from
		// there.
		searchhistory_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				String selText = historyWordsArr[position];
				edtSearchTxt.setText(selText);
				initData(selText);
			}
		});
		searchhistory_layout.setVisibility(View.GONE);
		
		merchantsListview = (PullToRefreshRecycleView) findViewById(R.id.search_list_items);
		merchantsListview.setVisibility(View.GONE);
		listViewAdapter = new NewHomeAdapter(this, merchantInfos, R.layout.home_list_item);
		merchantsListview.getRefreshableView().setAdapter(listViewAdapter);
		merchantsListview.getRefreshableView().setLayoutManager(new LinearLayoutManager(SearchConponsActivity.this));
		// 刷新监听
		merchantsListview.setScrollingWhileRefreshingEnabled(true);
		merchantsListview.setMode(PullToRefreshBase.Mode.BOTH);
		merchantsListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			 
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				if (!isLoading) {
					loadData(REFRESH);
				}
			}
 
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				if (!isLoading) {
					loadData(LOAD);
				}
			}
		});	
		
		// 顶部搜索
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		edittext_img = (ImageView) findViewById(R.id.edittext_img);
		btnBack.setOnClickListener(this);
		edittext_img.setOnClickListener(this);
		
		linearLayout_focus = (TextView) findViewById(R.id.linearLayout_focus);
		edtSearchTxt = (EditText) findViewById(R.id.edtSearchTxt);
		edtSearchTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the box gains focus and history is stored, the history panel replaces the
				// result and loading views; searches move focus to linearLayout_focus, so tapping
				// the box after a search brings the history back.
				if(hasFocus){
					LogUtils.e(TAG,"edit获取焦点");
					if(searchHistoryWords.length()>0){
						searchhistory_layout.setVisibility(View.VISIBLE);
						merchantsListview.setVisibility(View.GONE);
						llAnimation.setVisibility(View.GONE);
					}
				}
			}
		});
		// 进度图片展示
		llAnimation = (LinearLayout) findViewById(R.id.llAnimation);
		
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		// 提示文字
		tvTip = (TextView) findViewById(R.id.tvTip);
		// 网络加载失败后的重新加载效果
		tvReload = (TextView) findViewById(R.id.tvReload);
		tvReload.setOnClickListener(this);
		

		
		// Sets the starting state: the history panel is shown and the results and loading views
		// are hidden. The history is read again so that clearhistory's visibility matches what is
		// stored.
		searchhistory_layout.setVisibility(View.VISIBLE);
		merchantsListview.setVisibility(View.GONE);
		llAnimation.setVisibility(View.GONE);
		
		searchHistoryWords = sp.getPreferences("searchHistory");
		if (searchHistoryWords.length()>0) {
			historyWordsArr = searchHistoryWords.split(",");
		}
		
		// The clear footer is shown only when at least one word is stored.
		if (historyWordsArr == null || historyWordsArr.length == 0) {
			clearhistory.setVisibility(View.GONE);
		}else {
			clearhistory.setVisibility(View.VISIBLE);
		}
		historyWordAdapter = new HistoryWordAdapter(this,historyWordsArr);
		searchhistory_lv.setAdapter(historyWordAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(searchCouponsReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvReload:
			checknet_tip_tv.setVisibility(View.GONE);
			tvTip.setText(getResources().getString(R.string.loading));
			tvReload.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable.start();
				// Reload repeats a query only once a search has started.
				// Before that it just resets the loading view.
				if (showCouponsListView) {
					initData(keyWords);
				}
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.edittext_img:
			// An empty box only shows a toast and starts no request.
			if (edtSearchTxt.getText().toString() == null || edtSearchTxt.getText().toString().length() == 0) {
				ToastUtil.showToast("请输入关键字", this);
			}else {
				keyWords = edtSearchTxt.getText().toString();
				LogUtils.e(TAG,"搜索关键字："+keyWords);
				// saveHistory runs before initData, so the word is in the history list even if the
				// request then fails.
				saveHistory();
				initData(keyWords);
				linearLayout_focus.requestFocus();
			}
			break;
        case R.id.clearhistory:
            searchhistory_layout.setVisibility(View.GONE);
            merchantsListview.setVisibility(View.GONE);
            llAnimation.setVisibility(View.GONE);
            // An empty string is stored, so later length checks on the stored value and on
            // searchHistoryWords both see an empty history.
            sp.save("searchHistory", "");
            searchHistoryWords = "";
            break;
		default:
			break;
		}
	}
	private void saveHistory(){//保存历史记录
		String text = edtSearchTxt.getText().toString();
		// Wrapping both sides in commas matches whole words only. With "tea,cake," the text "cake"
		// is found in ",tea,cake," and nothing is saved, while "ea" is not found and becomes
		// "ea,tea,cake,".
		if (!("," + searchHistoryWords).contains("," + text + ",")) {
			StringBuilder sb = new StringBuilder(searchHistoryWords);
			// New words are put in front, so the history list shows the newest first.
			sb.insert(0, text + ",");
			sp.save("searchHistory", sb.toString());
			searchHistoryWords = sp.getPreferences("searchHistory");
			if (searchHistoryWords.length() > 0) {
				historyWordsArr = searchHistoryWords.split(",");
			}
			historyWordAdapter = new HistoryWordAdapter(
					SearchConponsActivity.this, historyWordsArr);
			searchhistory_lv.setAdapter(historyWordAdapter);
			clearhistory.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed here for both its down and up events, and the 1000 ms window on
		// exitTime lets only the first of them start a search. Other keys go to the default
		// dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			//按了enter之后，隐藏输入法
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
			    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			
			if (edtSearchTxt.getText().toString() == null || edtSearchTxt.getText().toString().length() == 0) {
				ToastUtil.showToast("请输入关键字", this);
			} else {
				if (System.currentTimeMillis() - exitTime > 1000) {
					exitTime = System.currentTimeMillis();
					keyWords = edtSearchTxt.getText().toString();
					LogUtils.e(TAG,"搜索关键字："+keyWords);
					saveHistory();
					initData(keyWords);
					linearLayout_focus.requestFocus();
				}
			}
		}else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}
	
	// 获取参数
	private void getSelectedCity() {
		// Falls back from the selected city to the located city, and from that to a fixed default
		// name, whenever the stored value is empty.
		locatedCityName = sp.getPreferences("locatedCityName").equals("") ? "北京" : sp.getPreferences("locatedCityName");
		selectedCityName = sp.getPreferences("selectedCityName").equals("") ? locatedCityName : sp.getPreferences("selectedCityName");
	}
	
	/**
	 * Resets the image to the progress animation and restarts it, because the error and no-data
	 * states swap the background for a static image.
	 */
	private void showLoadView() {
		searchhistory_layout.setVisibility(View.GONE);
		merchantsListview.setVisibility(View.GONE);
		tvTip.setText(getResources().getString(R.string.loading));
		tvReload.setVisibility(View.GONE);
		ivLoad.setBackgroundResource(R.anim.progress_round);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		animationDrawable.start();
		llAnimation.setVisibility(View.VISIBLE);
	}
	
	
	private void initData(String keyWords) {
		// Set on every search, so tvReload knows there is a query to repeat.
		showCouponsListView = true;
		// Without a network it shows the offline view and the reload button and sends nothing;
		// showCouponsListView is still set, so tvReload retries this search.
		if (!CommonUtils.netIsConnect(this)) {
			ivLoad.clearAnimation();
			llAnimation.setVisibility(View.VISIBLE);
			merchantsListview.setVisibility(View.GONE);
			LogUtils.e(TAG, "没有网络连接！");
			tvTip.setText(getResources().getString(R.string.no_network));
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
		}else {
			LogUtils.d(TAG,"search_begin");
			// A new search starts from the first page and replaces the list.
			page = 1;
			listViewState = INIT_DATA;
			showLoadView();
			loginInfo = LoginInfoUtil.getLoginInfo(this);
			getSelectedCity();
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			getAllEntInfosFromNet(latitude, longitude, page, selectedCityName);
		}
	}

	/**
	 * 通过经度、纬度、页码、城市名称等条件从线上查询出符合条件的商户记录
	 */
	private void getAllEntInfosFromNet(String latitude, String longitude, int pageIndex, String regionName) {
		// Builds a GBK-encoded form body. The search text is read from edtSearchTxt when the
		// request is built, so paging requests use whatever the box holds at that time.
		RequestParams rp = new RequestParams("GBK");
		rp.addBodyParameter("latitude", latitude);
		rp.addBodyParameter("longitude", longitude);
		rp.addBodyParameter("page", pageIndex+"");
		rp.addBodyParameter("sortType", "0");
		rp.addBodyParameter("regionName", regionName);
		rp.addBodyParameter("searchValue", edtSearchTxt.getText().toString());
		MerchantHttpRequest.getAllMerchanList(new OnGetAllMerchant() {
			@Override
			public void onGet(boolean flag, GetMerchantResult result) {
				// Every response first stops the loading animation and shows the list; the
				// branches below switch back to the no-data or error view when needed.
				animationDrawable.stop();
				ivLoad.clearAnimation();
				llAnimation.setVisibility(View.GONE);
				merchantsListview.setVisibility(View.VISIBLE);

				// A null result is handled the same way as a null list, as a failed request.
				List<Merchant> tempMerchants = result == null ? null : result.getEntList();
				if (tempMerchants != null) {
					if (tempMerchants.size() > 0) {
						if (listViewState.equals(INIT_DATA)) {
							merchantInfos.clear();
							merchantInfos.addAll(tempMerchants);
						} else if (listViewState.equals(REFRESH)) {
							merchantInfos.clear();
							merchantInfos.addAll(tempMerchants);
						} else if (listViewState.equals(LOAD)) {
							// Only LOAD appends, and only here does page go up. For example, with
							// page 1 a pull-up requests page 2; if it returns items, page becomes
							// 2, and an empty page 2 leaves page at 1, so the next pull-up asks
							// for page 2 again.
							merchantInfos.addAll(tempMerchants);
							if (tempMerchants.size() > 0) {
								page++;
							}
						}
						listViewAdapter.notifyDataSetChanged();
						isShow = true;
					} else {
						// 获取商家列表为空时，若为初始化或刷新，则显示无数据提示
						if (listViewState.equals(INIT_DATA) || listViewState.equals(REFRESH)) {
							merchantInfos.clear();
							llAnimation.setVisibility(View.VISIBLE);
							merchantsListview.setVisibility(View.GONE);
							tvTip.setText(getResources().getString(R.string.discovery_nodata));
							tvReload.setVisibility(View.GONE);
							checknet_tip_tv.setVisibility(View.GONE);
							ivLoad.setBackgroundResource(R.drawable.luck_nodata);
							isShow = false;
						}
					}
				}
				
				// On failure the error image and a reload button are shown; tvReload then repeats
				// the last search through initData.
				if(tempMerchants == null){
					llAnimation.setVisibility(View.VISIBLE);
					merchantsListview.setVisibility(View.GONE);
					tvTip.setText(getResources().getString(R.string.load_erro));
					tvReload.setVisibility(View.VISIBLE);
					tvReload.setText(R.string.reload);
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.setBackgroundResource(R.drawable.bg_erro);
					isShow = false;
				}

				// 关闭上拉刷新、下啦加载的事件
				if (listViewState.equals(REFRESH)) {
					// Pull requests end with onLoad after a 2000 ms delay, which closes the pull
					// header and clears isLoading. A first search through initData does not call
					// it.
					if(tempMerchants == null){
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								onLoad(1);
								}
							}.sendEmptyMessageDelayed(0, 2000);
					}else{
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								onLoad(0);
								}
							}.sendEmptyMessageDelayed(0, 2000);
					}
				} else if (listViewState.equals(LOAD)) {
					// 获取商家列表时，如果商家列表为空则不进行页码的增加
					if (tempMerchants != null && tempMerchants.size() > 0) {
						// 延迟刷新完成方法
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								onLoad(0);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}else if(tempMerchants != null && tempMerchants.size() == 0){
						// 延迟刷新完成方法
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								onLoad(1);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}else if(tempMerchants == null){
						// 延迟刷新完成方法
						new Handler() {
							@Override
							public void handleMessage(android.os.Message msg) {
								onLoad(1);
							}
						}.sendEmptyMessageDelayed(0, 2000);
					}
				}
			}
		}, rp, selectedCityName);
	}
	
	 /**
	  * Closes the refresh header and allows the next pull; it runs after every REFRESH and LOAD
	  * response.
	  */
	 private void onLoad(int refreshResult) {
		 merchantsListview.onRefreshComplete();
		 isLoading = false;
    }
	
	/* 刷新方式 */
	private void loadData(String what) {
		isLoading = true;
		// listViewState is set before the request, so the callback handles the reply as a refresh
		// or as an append.
		listViewState = what;
        if (what.equals(REFRESH)) {
			LogUtils.d(TAG, "上拉onRefresh");
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			getSelectedCity();
			// A pull-down starts over at page 1, and onGet then replaces the list.
			pageIndex = 1;
			page = 1;
			getAllEntInfosFromNet(latitude, longitude, pageIndex,
					selectedCityName);
		} else if (what.equals(LOAD)) {
			// Requests the page after the last loaded one but leaves page unchanged, because onGet
			// raises page only on success. For example, page 3 sends pageIndex 4 and page stays 3.
			page++;
			pageIndex = page;
			getSelectedCity();
			page--;
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			getAllEntInfosFromNet(latitude, longitude, pageIndex,
					selectedCityName);
		}
    }

	/**
	 * SEARCH_COUPONS_BROADCAST_ACTION with a non-empty searchWord fills the box and shows the back
	 * button without starting a search. The other four registered actions close the screen.
	 */
	class SearchCouponsChanageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null	&& action.equals(Constant.SEARCH_COUPONS_BROADCAST_ACTION)) {
				// 搜索优惠券，点击事件
				LogUtils.e("获取的值:"+intent.getStringExtra("searchWord"));
				if (intent.getStringExtra("searchWord") != null && intent.getStringExtra("searchWord").length() > 0) {
					edtSearchTxt.setText(intent.getStringExtra("searchWord").toString());
					btnBack.setVisibility(View.VISIBLE);
				}
				linearLayout_focus.requestFocus();
			}else if (action != null && (action.equals(Constant.FINISH_AND_JUMP_ACTION)
					|| action.equals("searchConpon_jump_to_preferential")||action.equals("channelpush.couponsreceived.counts")||action.equals("channelpush.couponsused.counts") )) {
				finish();
			} 
		}
	}

}
