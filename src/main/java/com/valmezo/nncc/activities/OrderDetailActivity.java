/*
 * Shows one restaurant order and lets the user act on it: mark themselves seated or scan a table
 * code, cancel, add dishes, pay, reorder the same dishes, or call the merchant. onCreate reads the
 * order id, starts a notification task and registers a receiver for "REFRESH_ORDER_DETAIL". Each
 * onResume rebinds every view. When the network is up it asks for the refund result, whose
 * callback then requests the order detail. The detail callback fills the screen according to the
 * order status code and saves the merchant, order and phone values that the click handlers and the
 * seating and cancel callbacks read later. The static orderNumber and mIsAdd are set by newIntent
 * or onCreate and are shared by every instance.
 */
package com.valmezo.nncc.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.AddDishAdapter;
import com.valmezo.nncc.adapter.MyOrderDetailDishAdapter;
import com.valmezo.nncc.adapter.MyReduceAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.fragments.CancelOrderDialog;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.IsHaveSeatSuccessListener;
import com.valmezo.nncc.listener.OnAlreadyArriveListener;
import com.valmezo.nncc.listener.OnCancleListener;
import com.valmezo.nncc.listener.OnCancleOrderDialogListener;
import com.valmezo.nncc.listener.OnGetOrderDetail;
import com.valmezo.nncc.listener.OnGetRefundResultListener;
import com.valmezo.nncc.listener.ScanResultInPlaceOrderListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.models.FoodBadge;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.models.OrderDetailMainDish;
import com.valmezo.nncc.models.OrderDetailResult;
import com.valmezo.nncc.models.OrderDetailResultInfo;
import com.valmezo.nncc.models.Privilege;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import com.valmezo.nncc.models.SubOrder;
import com.valmezo.nncc.task.OrderNotificationOperationAsynTask;
import com.valmezo.nncc.ui.EmptyViewLinear;
import com.valmezo.nncc.ui.MyCountDownTimer;
import com.valmezo.nncc.ui.NoScrollListView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout back_lay, back_up_lay;
	private NoScrollListView main_dish_lv, privilege_lv, add_dish_lv,
			reduce_list;
	private TextView top_order_status, merchant_name, total_price,
			actually_price, already_pay_price, order_id, order_create_time,
			order_status_txt, pay_way, client_name, client_phone, phone_end,
			order_id_txt, top_tip_one, top_tip_two;

	/**
	 * Intent extra key for the order id; newIntent writes it and onCreate reads it back.
	 */
	public static final String ORDER_ID = "ORDER_ID";

	private WeiboImageLoader imageLoader;
	private ImageView merchant_img;
	private MyOrderDetailDishAdapter mainAdapter;
	private AddDishAdapter addAdapter;
	private MyReduceAdapter reduceAdaper;
	private List<OrderDetailMainDish> mainList;
	private List<SubOrder> addList;
	private List<Privilege> priList;
	private EmptyViewLinear view_data_empty;

	private LinearLayout reduce_title, main_dish_title, parent_lay,
			contact_qn_lay, contact_ent_lay, count_time_lay;
	private RequestParams params;
	private CancelOrderDialog cancleDialog;
	private TextView two_add_dish, delete_local_menu, back_up,
			ap_add_dish, ap_pay, mipca_btn, refund_price, count_time_txt,
			privilege_price, coupon_content;
	private TextView contact_qn, contact_ent;
	private FrameLayout bottom_lay;
	private RelativeLayout actually_price_lay, privilege_price_lay,
			coupon_lay;
	private View reduce_dish_line, main_dish_line, load_view, view_net_wrong;
	private DialogUtils dialog, dialog2;
	private PullToRefreshScrollView pull_refresh_scrollview;
	private OnGetOrderDetail listener;
	private RelativeLayout go_to_merchant_lay, add_food_lay, add_or_pay_lay,
			again_lay, cancle_rlay;

	private LoginInfoUtil utils;

	/**
	 * Stays true until the first successful detail load; a failed load then shows the
	 * network-error screen, while later failures only stop the pull-to-refresh spinner.
	 */
	private boolean isFirst = true;
	private ImageView ivLoad;
	private TextView tvReload, tvTip, net_tvReload;
	private LinearLayout llAnimation;
	private AnimationDrawable animationDrawable;
	private OnGetRefundResultListener onGetRefundResultListener;
	private OrderDetailReceiver receiver;
	private OnCancleListener onCancleListener;
	private OnAlreadyArriveListener onAlreadyArriveListener;
	private OnCancleOrderDialogListener onCancleOrderDialogListener;
	/**
	 * Location, title, table and merchant values are copied from the most recent detail response
	 * so that click handlers can use them without another request.
	 */
	private double latitude;
	private double longitude;
	private String title;
	private String table;
	private String merchantId;
	private String merchantName;
	private String mainOs;
	private String sonOs;
	/**
	 * Static, so it is shared by every instance; newIntent sets it before the activity starts and
	 * onCreate sets it again from the extra.
	 */
	public static String orderNumber;
	/**
	 * When it is "1", the next successful detail load shows a one-time "dishes added" toast and
	 * then clears it to null.
	 */
	public static String mIsAdd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order of setup: load helpers, read the order id, build the dialogs, fire the
		// notification task, then register the refresh receiver that onDestroy unregisters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		imageLoader = WeiboImageLoader.getImageLoader(this);
		utils = new LoginInfoUtil(this);
		orderNumber = this.getIntent().getStringExtra(ORDER_ID);

		// dialog covers the seating request and dialog2 covers cancelling; dialog2 is also
		// dismissed by every successful detail load, because a successful cancel ends with a
		// reload.
		dialog = new DialogUtils(this, R.style.LoadStyle);
		dialog.setTitle("入座中，请稍候...");
		dialog2 = new DialogUtils(this, R.style.LoadStyle);
		dialog2.setTitle("取消订单中，请稍候...");
		// Depends on orderNumber having just been read, since the task is built with it.
		deleteOrderIds();
		LogUtils.i("TAG", "orderDetail-----" + orderNumber);
		receiver = new OrderDetailReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("REFRESH_ORDER_DETAIL");
		// Any "REFRESH_ORDER_DETAIL" broadcast reloads this order through OrderDetailReceiver
		// until onDestroy.
		this.registerReceiver(receiver, mFilter);
	}

	private void initData() {
		// The response goes to listener, so initListener must have run first; onResume guarantees
		// this before any network call.
		OrderHttpReqest.getOrderDetail(this, orderNumber, listener);
	}

	private OrderNotificationOperationAsynTask task;

	private void deleteOrderIds() {
		// Starts a new task with operation code 3 only when none exists or the previous one has
		// finished, so two never run at once.
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
			task = new OrderNotificationOperationAsynTask(3, null, orderNumber,
					this);
			task.execute();
		}
	}

	private void initRefundResult() {
		// First step of the normal load: the refund callback ignores its flag and always calls
		// initData, so the detail is always fetched after the refund query returns.
		OrderHttpReqest.getRefundResult(this, orderNumber,
				onGetRefundResultListener);
	}

	/**
	 * 初始化加载动画和网络错误提示
	 */
	private void initOtherView() {
		// Binds the three page states (loading, network error, content) and starts the loading
		// animation.
		load_view = findViewById(R.id.load_layout);
		view_net_wrong = findViewById(R.id.view_net_wrong);
		parent_lay = (LinearLayout) findViewById(R.id.parent_lay);
		net_tvReload = (TextView) findViewById(R.id.net_tvReload);
		llAnimation = (LinearLayout) findViewById(R.id.collec_load_layout);
		tvTip = (TextView) findViewById(R.id.tvTip);
		ivLoad = (ImageView) findViewById(R.id.ivLoad);
		tvReload = (TextView) findViewById(R.id.tvReload);
		ivLoad.setBackgroundResource(R.anim.progress_round);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		// The animation is started from a delayed post 50 ms later instead of straight away,
		// because starting an AnimationDrawable before its view is attached to a window may have
		// no effect.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				animationDrawable.start();
			}
		}, 50);
		// Retry on the error screen: with a connection it shows the loading state and requests the
		// detail directly, skipping the refund query; otherwise it stays on the error screen.
		net_tvReload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
				if (CommonUtils.checkNetWorkConnection()) {
					loadData();
					initData();
				}else {
					net_error();
				}
			}
		});
	}

	private void net_error() {
		// Each of net_error, loadData and parentShow shows exactly one of the three page states
		// and hides the other two.
		load_view.setVisibility(View.GONE);
		view_net_wrong.setVisibility(View.VISIBLE);
		parent_lay.setVisibility(View.GONE);
	}

	/**
	 * 显示加载动画
	 */
	private void loadData() {
		// Also resets the loading drawable and restarts it with the same 50 ms delay, so the
		// spinner animates every time this state is entered.
		load_view.setVisibility(View.VISIBLE);
		view_net_wrong.setVisibility(View.GONE);
		parent_lay.setVisibility(View.GONE);
		ivLoad.setBackgroundResource(R.anim.progress_round);
		animationDrawable = (AnimationDrawable) ivLoad.getBackground();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				animationDrawable.start();
			}
		}, 50);
	}

	private void parentShow() {
		load_view.setVisibility(View.GONE);
		view_net_wrong.setVisibility(View.GONE);
		parent_lay.setVisibility(View.VISIBLE);
	}

	protected void onResume() {
		// initView runs on every resume, so views, adapters and click listeners are bound again
		// each time. The callbacks are built only on the first resume, when listener is still
		// null; after that both branches do the same network check and load.
		super.onResume();
		initView();

		if (listener != null) {
			if (CommonUtils.checkNetWorkConnection()) {
				loadData();
				initRefundResult();
			} else {
				net_error();
			}
		} else {
			initListener();
			if (CommonUtils.checkNetWorkConnection()) {
				loadData();
				initRefundResult();
			} else {
				net_error();
			}
		}
	}

	private void initListener() {
		// Callbacks shared by the whole screen. They refer to view fields, so they must only fire
		// after initView has bound those views.
		onGetRefundResultListener = new OnGetRefundResultListener() {

			@Override
			public void getRefundResult(boolean flag) {
				initData();
			}
		};
		listener = new OnGetOrderDetail() {

			@Override
			public void onGetOrderDetail(boolean flag, OrderDetailResult infos) {
				if (flag) {
					// A pending "1" from newIntent shows the toast once and then is cleared, so
					// pull-to-refresh does not show it again.
					if ("1".equals(mIsAdd)) {
						ToastUtil.showToast("加菜成功", OrderDetailActivity.this);
						mIsAdd = null;
					}
					OrderDetailResultInfo info = infos.getOrderInfo();
					// Saved for the reorder button, which copies this order's dishes into the
					// cart.
					orderDetailResultInfo = info;
					parentShow();
					isFirst = false;
					// Closes the cancel progress dialog, because a successful cancel reloads
					// through this callback.
					dialog2.cancelMethod();
					pull_refresh_scrollview.onRefreshComplete();
					// Converts every dish price from hundredths into whole units before the
					// adapters receive the lists, for example "1250" becomes "12.5".
					reverseIntToDouble(info);
					String phone = utils.getUserPhone();
					// Shows the logged-in user's phone from index 7 to the end; for an
					// 11-character number that is the last four characters.
					String phoneEnd = phone.substring(7);
					phone_end.setText(phoneEnd);
					// Order id used by the cancel, seating and pay requests.
					mOrderId = info.getOrderId();
					String sta = info.getStatus();
					// Status "00": not yet seated. Source "2" shows the payment countdown and
					// hides the seat button; any other or empty source shows the seat button,
					// whose label and action depend on deskSwitchStatus.
					if ("00".equals(sta)) {
						bottom_lay.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(info.getOrderSource())) {
							if (info.getOrderSource().equals("2")) {
								top_order_status.setText("未下单");
								order_status_txt.setText("订单状态：未下单");
								count_time_lay.setVisibility(View.VISIBLE);
								showDownTimer(info.getDifferTime(),
										count_time_txt);
								mipca_btn.setVisibility(View.GONE);
								top_tip_one.setVisibility(View.VISIBLE);
								top_tip_two.setVisibility(View.GONE);
								top_tip_one
										.setText(getString(R.string.micro_web_tip_one));
							} else {
								top_order_status.setText("未入座");
								order_status_txt.setText("订单状态：未入座");
								count_time_lay.setVisibility(View.GONE);
								mipca_btn.setVisibility(View.VISIBLE);
								top_tip_one.setVisibility(View.VISIBLE);
								top_tip_one
										.setText(getString(R.string.no_seat_tip_one));
								top_tip_two.setVisibility(View.VISIBLE);
								if (info.getEntInfo().getDeskSwitchStatus()
										.equals("0")) {
									top_tip_two.setText("或点击下方“我已入座”通知服务员");
									mipca_btn.setText("我已入座");
									deskSwitch = false;
								} else if (info.getEntInfo()
										.getDeskSwitchStatus().equals("1")) {
									top_tip_two
											.setText(getString(R.string.no_seat_tip_two));
									mipca_btn.setText("扫码入座");
									deskSwitch = true;
								}
							}

						} else {
							// An empty order source is handled the same way as a source other than
							// "2".
							top_order_status.setText("未入座");
							order_status_txt.setText("订单状态：未入座");
							count_time_lay.setVisibility(View.GONE);
							mipca_btn.setVisibility(View.VISIBLE);
							top_tip_one.setVisibility(View.VISIBLE);
							top_tip_one.setText(getString(R.string.no_seat_tip_one));
							top_tip_two.setVisibility(View.VISIBLE);
							if (info.getEntInfo().getDeskSwitchStatus().equals("0")) {
								top_tip_two
										.setText("或点击下方“我已入座”通知服务员");
								mipca_btn.setText("我已入座");
								deskSwitch = false;
							} else if (info.getEntInfo()
									.getDeskSwitchStatus().equals("1")) {
								top_tip_two
										.setText(getString(R.string.no_seat_tip_two));
								mipca_btn.setText("扫码入座");
								deskSwitch = true;
							}
						}

						// Shared by every "00" case: cancel and add-or-pay are offered, and the
						// reorder bar and the status line are hidden.
						cancle_rlay.setVisibility(View.VISIBLE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.GONE);
						add_or_pay_lay.setVisibility(View.VISIBLE);
						order_status_txt.setVisibility(View.GONE);
					} else if ("01".equals(sta)) {
						// Status "01": seated but not yet eating, so cancelling is still offered.
						bottom_lay.setVisibility(View.VISIBLE);
						top_order_status.setText("未就餐");
						order_status_txt.setText("订单状态：未就餐");
						cancle_rlay.setVisibility(View.VISIBLE);
						top_tip_one.setVisibility(View.VISIBLE);
						top_tip_one.setText(getString(R.string.no_eat_tip));
						top_tip_two.setVisibility(View.GONE);
						count_time_lay.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.GONE);
						add_or_pay_lay.setVisibility(View.VISIBLE);
						order_status_txt.setVisibility(View.GONE);
					} else if ("05".equals(sta)) {
						// Status "05": eating, so the cancel action is removed and only add-or-pay
						// remains.
						bottom_lay.setVisibility(View.VISIBLE);
						top_order_status.setText("就餐中");
						order_status_txt.setText("订单状态：就餐中");
						cancle_rlay.setVisibility(View.GONE);
						top_tip_one.setVisibility(View.VISIBLE);
						top_tip_one.setText(getString(R.string.eating_tip));
						count_time_lay.setVisibility(View.GONE);
						top_tip_two.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.GONE);
						add_or_pay_lay.setVisibility(View.VISIBLE);
						order_status_txt.setVisibility(View.GONE);
					} else if ("06".equals(sta)) {
						// Status "06": finished. The reorder bar replaces add-or-pay, and the
						// status line shows the completion time from getUpdateTime.
						bottom_lay.setVisibility(View.VISIBLE);
						top_order_status.setText("订单完成");
						order_status_txt.setText("订单状态：订单完成");
						cancle_rlay.setVisibility(View.GONE);
						top_tip_one.setVisibility(View.GONE);
						top_tip_two.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						count_time_lay.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.VISIBLE);
						add_or_pay_lay.setVisibility(View.GONE);
						order_status_txt.setVisibility(View.VISIBLE);
						order_status_txt.setText("完成时间：" + info.getUpdateTime());
					} else if ("10".equals(sta)) {
						// Status "10": cancelled, with the same layout as "06" but showing the
						// cancel time. Any other status code leaves the view states from the
						// previous load untouched.
						bottom_lay.setVisibility(View.VISIBLE);
						top_order_status.setText("订单取消");
						order_status_txt.setText("订单状态：订单取消");
						cancle_rlay.setVisibility(View.GONE);
						top_tip_one.setVisibility(View.GONE);
						top_tip_two.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						count_time_lay.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.VISIBLE);
						add_or_pay_lay.setVisibility(View.GONE);
						order_status_txt.setVisibility(View.VISIBLE);
						order_status_txt.setText("取消时间：" + info.getUpdateTime());
					}
					if (info.getEntInfo().getLogo() != null) {
						// The logo path is appended to a fixed image host after every backslash is
						// turned into a forward slash.
						imageLoader.displayImage("http://m.dinercloud.example/"
								+ info.getEntInfo().getLogo()
										.replaceAll("\\\\", "/"), merchant_img);
						LogUtils.e("TAG", "订单详情logo" + "http://m.dinercloud.example"
								+ info.getEntInfo().getLogo()
										.replaceAll("\\\\", "/"));
					}

					merchant_name.setText(info.getEntInfo().getEntName());

					mainAdapter.setData(info.getDishList());
					// The subtotal is shown as the server returns it, while the summary, refund,
					// discount and prepaid amounts below are divided by 100; for example a summary
					// of "2550" is shown as 25.5 before CommonUtils.get formats it.
					total_price.setText("小计： ¥"
							+ CommonUtils.get(Double.parseDouble(info
									.getTotalPrice())));
					double p = Double.parseDouble(info.getSummaryPrice()) / 100;
					actually_price.setText("¥" + CommonUtils.get(p));

					// Both null and "0" hide the refund line; any other value is divided by 100
					// and shown as a negative amount.
					if (info.getRefundAmount() != null) {
						if (info.getRefundAmount().equals("0")) {
							refund_price.setVisibility(View.GONE);
						} else {
							refund_price.setVisibility(View.VISIBLE);
							double r = Double.parseDouble(info
									.getRefundAmount()) / 100;
							refund_price.setText("退款金额： ¥-"
									+ CommonUtils.get(r));
						}
					} else {
						refund_price.setVisibility(View.GONE);
					}

					// Same rule as the refund: null or "0" hides the discount row.
					if (info.getDiscount() != null) {
						if (info.getDiscount().equals("0")) {
							privilege_price_lay.setVisibility(View.GONE);
						} else {
							privilege_price_lay.setVisibility(View.VISIBLE);
							double pp = Double.parseDouble(info.getDiscount()) / 100;
							privilege_price.setText("¥-" + CommonUtils.get(pp));
						}
					} else {
						privilege_price_lay.setVisibility(View.GONE);
					}

					// Added sub-orders and their divider appear only when the list is non-empty.
					if (info.getSubOrderList() != null
							&& info.getSubOrderList().size() > 0) {
						add_dish_lv.setVisibility(View.VISIBLE);
						addAdapter.setData(info.getSubOrderList());
						main_dish_line.setVisibility(View.VISIBLE);
					} else {
						add_dish_lv.setVisibility(View.GONE);
						main_dish_line.setVisibility(View.GONE);
					}

					// Reduced dishes show their title, list and divider together, or hide all
					// three.
					if (info.getReduceDishList() != null
							&& info.getReduceDishList().size() > 0) {
						reduce_title.setVisibility(View.VISIBLE);
						reduce_list.setVisibility(View.VISIBLE);
						reduce_dish_line.setVisibility(View.VISIBLE);
						reduceAdaper.setData(info.getReduceDishList());
					} else {
						reduce_title.setVisibility(View.GONE);
						reduce_list.setVisibility(View.GONE);
						reduce_dish_line.setVisibility(View.GONE);
					}

					order_id.setText("订单号码：" + info.getOrderId());
					order_create_time.setText("下单时间：" + info.getCreateTime());
					pay_way.setVisibility(View.GONE);
					client_name.setVisibility(View.GONE);
					String client_p = info.getUserPhone();
					// An empty phone hides the line. Otherwise the number is shown as the first 3
					// characters, the next 4 and the rest, joined by dashes, so it must have at
					// least 7 characters; "12345678901" shows as 123-4567-8901.
					if (TextUtils.isEmpty(client_p)) {
						client_phone.setVisibility(View.GONE);
					} else {
						String client_p1 = client_p.substring(0, 3);
						String client_p2 = client_p.substring(3, 7);
						String client_p3 = client_p.substring(7,
								client_p.length());
						client_phone.setVisibility(View.VISIBLE);
						client_phone.setText("手机号码：" + client_p1 + "-"
								+ client_p2 + "-" + client_p3);
					}

					latitude = Double
							.parseDouble(info.getEntInfo().getLatitude());
					longitude = Double
							.parseDouble(info.getEntInfo().getLongitude());
					// Values kept for the click handlers: merchantId for the coupons page and
					// scanning, table (desk type plus desk number) for adding dishes, and entPhone
					// for the call button.
					title = info.getEntInfo().getEntName();
					table = info.getDeskType() + " " + info.getDeskNo();
					merchantId = info.getEntInfo().getEntId();
					merchantName = info.getEntInfo().getEntName();
					mainOs = info.getStatus();
					entPhone = info.getEntInfo().getPhone();
					if (info.getRemark() != null
							&& !info.getRemark().equals("")) {
						// The remark block is shown only when the remark is neither null nor
						// empty.
						back_up_lay.setVisibility(View.VISIBLE);
						back_up.setText(info.getRemark());
					} else {
						back_up_lay.setVisibility(View.GONE);
					}
					order_id_txt.setText("单号：" + info.getOrderId());
					
					// Both are saved so that a successful seating can pass them on to
					// PrePayActivity.
					isOpenPay = info.getEntInfo().getIsOpenPay();
					deskSwitchStatus = info.getEntInfo().getDeskSwitchStatus();
					
					// isOpenPay "0" hides paying. "1" shows the prepaid amount and a pay button
					// labelled "支付" when nothing is prepaid, or "继续支付" with the prepaid amount
					// otherwise.
					if (info.getEntInfo().getIsOpenPay().equals("0")) {
						ap_pay.setVisibility(View.GONE);
						already_pay_price.setVisibility(View.GONE);
					} else if (info.getEntInfo().getIsOpenPay().equals("1")) {
						double p1 = Double.parseDouble(info.getPrePaid()) / 100;
						already_pay_price.setText("已付金额：¥"
								+ CommonUtils.get(p1));
						already_pay_price.setVisibility(View.VISIBLE);
						ap_pay.setVisibility(View.VISIBLE);
						ap_pay.setEnabled(true);
						if (info.getPrePaid().equals("0")) {
							ap_pay.setText("支付");
						} else {
							ap_pay.setText("继续支付（已付¥"
									+ CommonUtils.get(Double.parseDouble(info
											.getPrePaid()) / 100) + "）");
						}
					}
					
					// The coupon line joins every coupon as content×num, each followed by a space;
					// two coupons A and B with counts 1 and 2 give "A×1 B×2 ".
					if (infos.getOrderCoupon()!=null&&infos.getOrderCoupon().size()>0) {
						coupon_lay.setVisibility(View.VISIBLE);
						String couponInfo = "";
						for (int i = 0; i < infos.getOrderCoupon().size(); i++) {
							if (i == infos.getOrderCoupon().size()) {
								couponInfo += infos.getOrderCoupon().get(i).getContent()+"×"+infos.getOrderCoupon().get(i).getNum();
							} else {
								couponInfo += infos.getOrderCoupon().get(i).getContent()+"×"+infos.getOrderCoupon().get(i).getNum()+" ";
							}
						}
						coupon_content.setText(couponInfo);
					}else{
						coupon_lay.setVisibility(View.GONE);
					}
					
				} else {
					// A failure before any successful load replaces the page with the
					// network-error view; after that, the current content stays and only the
					// refresh spinner stops.
					if (isFirst) {
						net_error();
					} else {
						pull_refresh_scrollview.onRefreshComplete();
					}
				}
			}
		};
		onCancleListener = new OnCancleListener() {

			@Override
			public void isCancleSuccess(boolean flag, BaseInfo info, String type) {
				if (flag) {
					initRefundResult();
					if (count_time_lay.isShown()) {
						count_time_lay.setVisibility(View.GONE);
					}
				} else {
					dialog2.cancelMethod();
					ToastUtil.showToast("取消失败，请稍后再试。",
							OrderDetailActivity.this);
				}
			}
		};

		onAlreadyArriveListener = new OnAlreadyArriveListener() {

			@Override
			public void isAlreadyArrive(boolean flag, BaseInfo info,
					boolean isHasTable) {
				if (flag) {
					order_status_txt.setText("已入座");
					top_order_status.setText("已入座");
				} else {
					ToastUtil.showToast("网络异常！", OrderDetailActivity.this);
				}
			}
		};

		onCancleOrderDialogListener = new OnCancleOrderDialogListener() {

			@Override
			public void isCancle(boolean flag) {
				if (flag) {
					dialog2.showMethod();
					RequestParams params = new RequestParams("GBK");
					params.addBodyParameter("orderId", mOrderId);
					OrderHttpReqest.cancleOrder(OrderDetailActivity.this,
							params, onCancleListener);
				}
			}
		};
		
		isHaveSeatSuccessListener = new IsHaveSeatSuccessListener() {
			
			@Override
			public void isHaveSeatSuccess(boolean flag) {
				dialog.cancelMethod();
				if (flag) {
					if (TextUtils.isEmpty(mDeskName)) {
						top_order_status.setText("未就餐");
						order_status_txt.setText("订单状态：未就餐");
						cancle_rlay.setVisibility(View.VISIBLE);
						top_tip_one.setVisibility(View.VISIBLE);
						top_tip_one.setText(getString(R.string.no_eat_tip));
						top_tip_two.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.GONE);
						add_or_pay_lay.setVisibility(View.VISIBLE);
					}else{
						top_order_status.setText("就餐中");
						order_status_txt.setText("订单状态：就餐中");
						cancle_rlay.setVisibility(View.GONE);
						top_tip_one.setVisibility(View.VISIBLE);
						top_tip_one.setText(getString(R.string.eating_tip));
						top_tip_two.setVisibility(View.GONE);
						mipca_btn.setVisibility(View.GONE);
						add_food_lay.setVisibility(View.GONE);
						again_lay.setVisibility(View.GONE);
						add_or_pay_lay.setVisibility(View.VISIBLE);
					}
					GetVerifyCodeResult g = new GetVerifyCodeResult();
					g.setEntId(merchantId);
					g.setOrderId(orderNumber);
					g.setIsOpenPay(isOpenPay);
					g.setDeskSwitchStatus(deskSwitchStatus);
					startActivity(PrePayActivity.newIntent(OrderDetailActivity.this, g, mDeskName));
					finish();
				}else{
					ToastUtil.showToast("入座失败，请稍后重试。",
							OrderDetailActivity.this);
				}
			}
		};

		scanResultInPlaceOrderListener = new ScanResultInPlaceOrderListener() {

			@Override
			public void getScanResult(boolean isSuccess, String deskName,
					String deskId) {
				if (isSuccess) {
					mDeskName = deskName;
					dialog.showMethod();
					if (TextUtils.isEmpty(mDeskName)) {
						OrderHttpReqest.alreadyInEnt(OrderDetailActivity.this,
								getSupportFragmentManager(), mOrderId, "", "",
								isHaveSeatSuccessListener);
					} else {
						String[] str = mDeskName.split(" ");
						if (str[0].equals("包间")) {
							str[0] = "1";
						}else if (str[0].equals("散台")) {
							str[0] = "2";
						}
						OrderHttpReqest.alreadyInEnt(OrderDetailActivity.this,
								getSupportFragmentManager(), mOrderId, str[0],
								str[1], isHaveSeatSuccessListener);
					}
				} else {
					// An invalid code puts the page back into the not-seated state and asks the
					// user to scan again or contact staff.
					top_order_status.setText("未入座");
					order_status_txt.setText("订单状态：未入座");
					cancle_rlay.setVisibility(View.VISIBLE);
					top_tip_one.setVisibility(View.VISIBLE);
					top_tip_one.setText("二维码无效，没有通知到服务员");
					top_tip_two.setVisibility(View.VISIBLE);
					top_tip_two.setText("请联系服务员或重新扫码入座");
					mipca_btn.setVisibility(View.VISIBLE);
					add_food_lay.setVisibility(View.GONE);
					again_lay.setVisibility(View.GONE);
					add_or_pay_lay.setVisibility(View.VISIBLE);
					mipca_btn.setText("扫码入座");
				}
			}
		};
	}

	private void initView() {
		// Runs on every resume. It rebinds all views, creates new adapters that later receive data
		// through setData, and sets up pull-to-refresh and the click targets.
		initOtherView();
		again_lay = (RelativeLayout) findViewById(R.id.again_lay);
		top_order_status = (TextView) findViewById(R.id.top_order_status);
		go_to_merchant_lay = (RelativeLayout) findViewById(R.id.go_to_merchant_lay);
		main_dish_title = (LinearLayout) findViewById(R.id.main_dish_title);
		merchant_img = (ImageView) findViewById(R.id.merchant_img);
		merchant_name = (TextView) findViewById(R.id.merchant_name);
		main_dish_lv = (NoScrollListView) findViewById(R.id.main_dish_lv);
		total_price = (TextView) findViewById(R.id.total_price);
		privilege_lv = (NoScrollListView) findViewById(R.id.privilege_lv);
		actually_price = (TextView) findViewById(R.id.actually_price);
		add_dish_lv = (NoScrollListView) findViewById(R.id.add_dish_lv);
		order_id = (TextView) findViewById(R.id.order_id);
		order_create_time = (TextView) findViewById(R.id.order_create_time);
		order_status_txt = (TextView) findViewById(R.id.order_status_txt);
		pay_way = (TextView) findViewById(R.id.pay_way);
		client_name = (TextView) findViewById(R.id.client_name);
		client_phone = (TextView) findViewById(R.id.client_phone);
		bottom_lay = (FrameLayout) findViewById(R.id.bottom_lay);
		two_add_dish = (TextView) findViewById(R.id.two_add_dish);
		delete_local_menu = (TextView) findViewById(R.id.delete_local_menu);
		back_up = (TextView) findViewById(R.id.back_up);
		back_up_lay = (LinearLayout) findViewById(R.id.back_up_lay);
		view_data_empty = (EmptyViewLinear) this.getLayoutInflater().inflate(
				R.layout.view_data_empty, null);
		reduce_title = (LinearLayout) findViewById(R.id.reduce_dish_title);
		reduce_list = (NoScrollListView) findViewById(R.id.reduce_dish_lv);
		reduce_dish_line = findViewById(R.id.reduce_dish_line);
		main_dish_line = findViewById(R.id.main_dish_line);
		back_lay = (LinearLayout) findViewById(R.id.back_lay);
		cancle_rlay = (RelativeLayout) findViewById(R.id.cancle_rlay);
		phone_end = (TextView) findViewById(R.id.phone_end);
		order_id_txt = (TextView) findViewById(R.id.order_id_txt);
		top_tip_one = (TextView) findViewById(R.id.top_tip_one);
		top_tip_two = (TextView) findViewById(R.id.top_tip_two);
		mipca_btn = (TextView) findViewById(R.id.mipca_btn);
		already_pay_price = (TextView) findViewById(R.id.already_pay_price);
		contact_qn = (TextView) findViewById(R.id.contact_qn);
		contact_qn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		contact_ent = (TextView) findViewById(R.id.contact_ent);
		contact_ent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		add_food_lay = (RelativeLayout) findViewById(R.id.add_food_lay);
		add_or_pay_lay = (RelativeLayout) findViewById(R.id.add_or_pay_lay);
		ap_add_dish = (TextView) findViewById(R.id.ap_add_dish);
		ap_pay = (TextView) findViewById(R.id.ap_pay);
		contact_ent_lay = (LinearLayout) findViewById(R.id.contact_ent_lay);
		contact_qn_lay = (LinearLayout) findViewById(R.id.contact_qn_lay);
		refund_price = (TextView) findViewById(R.id.refund_price);
		privilege_price = (TextView) findViewById(R.id.privilege_price);
		actually_price_lay = (RelativeLayout) findViewById(R.id.actually_price_lay);
		privilege_price_lay = (RelativeLayout) findViewById(R.id.privilege_price_lay);
		coupon_content = (TextView) findViewById(R.id.coupon_content);
		coupon_lay = (RelativeLayout) findViewById(R.id.coupon_lay);
		count_time_lay = (LinearLayout) findViewById(R.id.count_time_lay);
		count_time_txt = (TextView) findViewById(R.id.count_time_txt);
		mainAdapter = new MyOrderDetailDishAdapter(this, mainList);
		addAdapter = new AddDishAdapter(this, addList);
		reduceAdaper = new MyReduceAdapter(this, mainList);
		main_dish_lv.setAdapter(mainAdapter);
		add_dish_lv.setAdapter(addAdapter);
		reduce_list.setAdapter(reduceAdaper);
		pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Pulling down from the top only; a refresh requests the detail directly, without the
		// refund query first.
		pull_refresh_scrollview.setMode(Mode.PULL_FROM_START);
		pull_refresh_scrollview
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> pullToRefreshBase) {
						initData();
					}
				});
		// Sets the pull, release and refreshing labels of the header from the app's string
		// resources.
		pull_refresh_scrollview
				.getLoadingLayoutProxy(true, false)
				.setPullLabel(
						App
								.getInstance()
								.getResources()
								.getString(
										R.string.xlistview_header_hint_normal));
		pull_refresh_scrollview
				.getLoadingLayoutProxy(true, false)
				.setReleaseLabel(
						App
								.getInstance()
								.getResources()
								.getString(
										R.string.xlistview_header_hint_ready));
		pull_refresh_scrollview
				.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel(
						App
								.getInstance()
								.getResources()
								.getString(
										R.string.xlistview_header_hint_loading));

		// Every clickable view is handled by the single onClick switch below.
		go_to_merchant_lay.setOnClickListener(this);
		two_add_dish.setOnClickListener(this);
		delete_local_menu.setOnClickListener(this);
		back_lay.setOnClickListener(this);
		cancle_rlay.setOnClickListener(this);
		mipca_btn.setOnClickListener(this);
		contact_qn_lay.setOnClickListener(this);
		contact_ent_lay.setOnClickListener(this);
		ap_add_dish.setOnClickListener(this);
		ap_pay.setOnClickListener(this);
	}

	public static Intent newIntent(Context context, String orderNum, String isAdd) {
		// Sets the static order number and add flag before the intent is used, so the new screen
		// sees them even before onCreate reads the extra.
		orderNumber = orderNum;
		mIsAdd = isAdd;
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra(ORDER_ID, orderNum);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaving through the back button also broadcasts "REFRESH_ORDER_LIST", the same as the
		// system back key does.
		case R.id.back_lay:
			finish();
			sendBroad();
			break;
		case R.id.go_to_merchant_lay:
			startActivity(MerchantCouponsActivity.newIntent(this, merchantId,
					"HOMEPAGE_FRAGMENT", "", "", ""));
			break;
		case R.id.delete_local_menu:
			// Reorder: clears the global cart, loads this order's dishes into it, opens the
			// merchant's dish list in ADD_MAIN_DISH mode and closes this screen. It needs
			// orderDetailResultInfo, which exists only after a successful load.
			App.shopping_cart_list.clear();
			App.MERCHANTID = orderDetailResultInfo.getEntInfo().getEntId();
			addFoodToShopCar(orderDetailResultInfo);
			startActivity(MerchantDishListActivity.newIntent(this, orderDetailResultInfo.getEntInfo().getEntName(), 
					orderDetailResultInfo.getEntInfo().getEntId(), "", "HOMEPAGE_FRAGMENT", "ADD_MAIN_DISH", "0", "", "1"));
			finish();
			break;
		case R.id.cancle_rlay:
			// The cancel dialog is created on first use and reused afterwards.
			if (cancleDialog == null) {
				cancleDialog = new CancelOrderDialog(this,
						onCancleOrderDialogListener);
			}
			cancleDialog.show();
			break;
		case R.id.mipca_btn:
			// deskSwitch comes from the last "00" status load. When true, the scanner opens with
			// scanResultInPlaceOrderListener; otherwise seating is requested straight away with an
			// empty desk type and number.
			if (deskSwitch) {
				startActivity(MipcaActivityCapture.newIntent(this, merchantId, scanResultInPlaceOrderListener));
			}else{
				dialog.showMethod();
				OrderHttpReqest.alreadyInEnt(OrderDetailActivity.this,
						getSupportFragmentManager(), mOrderId, "", "",
						isHaveSeatSuccessListener);
			}
			break;
		case R.id.contact_qn_lay:
			// ACTION_CALL dials immediately without showing the dialer, which on Android needs the
			// CALL_PHONE permission.
			String qnNumber = "4000000000";
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ qnNumber));
			startActivity(intent);
			break;
		case R.id.contact_ent_lay:
			// Uses the merchant phone saved by the last successful load.
			String entNumber = entPhone;
			Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ entNumber));
			LogUtils.e("TAG", "商家电话：" + entPhone);
			startActivity(intent1);
			break;
		case R.id.ap_add_dish:
			// Both add-dish buttons open the dish list in sub-order mode, passing "ADD_SON_DISH,"
			// followed by the order number.
			startActivity(MerchantDishListActivity.newIntent(this, merchantName,
					merchantId, table, "MIPCA_ACTIVITY_CAPTURE", "ADD_SON_DISH"+","+orderNumber, "", "", "1"));
			break;
		case R.id.two_add_dish:
			startActivity(MerchantDishListActivity.newIntent(this, merchantName,
					merchantId, table, "MIPCA_ACTIVITY_CAPTURE", "ADD_SON_DISH"+","+orderNumber, "", "", "1"));
			break;
		case R.id.ap_pay:
			startActivity(PayActivity.newIntent(this,mOrderId));
			break;
		default:
			break;
		}
	}

	/**
	 * Merges the main dishes and then every sub-order dish into App.shopping_cart_list by dish id,
	 * adding up quantities and skipping id "-1", then rebuilds App.food_badge_list with one badge
	 * per cart entry. For example, main dish "12" with quantity 2 and a sub-order dish "12" with
	 * quantity 1 give one cart entry with quantity 3.
	 */
	private void addFoodToShopCar(OrderDetailResultInfo order) {
		App.MERCHANTID = order.getEntInfo().getEntId();
		App.shopping_cart_list.clear();
		App.food_badge_list.clear();
		if (order.getDishList() != null
				&& order.getDishList().size() > 0) {
			for (OrderDetailMainDish orderFoodInfo : order
					.getDishList()) {
				boolean isHasSmaeDish = false;
				if (!orderFoodInfo.getDishListId().equals("-1")) {
					if (App.shopping_cart_list != null
							&& App.shopping_cart_list.size() > 0) {
						// Scans the cart for the same dish id: a match adds to its quantity and
						// stops; reaching the last entry without a match appends a new entry. An
						// empty cart skips the scan and appends directly.
						for (int j = 0; j < App.shopping_cart_list
								.size(); j++) {
							if (App.shopping_cart_list.get(j)
									.getDishId()
									.equals(orderFoodInfo
											.getDishListId())) {
								App.shopping_cart_list.get(j)
										.setNum(App.shopping_cart_list
												.get(j).getNum()
												+ Integer.valueOf(orderFoodInfo
														.getNum()));
								break;
							} else if (j == App.shopping_cart_list
									.size() - 1) {
								if (isHasSmaeDish == false) {
									ShoppingCartDishInfo info = new ShoppingCartDishInfo();
									info.setDishId(orderFoodInfo
											.getDishListId());
									info.setDishName(orderFoodInfo
											.getDishName());
									info.setNum(Integer
											.parseInt(orderFoodInfo.getNum()));
									info.setPrice(""
											+ orderFoodInfo
													.getDishPrice());
									info.setDishGroupId(orderFoodInfo
											.getDishGroupId());
									App.shopping_cart_list
											.add(info);
									break;
								}
							}
						}
					} else {
						ShoppingCartDishInfo info = new ShoppingCartDishInfo();
						info.setDishId(orderFoodInfo.getDishListId());
						info.setDishName(orderFoodInfo.getDishName());
						info.setNum(Integer.parseInt(orderFoodInfo.getNum()));
						info.setPrice(""
								+ orderFoodInfo.getDishPrice());
						info.setDishGroupId(orderFoodInfo
								.getDishGroupId());
						App.shopping_cart_list.add(info);
					}
				}
			}
		}

		// Sub-order dishes go through the same merge, so quantities of dishes repeated across
		// sub-orders add up as well.
		List<OrderDetailMainDish> sonList = takeSonDishList(order);
		if(sonList!=null&&sonList.size()>0){
			for(int j = 0;j<sonList.size();j++){
				boolean isHasSmaeDish = false;
				if (!"-1".equals(sonList.get(j).getDishListId())) {
					if (App.shopping_cart_list != null
							&& App.shopping_cart_list.size() > 0) {
						for (int k = 0; k < App.shopping_cart_list
								.size(); k++) {
							if (App.shopping_cart_list.get(k)
									.getDishId().equals(sonList.get(j).getDishListId())) {
								int sum = App.shopping_cart_list
										.get(k).getNum();
								App.shopping_cart_list.get(k)
										.setNum(Integer.parseInt(sonList.get(j).getNum()) + sum);
								break;
							} else if (k == App.shopping_cart_list
									.size() - 1) {
								if (isHasSmaeDish == false) {
									ShoppingCartDishInfo info = new ShoppingCartDishInfo();
									info.setDishId(sonList.get(j).getDishListId());
									info.setDishName(sonList.get(j).getDishName());
									info.setNum(Integer.parseInt(sonList.get(j).getNum()));
									info.setPrice(""+sonList.get(j).getDishPrice());
									info.setDishGroupId(sonList.get(j).getDishGroupId());
									App.shopping_cart_list
											.add(info);
									break;
								}
							}
						}
					} else {
						ShoppingCartDishInfo info = new ShoppingCartDishInfo();
						info.setDishId(sonList.get(j).getDishListId());
						info.setDishName(sonList.get(j).getDishName());
						info.setNum(Integer.parseInt(sonList.get(j).getNum()));
						info.setPrice(""+sonList.get(j).getDishPrice());
						info.setDishGroupId(sonList.get(j).getDishGroupId());
						App.shopping_cart_list.add(info);
					}
				}
			}
		}
		
		for (int i = 0; i < App.shopping_cart_list.size(); i++) {
			LogUtils.i("TAG", App.shopping_cart_list.get(i)
					.getDishName()
					+ "    "
					+ App.shopping_cart_list.get(i).getNum());
		}

		// Badges are built only after both merges, so each one carries the final merged quantity.
		for (int i = 0; i < App.shopping_cart_list.size(); i++) {
			FoodBadge fb = new FoodBadge();
			fb.setDishId(App.shopping_cart_list.get(i).getDishId());
			fb.setDishGroupId(App.shopping_cart_list.get(i)
					.getDishGroupId());
			fb.setNum(App.shopping_cart_list.get(i).getNum());
			App.food_badge_list.add(fb);
			LogUtils.e("getDishListByMerchantId",
					fb.getDishGroupId() + "            " + fb.getDishId());
		}
	}

	private List<OrderDetailMainDish> takeSonDishList(OrderDetailResultInfo order) {
		// Flattens the dishes of all sub-orders in order, skipping null sub-orders and empty dish
		// lists. It returns an empty list, never null, when there is nothing to add.
		List<OrderDetailMainDish> list = new ArrayList<OrderDetailMainDish>();
		if (order != null&&order.getSubOrderList() != null && order.getSubOrderList().size() > 0) {
			for (int i = 0; i < order.getSubOrderList().size(); i++) {
				if (order.getSubOrderList().get(i) != null&&order.getSubOrderList().get(i).getDishList()!=null&&order.getSubOrderList().get(i).getDishList().size() > 0) {
					for(int j = 0;j<order.getSubOrderList().get(i).getDishList().size();j++){
						list.add(order.getSubOrderList().get(i).getDishList().get(j));
					}
				}
			}
		}
		return list;
	}

	/**
	 * mDeskName comes from the last scan. mOrderId, entPhone, isOpenPay and deskSwitchStatus come
	 * from the last detail load.
	 */
	private String mDeskName, mOrderId, entPhone, isOpenPay,deskSwitchStatus;
	private ScanResultInPlaceOrderListener scanResultInPlaceOrderListener;
	private OrderDetailResultInfo orderDetailResultInfo;
	private IsHaveSeatSuccessListener isHaveSeatSuccessListener;
	/**
	 * True means the seat button opens the scanner; it is set only while the status is "00".
	 */
	private boolean deskSwitch;

	/**
	 * Rewrites every main, sub-order and reduced dish price string in place as that value divided
	 * by 100, so "100" becomes "1.0". Because it changes the objects, it must run only once for a
	 * given response. Each sub-order's dish list must be non-null here.
	 */
	private void reverseIntToDouble(OrderDetailResultInfo info) {
		if (info.getDishList() != null && info.getDishList().size() > 0) {
			for (int i = 0; i < info.getDishList().size(); i++) {
				double p = Double.parseDouble(info.getDishList().get(i)
						.getDishPrice());
				p = p / 100;
				info.getDishList().get(i).setDishPrice("" + p);
			}
		}
		if (info.getSubOrderList() != null
				&& info.getSubOrderList().size() > 0) {
			for (int i = 0; i < info.getSubOrderList()
					.size(); i++) {
				if (info.getSubOrderList() != null
						&& info.getSubOrderList().size() > 0) {
					for (int j = 0; j < info.getSubOrderList().get(i).getDishList()
							.size(); j++) {
						double p = Double.parseDouble(info.getSubOrderList().get(i)
								.getDishList().get(j).getDishPrice());
						p = p / 100;
						info.getSubOrderList().get(i).getDishList().get(j).setDishPrice("" + p);
					}
				}
			}
		}
		if (info.getReduceDishList() != null
				&& info.getReduceDishList().size() > 0) {
			for (int i = 0; i < info.getReduceDishList()
					.size(); i++) {
				if (info.getReduceDishList() != null
						&& info.getReduceDishList().size() > 0) {
					double p = Double.parseDouble(info.getReduceDishList().get(i)
							.getDishPrice());
					p = p / 100;
					info.getReduceDishList().get(i).setDishPrice("" + p);
				}
			}
		}

	}

	public void sendBroad() {
		// Broadcasts "REFRESH_ORDER_LIST" to any receiver registered for it.
		Intent intent = new Intent();
		intent.setAction("REFRESH_ORDER_LIST");
		this.sendBroadcast(intent);
		LogUtils.e("TAG", "发送刷新订单详情广播");
	}

	public void onBackPressed() {
		// The system back key sends the same refresh broadcast as the on-screen back button.
		super.onBackPressed();
		sendBroad();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from onCreate and stops any countdown, so no callback touches
		// the views after destroy.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	class OrderDetailReceiver extends BroadcastReceiver {

		/**
		 * Reloads the detail directly and shows the refresh indicator while the request runs.
		 */
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			initData();
			pull_refresh_scrollview.setRefreshing(true);
		}
	}

	/**
	 * At most one countdown runs at a time; showDownTimer and onDestroy cancel it.
	 */
	MyCountDownTimer timer;

	/**
	 * Counts down from the differ time with a 1000 tick, writing the remaining time as a "pay
	 * within" prompt. A negative value starts no timer. When it finishes, the countdown row is
	 * hidden and the detail is reloaded with the refresh indicator showing.
	 */
	private void showDownTimer(long createTime,
			final TextView textView) {
		LogUtils.e("OrderDetailActivity", "showDownTimer < createTime >"
				+ createTime + "< createTime >" + createTime);

		if (createTime >= 0) {
			// The previous timer is cancelled first, so repeated loads do not leave several timers
			// writing to the same text.
			if (timer != null) {
				timer.cancel();
			}
			timer = new MyCountDownTimer(createTime, 1000,
					new MyCountDownTimer.OnDownTimerListener() {

						@Override
						public void onTick(String time) {
							if (textView != null) {
								textView.setText("请您在" + time
										+ "内完成支付");
							}
						}

						@Override
						public void onFinish() {
							if (textView != null) {
								count_time_lay.setVisibility(View.GONE);
								pull_refresh_scrollview.setRefreshing(true);
								initData();
							}
						}
					});
			timer.start();
		}

	}
}
