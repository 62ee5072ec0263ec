/*
 * Shows the signed-in user's coupons on three pages: received, used and expired. The pages sit in
 * a pager with a sliding cursor, and a login prompt, a loading panel or a no-network panel takes
 * their place when needed. Each fetch builds a parameter map from stored preferences and login
 * info and runs UserCouponsAction.queryUserCouponsAction on a new thread. It posts the result to
 * CallBackHandler, whose message code picks the page and the mode (initial load, pull refresh or
 * load more). The static UERCOUPONS_TAB tracks the visible page so refresh and load-more reach the
 * right list, and pageReceive, pageUsed and pageTimeOut keep paging state between calls.
 * onCreateView must run before onResume, the fetch methods and the receiver, since they use the
 * views and handler it creates.
 */
package com.valmezo.nncc.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.adapter.UserCouponsAdapter;
import com.valmezo.nncc.adapters.ViewPagerAdapter;
import com.valmezo.nncc.http.UserCouponsAction;
import com.valmezo.nncc.models.LoginInfo;
import com.valmezo.nncc.models.UserCouponsItemBean;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.ui.UserCouponsPager;
import com.valmezo.nncc.ui.XListView;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.DesUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the XListView listener for all three coupon lists, so pull-refresh and load-more from
 * any page land in onRefresh and onLoadMore, which then act on the page named by UERCOUPONS_TAB.
 */
public class UserCouponsFragment extends Fragment 
		implements XListView.IXListViewListener{
	
	private final String TAG = "UserCouponsFragment";
	/**
	 * Kept so onDestroy can unregister it, and so a recreated view can drop the previous
	 * registration before registering again.
	 */
	private UserCouponsReceiver userCouponsReceiver;
	/**
	 * Created in onCreateView on that thread's looper; worker threads post every fetch result
	 * here, so list and view updates happen on that thread.
	 */
	private CallBackHandler callBackHandler;
	private View view; 

	private ViewPagerAdapter myAdapter;// Tab页面内容适配器
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;

	private Animation animation;// 动画图片
	/**
	 * Pager index 0 to 2 of the page the cursor sits on; onPageSelected reads it as the
	 * animation's start position before overwriting it.
	 */
	private int currentItem;// 当前页卡编号
	/**
	 * One third of the screen width, set in initeCursor, and also the width given to the cursor
	 * image.
	 */
	private int bmWidth;// 动画图片宽度
	/**
	 * Added around bmWidth when cursor positions are computed; this class never assigns it, so it
	 * keeps its initial 0.
	 */
	private int offSet;// 动画图片偏移量

	private LinearLayout title_layout;
	private LinearLayout cursor_layout;
	private LinearLayout unlogin_layout;
	private LoginInfo loginInfo;
	// Tab页面列表
	private List<View> lists = new ArrayList<View>();
	/**
	 * Page views inflated in onCreateView; lists holds them in the order received, used, expired
	 * for the pager adapter.
	 */
	private View mycouponsReceived;
	private View mycouponsUsed;
	private View mycouponsTimeout;

	private ImageView imageView;// 动画图片
	private UserCouponsPager viewPager;// 页卡内容
	private UserCouponsAdapter listViewAdapter1;
	private UserCouponsAdapter listViewAdapter2;
	private UserCouponsAdapter listViewAdapter3;
	/**
	 * Backing lists shared with the three adapters; the handlers clear and refill or append to
	 * them in place and then notify the adapter, so these objects must never be swapped for new
	 * ones.
	 */
	private List<UserCouponsItemBean> userCouponsReceiveList = new ArrayList<UserCouponsItemBean>();
	private List<UserCouponsItemBean> userCouponsUsedList = new ArrayList<UserCouponsItemBean>();
	private List<UserCouponsItemBean> userCouponsTimeOutList = new ArrayList<UserCouponsItemBean>();
	//获取网络数据初始化状态码
	public static final int INIT_RECEIVE = 10;
	/**
	 * Message codes: the tens digit names the page (1 received, 2 used, 3 expired) and the units
	 * digit the mode (0 initial, 1 refresh, 2 load more), so 21, for example, is a pull refresh of
	 * the used page.
	 */
	public static final int INIT_USED = 20;
	public static final int INIT_TIMEOUT = 30;
	//时时刷新网络数据状态码
	public static final int REFRESH_RECEIVE = 11;
	public static final int REFRESH_USED = 21;
	public static final int REFRESH_TIMEOUT = 31;
	//网络加载数据状态码
	public static final int LOADMORE_RECEIVE = 12;
	public static final int LOADMORE_USED = 22;
	public static final int LOADMORE_TIMEOUT = 32;
	//优惠券三个模块
	public static final int UERCOUPONS_TAB_RECEIVE = 1;
	/**
	 * Page numbers start at 1, one above the pager index; initCouponsData also accepts 0 to fetch
	 * all three pages.
	 */
	public static final int UERCOUPONS_TAB_USED = 2;
	public static final int UERCOUPONS_TAB_TIMEOUT = 3;
	/**
	 * Static, so it is shared by every instance of this fragment; onPageSelected and initeCursor
	 * write it, and refreshData and loadMore switch on it.
	 */
	public static int UERCOUPONS_TAB = UERCOUPONS_TAB_RECEIVE;
	private XListView listView1;
	private XListView listView2;
	private XListView listView3;
	private String locatedCityName;
	private String selectedCityName;
	/**
	 * Replaced by getSelectedCity on every fetch; the fetch methods call that first and only then
	 * read coordinates and the key from it.
	 */
	private NNPreferenceService sp;
	/**
	 * Panel that holds the loading spinner, the no-network notice and the load-error notice, with
	 * tvReload as its retry button.
	 */
	private LinearLayout llAnimation;
	private TextView tvReload;
	private TextView checknet_tip_tv;
	private TextView jump_login;
	private ImageView ivLoad;
	private TextView tvTip;
	private LinearLayout nodata_layout1;
	private TextView nodata_btn;
	private LinearLayout nodata_layout2;
	private LinearLayout nodata_layout3;
	private AnimationDrawable animationDrawable;
	
	//上次翻页标记
	private int pageReceive = 0;
	/**
	 * Last page index fetched per list. The initial-load handlers set it to 1, loadMore adds one
	 * before each request, and the load-more handlers take one back when the reply is empty or
	 * null.
	 */
	private int pageUsed = 0;
	private int pageTimeOut = 0;
	/**
	 * Sent both as pageSize and as rows in every request.
	 */
	private int pageSize = 15;
	/**
	 * True once a fetch result has been handled; onResume starts an initial load only while it is
	 * false, and the no-network path resets it so the next resume tries again.
	 */
	private boolean isShow = false;

	public UserCouponsFragment(){}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Reads the stored login on each resume. With a non-empty phone number and password the login
	 * prompt is hidden; otherwise every content panel is hidden and the prompt shown. An initial
	 * load of all three pages starts only while isShow is false.
	 */
	@Override
	public void onResume() {
		loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
		String phoneNumber = loginInfo.getPhoneNumber();
		String password = loginInfo.getPassword();
		// Login counts as present only when both the phone number and the password are non-empty.
		if (!phoneNumber.equals("") && !password.equals("")){
			unlogin_layout.setVisibility(View.GONE);
		} else {
			title_layout.setVisibility(View.GONE);
			cursor_layout.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			llAnimation.setVisibility(View.GONE);
			unlogin_layout.setVisibility(View.VISIBLE);
		}
		
		if (!isShow){
			if (!phoneNumber.equals("") && !password.equals("")){
				title_layout.setVisibility(View.GONE);
				cursor_layout.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				llAnimation.setVisibility(View.VISIBLE);
				unlogin_layout.setVisibility(View.GONE);
				// isAdded guards getResources, which needs the fragment to be attached to an
				// activity.
				if(isAdded()){
		        	tvTip.setText(getResources().getString(R.string.loading));
		        }
				tvReload.setVisibility(View.GONE);
				// The background must be set to the animated resource before it can be read back
				// as an AnimationDrawable and started.
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable) ivLoad.getBackground();
				animationDrawable.start();
				// Returns to the first page so the cursor and UERCOUPONS_TAB match the received
				// list before tab 0 loads every page.
				viewPager.setCurrentItem(0);
				initCouponsData(0);
			} else {
				title_layout.setVisibility(View.GONE);
				cursor_layout.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				llAnimation.setVisibility(View.GONE);
				unlogin_layout.setVisibility(View.VISIBLE);
			}
		}
		super.onResume();
	}

	/**
	 * Binds every view, registers the broadcast receiver, builds the three pages and wires the
	 * pager and tab labels. The handler is created here, so fetches started from onResume or the
	 * receiver depend on this having run first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_mycoupons, container, false);
		llAnimation = (LinearLayout)view.findViewById(R.id.llAnimation);	 
		unlogin_layout = (LinearLayout)view.findViewById(R.id.unlogin_layout);
		viewPager = (UserCouponsPager)view.findViewById(R.id.viewPager);
		title_layout = (LinearLayout)view.findViewById(R.id.title_layout);
		cursor_layout = (LinearLayout)view.findViewById(R.id.cursor_layout);
		ivLoad = (ImageView)view.findViewById(R.id.ivLoad);
		tvTip = (TextView)view.findViewById(R.id.tvTip);
		checknet_tip_tv = (TextView)view.findViewById(R.id.checknet_tip_tv);
		checknet_tip_tv.setVisibility(View.GONE);
		tvReload = (TextView)view.findViewById(R.id.tvReload);
		jump_login = (TextView)view.findViewById(R.id.jump_login);
		// Opens the login screen; once the user comes back, onResume reads the login again.
		jump_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		// Retry from the no-network or load-error panel: shows the spinner again, returns to the
		// first page and reloads all three pages.
		tvReload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title_layout.setVisibility(View.GONE);
				cursor_layout.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				llAnimation.setVisibility(View.VISIBLE);
				if(isAdded()){
		        	tvTip.setText(getResources().getString(R.string.loading));
		        }
				tvReload.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable) ivLoad.getBackground();
				animationDrawable.start();
				viewPager.setCurrentItem(0);
				initCouponsData(0);
			}
		});
		//注册订阅消息接收广播
		callBackHandler = new CallBackHandler(Looper.myLooper());
		// Drops a receiver left from an earlier view of this same instance, so one fragment never
		// holds two registrations at once.
		if (userCouponsReceiver != null) {
			getActivity().unregisterReceiver(userCouponsReceiver);
		}
		userCouponsReceiver = new UserCouponsReceiver();
		IntentFilter filter = new IntentFilter();
		// Registers the reload actions, the relogin action sent by the fetch threads, and two push
		// actions that refresh single pages; onReceive branches on these exact strings.
		filter.addAction("android.valmezo.refresh_my_coupons");
		filter.addAction("refresh_first_fragment");
		filter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
		filter.addAction("finish_and_jump_action");
		filter.addAction("userCoupons_ReLogin_action");
		filter.addAction("channelpush.couponsreceived.counts");
		filter.addAction("channelpush.couponsused.counts");
		getActivity().registerReceiver(userCouponsReceiver, filter);

		// The cursor image that onPageSelected slides under the tab labels.
		imageView = (ImageView) view.findViewById(R.id.cursor);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		
		// Received is the starting page, so its label starts in the selected color.
		textView1.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_select));
		textView2.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
		textView3.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
		
		// 将要分页显示的View装入数组中
		mycouponsReceived = inflater.inflate(R.layout.mycoupons_received, null);
		mycouponsUsed = inflater.inflate(R.layout.mycoupons_used, null);
		mycouponsTimeout = inflater.inflate(R.layout.mycoupons_timeout, null);
		// Must follow the three inflations, since it looks up the lists and empty-state views
		// inside those pages.
		initCouponsListView();
		
		//添加分页
		lists.clear();
		// This order fixes pager index 0, 1 and 2 to received, used and expired, which
		// onPageSelected, the tab labels and UERCOUPONS_TAB all assume.
		lists.add(mycouponsReceived);
		lists.add(mycouponsUsed);
		lists.add(mycouponsTimeout);
		// Sizes the cursor and resets currentItem and UERCOUPONS_TAB to the first page.
		initeCursor();
		
		// 新建适配器初始化viewPager
		myAdapter = new ViewPagerAdapter(lists);
		viewPager.setAdapter(myAdapter);
		viewPager.setNoScroll(true);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Moves the cursor from the old page (currentItem) to the new one. Page 1 sits at
				// offSet+bmWidth+offSet and page 2 at offSet+bmWidth+offSet+bmWidth+offSet+offSet.
				// For example, a width of 1080 gives a bmWidth of 360, so with offSet at 0 a move
				// from page 0 to page 2 slides from 0 to 720.
				switch (arg0) {
					case 0:
						if (currentItem == 1) {
							animation = new TranslateAnimation(offSet
									+ bmWidth + offSet, 0, 0, 0);
						}else if (currentItem == 2) {
							animation = new TranslateAnimation(offSet
									+ bmWidth + offSet
									+ bmWidth + offSet + offSet, 0, 0, 0);
						}
						textView1.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_select));
						textView2.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						textView3.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						break;
					case 1:
						if (currentItem == 0) {
							animation = new TranslateAnimation(0, offSet
									+ bmWidth + offSet, 0, 0);
						}else if (currentItem == 2) {
							animation = new TranslateAnimation(offSet
									+ bmWidth + offSet
									+ bmWidth, offSet
									+ bmWidth + offSet, 0, 0);
						}
						textView1.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						textView2.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_select));
						textView3.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						break;
					case 2:
						if (currentItem == 0) {
							animation = new TranslateAnimation(0, offSet
									+ bmWidth + offSet
									+ bmWidth + offSet + offSet, 0, 0);
						}else if (currentItem == 1) {
							animation = new TranslateAnimation(offSet
									+ bmWidth + offSet, offSet
									+ bmWidth + offSet
									+ bmWidth + offSet + offSet, 0, 0);
						}
						textView1.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						textView2.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_unselect));
						textView3.setTextColor(getResources().getColor(R.color.mycoupons_tab_txt_color_select));
						break;
				}
				// Recorded only after the animation is built, because the branches above read the
				// old page. UERCOUPONS_TAB becomes index plus one, so page 1 gives
				// UERCOUPONS_TAB_USED.
				currentItem = arg0;
				UERCOUPONS_TAB = currentItem + 1;
				animation.setDuration(100);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				imageView.startAnimation(animation);
			}
		});
		
		// Tapping a label reloads just that page (1, 2 or 3) and then shows it; the fetch runs on
		// its own thread, so the page can appear before its data arrives.
		textView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initCouponsData(1);
				viewPager.setCurrentItem(0);
			}
		});
		textView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initCouponsData(2);
				viewPager.setCurrentItem(1);
			}
		});
		textView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initCouponsData(3);
				viewPager.setCurrentItem(2);
			}
		});
		return view;
	}

	/**
	 * @Title: initCouponsData
	 * @Description: 初始化数据
	 */
	private void initCouponsData(final int tab) {
		// With no connection, every content panel is hidden and the no-network panel with a retry
		// button is shown, and isShow is cleared so the next onResume tries again. Otherwise tab 0
		// fetches all three pages in turn on one worker thread, and 1, 2 or 3 fetch only that
		// page.
		if (!CommonUtils.netIsConnect(getActivity())) {
			title_layout.setVisibility(View.GONE);
			cursor_layout.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			unlogin_layout.setVisibility(View.GONE);
			LogUtils.e(TAG, "没有网络连接！");
			llAnimation.setVisibility(View.VISIBLE);
			if(isAdded()){
	        	tvTip.setText(getResources().getString(R.string.no_network));
	        }
			tvReload.setVisibility(View.VISIBLE);
			ivLoad.setBackgroundResource(R.drawable.no_network_img);
			tvReload.setText(R.string.checknet_refresh);
			checknet_tip_tv.setVisibility(View.VISIBLE);
			isShow = false;
		} else {
			LogUtils.d(TAG, "initData");
			// getSelectedCity must run before sp is read below, since that call is what assigns
			// sp.
			loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
			getSelectedCity();
			String latitude = sp.getPreferences("latitude");
			String longitude = sp.getPreferences("longitude");
			// Stays the empty default if decrypting the stored key throws.
			String key = "";
			try {
				key = DesUtils.decrypt(sp.getPreferences("key"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			//获取我的优惠券列表入参
			final Map<String, String> paramMap = new HashMap<String, String>();
			// Asks for the first page of results, with page and pageIndex both 0; status is added
			// per page inside the thread.
			paramMap.put("channelType", "4");
			paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
			paramMap.put("columnId", "205");
			paramMap.put("page","0");
			paramMap.put("pageIndex", "0");
			paramMap.put("pageSize", pageSize+"");
			paramMap.put("rows", pageSize + "");
			paramMap.put("longitude", longitude); 
			paramMap.put("latitude",latitude);
			paramMap.put("regionName", selectedCityName);
			paramMap.put("loginName", loginInfo.getPhoneNumber());
			paramMap.put("key", key);
			// Captured on the calling thread so the worker does not have to call getActivity
			// itself.
			final FragmentActivity activity = getActivity();
			
			new Thread(new Runnable() {
				public void run() {
					// The same map serves every request, with status overwritten as 1, 2 or 3
					// before each call; the requests run one after another on this thread, so each
					// one sees its own status.
					if (tab == UERCOUPONS_TAB_RECEIVE || tab == 0){
						paramMap.put("status", "1");
						List<UserCouponsItemBean> list1 = UserCouponsAction.queryUserCouponsAction(
								activity, paramMap);
						Message msg1 = new Message();
						msg1.what = INIT_RECEIVE;
						msg1.obj = list1;
						callBackHandler.sendMessage(msg1);
					}
					// Checked after each request. When the shared flag Constant.ANOTHER_LOGIN
					// holds "-002", the stored login is cleared, the relogin broadcast is sent and
					// the remaining pages are not fetched. The result already posted for the page
					// above is still handled.
					if (Constant.ANOTHER_LOGIN.equals("-002")) {
						LoginInfoUtil.clearLoginInfo(activity);
						activity.sendBroadcast(new Intent("userCoupons_ReLogin_action"));
						return;
					}
					if (tab == UERCOUPONS_TAB_USED || tab == 0) {
						paramMap.put("status", "2");
						List<UserCouponsItemBean> list2 = UserCouponsAction.queryUserCouponsAction(
								activity, paramMap);
						Message msg2 = new Message();
						msg2.what = INIT_USED;
						msg2.obj = list2;
						callBackHandler.sendMessage(msg2);
					}
					if (Constant.ANOTHER_LOGIN.equals("-002")) {
						LoginInfoUtil.clearLoginInfo(activity);
						activity.sendBroadcast(new Intent("userCoupons_ReLogin_action"));
						return;
					}
					if (tab == UERCOUPONS_TAB_TIMEOUT || tab == 0) {
						paramMap.put("status", "3");
						List<UserCouponsItemBean> list3 =UserCouponsAction. queryUserCouponsAction(
								activity, paramMap);
						Message msg3 = new Message();
						msg3.what = INIT_TIMEOUT;
						msg3.obj = list3;
						callBackHandler.sendMessage(msg3);
					}
				}
			}).start();
		}
	}
	
	/**
	 * @Title: initCouponsListView
	 * @Description: 分页显示优惠券详情
	 */
	private void initCouponsListView() {
		
		// Binds the list and empty-state views inside each page, attaches one adapter per page
		// over the shared backing lists, and makes this fragment the listener for all three lists.
		// Lists and empty states start hidden, and the handlers later show one or the other once
		// data arrives.
		nodata_layout1 = (LinearLayout)mycouponsReceived.findViewById(R.id.nodata_layout1);
		nodata_btn = (TextView)mycouponsReceived.findViewById(R.id.nodata_btn);
		nodata_layout2 = (LinearLayout)mycouponsUsed.findViewById(R.id.nodata_layout2);
		nodata_layout3 = (LinearLayout)mycouponsTimeout.findViewById(R.id.nodata_layout3);
		
		// Only sends the "jump_to_preferential" broadcast from the empty received page; nothing in
		// this class acts on it.
		nodata_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("jump_to_preferential");
				getActivity().sendBroadcast(intent);
			}
		});
		
		nodata_layout1.setVisibility(View.GONE);
		nodata_layout2.setVisibility(View.GONE);
		nodata_layout3.setVisibility(View.GONE);
		
		listView1 = (XListView) mycouponsReceived.findViewById(R.id.mycoupons_listview1);
		listView2 = (XListView) mycouponsUsed.findViewById(R.id.mycoupons_listview2);
		listView3 = (XListView) mycouponsTimeout.findViewById(R.id.mycoupons_listview3);
		
		// The int argument matches each adapter's page number: 1, 2 or 3.
		listViewAdapter1 = new UserCouponsAdapter(getActivity(),
				userCouponsReceiveList,1);
		listViewAdapter2 = new UserCouponsAdapter(getActivity(),
				userCouponsUsedList,2);
		listViewAdapter3 = new UserCouponsAdapter(getActivity(),
				userCouponsTimeOutList,3);
		
		listView1.setAdapter(listViewAdapter1);
		listView2.setAdapter(listViewAdapter2);
		listView3.setAdapter(listViewAdapter3);
		
		listView1.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView1.setXListViewListener(this);
		
		listView2.setPullLoadEnable(true);
		listView2.setPullRefreshEnable(true);
		listView2.setXListViewListener(this);
		
		listView3.setPullLoadEnable(true);
		listView3.setPullRefreshEnable(true);
		listView3.setXListViewListener(this);
		
		listView1.setVisibility(View.GONE);
		listView2.setVisibility(View.GONE);
		listView3.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化动画图片
	 */
	private void initeCursor() {
		// The default display's width is split three ways, so 1080 px gives a 360 px cursor, one
		// tab wide.
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		bmWidth = width / 3;// 设置动画图片宽度
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		para.width = bmWidth;
		imageView.setLayoutParams(para);
		currentItem = 0;// 当前页卡设为第一页
		UERCOUPONS_TAB = UERCOUPONS_TAB_RECEIVE;
	}
	
	/**
	 * @Title: getSelectedCity
	 * @Description: 获取当前选择城市
	 */
	private void getSelectedCity() {
		// Creates a fresh preference reader on each call and stores it in sp for the caller to
		// use.
		sp = new NNPreferenceService(getActivity(), "nncc_preference.file");
		// Empty stored values fall back in order: selected city, then located city, then the fixed
		// city name in the code.
		locatedCityName = sp.getPreferences("locatedCityName").equals("") ?
				"北京" : sp.getPreferences("locatedCityName");
		selectedCityName = sp.getPreferences("selectedCityName").equals("") ? 
				locatedCityName : sp.getPreferences("selectedCityName");
	}
	
	/**
	 * @Title: loadMore
	 * @Description: 更多加载
	 */
	private void loadMore() {
		// Requests the next page of the visible list, chosen by UERCOUPONS_TAB. The page counter
		// is raised inside the worker thread before the request. For example, after an initial
		// load has set pageReceive to 1, the first load-more sends page and pageIndex 2, and an
		// empty or null reply makes the handler drop it back to 1.
		LogUtils.d(TAG, "loadMore");
		loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
		getSelectedCity();
		String latitude = sp.getPreferences("latitude");
		String longitude = sp.getPreferences("longitude");
		String key = "";
		try {
			key = DesUtils.decrypt(sp.getPreferences("key"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		//获取我的优惠券列表入参
		final Map<String, String> paramMap = new HashMap<String, String>();
		// Same parameters as the initial load except page and pageIndex, which each branch fills
		// from its own counter.
		paramMap.put("channelType", "4");
		paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
		paramMap.put("columnId", "205");
		paramMap.put("pageSize", pageSize + "");
		paramMap.put("rows", pageSize + "");
		paramMap.put("longitude", longitude); 
		paramMap.put("latitude",latitude);
		paramMap.put("regionName", selectedCityName);
		paramMap.put("loginName", loginInfo.getPhoneNumber());
		paramMap.put("key", key);
        // Any value other than the three page numbers starts no request.
        switch (UERCOUPONS_TAB){
        	case UERCOUPONS_TAB_RECEIVE:
        		new Thread(new Runnable() {
					public void run() {
						pageReceive++;
						paramMap.put("status", "1");
						paramMap.put("page", pageReceive + "");
						paramMap.put("pageIndex", pageReceive + "");
						List<UserCouponsItemBean> list1 = UserCouponsAction.queryUserCouponsAction(
								getActivity(), paramMap);
						Message msg1 = new Message();
						msg1.what = LOADMORE_RECEIVE;
						msg1.obj = list1;
						callBackHandler.sendMessage(msg1);
					}
				}).start();
        		break;
        	case UERCOUPONS_TAB_USED:
        		new Thread(new Runnable() {
					public void run() {
						pageUsed++;
						paramMap.put("status", "2");
						paramMap.put("page", pageUsed + "");
						paramMap.put("pageIndex", pageUsed + "");
						List<UserCouponsItemBean> list2 = UserCouponsAction.queryUserCouponsAction(
								getActivity(), paramMap);
						Message msg2 = new Message();
						msg2.what = LOADMORE_USED;
						msg2.obj = list2;
						callBackHandler.sendMessage(msg2);
					}
				}).start();
        		break;
        	case UERCOUPONS_TAB_TIMEOUT:
        		new Thread(new Runnable() {
					public void run() {
						pageTimeOut++;
						paramMap.put("status", "3");
						paramMap.put("page", pageTimeOut + "");
						paramMap.put("pageIndex", pageTimeOut + "");
						List<UserCouponsItemBean> list3 = UserCouponsAction.queryUserCouponsAction(
								getActivity(), paramMap);
						Message msg3 = new Message();
						msg3.what = LOADMORE_TIMEOUT;
						msg3.obj = list3;
						callBackHandler.sendMessage(msg3);
					}
				}).start();
        		break;
        	default:break;
        }
	}
	
	/**
	 * @Title: refreshData
	 * @Description: 数据刷新
	 */
	private void refreshData() {
		// Reloads the first page of the visible list for pull-to-refresh. Unlike the initial load,
		// the relogin check comes before posting, so when Constant.ANOTHER_LOGIN holds "-002" no
		// result message is sent and only the relogin broadcast goes out.
		LogUtils.d(TAG, "refreshData");
		loginInfo = LoginInfoUtil.getLoginInfo(getActivity());
		getSelectedCity();
		String latitude = sp.getPreferences("latitude");
		String longitude = sp.getPreferences("longitude");
		String key = "";
		try {
			key = DesUtils.decrypt(sp.getPreferences("key"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		//获取我的优惠券列表入参
		final Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("channelType", "4");
		paramMap.put("channelId", Constant.MY_PRIVALEGE_CHANNEL_ID);
		paramMap.put("columnId", "205");
		paramMap.put("page","0");
		paramMap.put("pageIndex", "0");
		paramMap.put("pageSize", pageSize+"");
		paramMap.put("rows", pageSize + "");
		paramMap.put("longitude", longitude); 
		paramMap.put("latitude",latitude);
		paramMap.put("regionName", selectedCityName);
		paramMap.put("loginName", loginInfo.getPhoneNumber());
		paramMap.put("key", key);
		final FragmentActivity activity = getActivity();
		
        // Only the page named by UERCOUPONS_TAB is refreshed, whichever list the user pulled.
        switch (UERCOUPONS_TAB){
        	case UERCOUPONS_TAB_RECEIVE:
        		new Thread(new Runnable() {
					public void run() {
						paramMap.put("status", "1");
						List<UserCouponsItemBean> list1 = UserCouponsAction.queryUserCouponsAction(
								activity, paramMap);
						if (Constant.ANOTHER_LOGIN.equals("-002")) {
							LoginInfoUtil.clearLoginInfo(activity);
							activity.sendBroadcast(new Intent("userCoupons_ReLogin_action"));
							return;
						} else {
							Message msg1 = new Message();
							msg1.what = REFRESH_RECEIVE;
							msg1.obj = list1;
							callBackHandler.sendMessage(msg1);
						}
					}
				}).start();
        		break;
        	case UERCOUPONS_TAB_USED:
        		new Thread(new Runnable() {
					public void run() {
						paramMap.put("status", "2");
						List<UserCouponsItemBean> list2 = UserCouponsAction.queryUserCouponsAction(
								activity, paramMap);
						if (Constant.ANOTHER_LOGIN.equals("-002")) {
							LoginInfoUtil.clearLoginInfo(activity);
							activity.sendBroadcast(new Intent("userCoupons_ReLogin_action"));
							return;
						} else {
							Message msg2 = new Message();
							msg2.what = REFRESH_USED;
							msg2.obj = list2;
							callBackHandler.sendMessage(msg2);
						}
					}
				}).start();
        		break;
        	case UERCOUPONS_TAB_TIMEOUT:
        		new Thread(new Runnable() {
					public void run() {
						paramMap.put("status", "3");
						List<UserCouponsItemBean> list3 = UserCouponsAction.queryUserCouponsAction(
								activity, paramMap);
						if (Constant.ANOTHER_LOGIN.equals("-002")) {
							LoginInfoUtil.clearLoginInfo(activity);
							activity.sendBroadcast(new Intent("userCoupons_ReLogin_action"));
							return;
						} else {
							Message msg3 = new Message();
							msg3.what = REFRESH_TIMEOUT;
							msg3.obj = list3;
							callBackHandler.sendMessage(msg3);
						}
					}
				}).start();
        		break;
        	default:break;
        }
	}
	
	/**
	 * Pairs with the registration in onCreateView; it calls getActivity, so the fragment must
	 * still be attached when this runs.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(userCouponsReceiver);
		super.onDestroy();
	}

	/**
	 * 结束刷新与加载
	 */

	private void onLoad(int refreshResult) {
		// Stops the refresh and load-more indicators on all three lists at once, whichever page
		// asked, and stamps each with the same fixed text. The handlers pass 1 after an empty or
		// null load-more reply and 0 in every other case; XListView decides how each value is
		// shown.
		listView1.stopRefresh();
		listView1.stopLoadMore(refreshResult);
		listView1.setRefreshTime("刚刚");
		listView2.stopRefresh();
		listView2.stopLoadMore(refreshResult);
		listView2.setRefreshTime("刚刚");
		listView3.stopRefresh();
		listView3.stopLoadMore(refreshResult);
		listView3.setRefreshTime("刚刚");
	}

	/**
	 * @Title: onRefresh 
	 * @Description: 下拉刷新（从新绑定数据）
	 */
	@Override
	public void onRefresh() {
		// Any of the three lists can call this; refreshData picks the page from UERCOUPONS_TAB,
		// not from the list that was pulled.
		refreshData();
	}

	/**
	 * @Title: onLoadMore 
	 * @Description: 加载更多（追加数据）
	 */
	@Override
	public void onLoadMore() {
		// Same as onRefresh: the page to extend comes from UERCOUPONS_TAB.
		loadMore();
	}
	
	/**
	 * Handles the actions registered in onCreateView by branching on the action string; it touches
	 * views directly, so it relies on the view built in onCreateView.
	 */
	class UserCouponsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Reload, logout and finish-and-jump all restart the loading spinner and reload every
			// page from the first tab; initCouponsData then checks the network again.
			if (action.equals("android.valmezo.refresh_my_coupons")
					|| action.equals("com.valmezo.nncc.action.LOGOUTACTION")
					|| action.equals("finish_and_jump_action")) {
				LogUtils.e("首页接受到刷新广播   我的");
				tvTip.setText(getResources().getString(R.string.loading));
				tvReload.setVisibility(View.GONE);
				checknet_tip_tv.setVisibility(View.GONE);
				ivLoad.setBackgroundResource(R.anim.progress_round);
				animationDrawable = (AnimationDrawable) ivLoad.getBackground();
				animationDrawable.start();
				viewPager.setCurrentItem(0);
				initCouponsData(0);
			} else if (action.equals("userCoupons_ReLogin_action")) {
				title_layout.setVisibility(View.GONE);
				cursor_layout.setVisibility(View.GONE);
				viewPager.setVisibility(View.GONE);
				llAnimation.setVisibility(View.GONE);
				unlogin_layout.setVisibility(View.VISIBLE);
				List<String> allAlias = MiPushClient.getAllAlias(getActivity());
				if(allAlias != null) {
					for (int i = 0; i < allAlias.size(); i++) {
						MiPushClient.unsetAlias(getActivity(), allAlias.get(i), null);
					}
				}
			} else if (action.equals("channelpush.couponsreceived.counts")) {
				 //订阅推送广播
				viewPager.setCurrentItem(0);
				// A push about received coupons switches to the first page and reloads only that
				// page.
				initCouponsData(1);
			} else if (action.equals("channelpush.couponsused.counts")) {
				//订阅推送广播
				viewPager.setCurrentItem(1);
				// A push about used coupons reloads both the received and the used page, each on
				// its own worker thread, so their results can arrive in either order.
				initCouponsData(1);
				initCouponsData(2);
			}
		}
	}
	
	//Handler消息返回数据类
	private class CallBackHandler extends Handler {
		/**
		 * Bound to the looper passed in, which is the one that was current when onCreateView ran.
		 */
		public CallBackHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Each result arrives in msg.obj as a List of UserCouponsItemBean, or null. A
			// non-empty list replaces or extends the page's backing list before its adapter is
			// notified, and an empty one shows the page's empty-state view. The paging counters
			// and isShow are updated to match.
			switch (msg.what) {
			//获取网络数据模块
			case INIT_RECEIVE:
				// The received page also drives the outer layout: any non-null reply hides the
				// loading panel and shows the title, cursor and pager, while null shows the
				// load-error panel with its reload button.
				List<UserCouponsItemBean> list = (List<UserCouponsItemBean>) msg.obj;
				if (list != null && list.size() > 0){
					listView1.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					nodata_layout1.setVisibility(View.GONE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					checknet_tip_tv.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					userCouponsReceiveList.clear();
					userCouponsReceiveList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter1.notifyDataSetChanged();
					isShow = true;
					// Makes the next load-more on this page send page 2.
					pageReceive = 1;
				} else if (list != null && list.size() == 0) {
					listView1.setVisibility(View.GONE);
					nodata_layout1.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					checknet_tip_tv.setVisibility(View.GONE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					isShow = true;
					pageReceive = 1;
				} else if (list == null) {
					tvReload.setText(R.string.reload);
					checknet_tip_tv.setVisibility(View.GONE);
					listView1.setVisibility(View.GONE);
					title_layout.setVisibility(View.GONE);
					cursor_layout.setVisibility(View.GONE);
					nodata_layout1.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.VISIBLE);
					tvTip.setText(getResources().getString(R.string.load_erro));
					tvReload.setVisibility(View.VISIBLE);
					ivLoad.setBackgroundResource(R.drawable.bg_erro);
				}
				break;
			//实时刷新模块
			case REFRESH_RECEIVE:
				// A refresh replaces the items only when the reply is non-empty. An empty reply
				// shows the empty state, and null just stops the indicators and leaves the old
				// items in place.
				List<UserCouponsItemBean> list1 = (List<UserCouponsItemBean>) msg.obj;
				if (list1 != null && list1.size() > 0){
					userCouponsReceiveList.clear();
					userCouponsReceiveList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter1.notifyDataSetChanged();
					onLoad(0);
					pageReceive = 1;
				} else if (list1 != null && list1.size() == 0) {
					onLoad(0);
					listView1.setVisibility(View.GONE);
					nodata_layout1.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					pageReceive = 1;
				} else {
					onLoad(0);
				}
				break;
			//加载更多模块
			case LOADMORE_RECEIVE:
				// Items are appended, not replaced. Both the empty and the null reply undo the
				// increment loadMore made, so the same page is asked for again: 2 drops back to 1
				// and the next attempt sends 2 once more.
				List<UserCouponsItemBean> list_r = (List<UserCouponsItemBean>)msg.obj;
				if (list_r != null && list_r.size() > 0){
					userCouponsReceiveList.addAll(list_r);
					onLoad(0);
					listViewAdapter1.notifyDataSetChanged();
				} else if (list_r != null && list_r.size() == 0) {
					onLoad(1);
					pageReceive--;
				} else {
					onLoad(1);
					pageReceive--;
				}
				// Set in every outcome, so onResume will not start an initial load after any
				// load-more reply.
				isShow = true;
				break;
			//获取网络数据模块
			case INIT_USED:
				// Unlike the received page, a non-empty reply here only shows the list and leaves
				// the outer panels as they are; the empty branch below and the received page's
				// result are what show them.
				List<UserCouponsItemBean> list2 = (List<UserCouponsItemBean>) msg.obj;
				if (list2 != null && list2.size() > 0){
					userCouponsUsedList.clear();
					listView2.setVisibility(View.VISIBLE);
					userCouponsUsedList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter2.notifyDataSetChanged();
					nodata_layout2.setVisibility(View.GONE);
					isShow = true;
					pageUsed = 1;
				} else if (list2 != null) {
					listView2.setVisibility(View.GONE);
					nodata_layout2.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					isShow = true;
					pageUsed = 1;
				}
				break;
			//实时刷新模块
			case REFRESH_USED:
				// Same outcomes as the received refresh, applied to the used list, its adapter and
				// pageUsed.
				List<UserCouponsItemBean> list2_s = (List<UserCouponsItemBean>) msg.obj;
				if (list2_s != null && list2_s.size() > 0){
					userCouponsUsedList.clear();
					userCouponsUsedList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter2.notifyDataSetChanged();
					onLoad(0);
					pageUsed = 1;
				} else if (list2_s != null && list2_s.size() == 0) {
					onLoad(0);
					listView2.setVisibility(View.GONE);
					nodata_layout2.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					pageUsed = 1;
				} else {
					onLoad(0);
				}
				break;
			//加载更多模块
			case LOADMORE_USED:
				// Same paging rule as the received load-more: an empty or null reply lowers
				// pageUsed by one so the page is asked for again.
				List<UserCouponsItemBean> list_u = (List<UserCouponsItemBean>)msg.obj;
				if (list_u != null && list_u.size() > 0){
					userCouponsUsedList.addAll(list_u);
					onLoad(0);
					listViewAdapter2.notifyDataSetChanged();
				} else if (list_u != null && list_u.size() == 0) {
					onLoad(1);
					pageUsed--;
				} else {
					onLoad(1);
					pageUsed--;
				}
				isShow = true;
				break;
			//获取网络数据模块
			case INIT_TIMEOUT:
				// Follows the used page's initial handling, for the expired list and pageTimeOut.
				List<UserCouponsItemBean> list3 = (List<UserCouponsItemBean>) msg.obj;
				if (list3 != null && list3.size() > 0){
					listView3.setVisibility(View.VISIBLE);
					userCouponsTimeOutList.clear();
					userCouponsTimeOutList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter3.notifyDataSetChanged();
					nodata_layout3.setVisibility(View.GONE);
					isShow = true;
					pageTimeOut = 1;
				} else if (list3 != null) {
					listView3.setVisibility(View.GONE);
					nodata_layout3.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					isShow = true;
					pageTimeOut = 1;
				}
				break;
			//实时刷新模块
			case REFRESH_TIMEOUT:
				// Same outcomes as the other refresh cases, for the expired list.
				List<UserCouponsItemBean> list3_s = (List<UserCouponsItemBean>) msg.obj;
				if (list3_s != null && list3_s.size() > 0){
					userCouponsTimeOutList.clear();
					userCouponsTimeOutList.addAll((List<UserCouponsItemBean>)msg.obj);
					listViewAdapter3.notifyDataSetChanged();
					onLoad(0);
					pageTimeOut = 1;
				} else if (list3_s != null && list3_s.size() == 0) {
					onLoad(0);
					listView3.setVisibility(View.GONE);
					nodata_layout3.setVisibility(View.VISIBLE);
					title_layout.setVisibility(View.VISIBLE);
					cursor_layout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					unlogin_layout.setVisibility(View.GONE);
					ivLoad.clearAnimation();
					llAnimation.setVisibility(View.GONE);
					pageTimeOut = 1;
				} else {
					onLoad(0);
				}
				break;
			//加载更多模块
			case LOADMORE_TIMEOUT:
				// Appends to the expired list; an empty or null reply lowers pageTimeOut so the
				// same page is asked for next time.
				List<UserCouponsItemBean> list_t = (List<UserCouponsItemBean>)msg.obj;
				if (list_t != null && list_t.size() > 0){
					userCouponsTimeOutList.addAll(list_t);
					onLoad(0);
					listViewAdapter3.notifyDataSetChanged();
				} else if (list_t != null && list_t.size() == 0) {
					onLoad(1);
					pageTimeOut--;
				} else {
					onLoad(1);
					pageTimeOut--;
				}
				isShow = true;
				break;
			}
		}
	}
}
