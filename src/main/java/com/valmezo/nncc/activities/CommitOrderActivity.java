/*
 * Shows an order summary before submission and posts the order to the server. The dish list, total
 * and discount text come from a CommitOrderResult, taken from the intent extra or else from the
 * static copy that newIntent stores. The remark is edited in LeaveMessageActivity and comes back
 * through onActivityResult. commitOrder turns the order into JSON and sends it through
 * OrderHttpReqest, and the reply arrives in commitOrderResult. isMerge, set from the order and
 * possibly overwritten by the add-or-reorder dialog, decides the tip row, whether that dialog is
 * shown, and where the user goes after success.
 */
package com.valmezo.nncc.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.fragments.AddOrMakeDialog;
import com.valmezo.nncc.fragments.OrderListFragment;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.OnAddOrMakeDialogListener;
import com.valmezo.nncc.listener.OnBarBackListener;
import com.valmezo.nncc.listener.OnCommitOrderListener;
import com.valmezo.nncc.listener.OnMipCommitListener;
import com.valmezo.nncc.models.CommitOrderResult;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单页
 */
public class CommitOrderActivity extends BaseActionBarActivity implements View.OnClickListener, OnCommitOrderListener {
	
	// 提交订单信息
	public static final String COMMIT_ORDER = "COMMIT_ORDER";
	// 留言
	public static final int LEAVE_MESSAGE = 0x04;
	// 优惠券的数量
	private int totalCouponsNum = 0;
	// 提交订单信息的实体类
	private static CommitOrderResult commitInfo;
	private View view;
	// 菜品总金额
	private double totalCount = 0;
	// 优惠券金额
	private double couponsAccount = 0;
	private TextView total_dish_num_txt;
	private TextView top_total_pay_txt;
	private TextView leave_message_txt;
	private TextView coupons_tip;
	private Button commit_order_btn;
	private DialogUtils dialog;
	private TextView look_order_txt;
	private LoginInfoUtil utils;
	private LinearLayout order_tip_linear;
	private AddOrMakeDialog addOrMakeDialog;
	private OnAddOrMakeDialogListener onAddOrMakeDialogListener;// 接口
	/**
	 * True only when isMerge is 2; the submit button then asks the user to choose between adding
	 * dishes and ordering again before anything is posted.
	 */
	private boolean isShowDialog;
	private static String mOrderType = "";
	private static String mTag = "";
	// 0：可以添加，1：可以追加
	private int isMerge;
	private View coupons_tip_view;
	private OnMipCommitListener onMipCommitListener;
	/**
	 * Stores the order, order type and tag in static fields as well as the extra, so mOrderType
	 * reaches the activity only through this call, which must come before the activity starts.
	 * FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context such as the
	 * application one used here.
	 */
	public static Intent newIntent(CommitOrderResult info, String orderType, String tag) {
		commitInfo = info;
		mOrderType = orderType;
		mTag = tag;
		Intent intent = new Intent(App.getInstance(), CommitOrderActivity.class);
		intent.putExtra(COMMIT_ORDER, info);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commit_order);
		ActivityCollector.addActivity(this);
		setTitleName(getString(R.string.commit_order));
		initListener();
		initView();
		initData();
		setOnBarBackListener(listener);
	}
	
	public void initView() {
		total_dish_num_txt = (TextView) findViewById(R.id.total_dish_num_txt);
		commit_order_btn = (Button) findViewById(R.id.commit_order_btn);
		leave_message_txt = (TextView) findViewById(R.id.leave_message_txt);
		coupons_tip = (TextView) findViewById(R.id.coupons_tip);
		top_total_pay_txt = (TextView) findViewById(R.id.top_total_pay_txt);
		order_tip_linear = (LinearLayout) findViewById(R.id.order_tip_linear);
		look_order_txt = (TextView) findViewById(R.id.look_order_txt);
		look_order_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		coupons_tip_view = findViewById(R.id.coupons_tip_view);
		leave_message_txt.setOnClickListener(this);
		commit_order_btn.setOnClickListener(this);
		look_order_txt.setOnClickListener(this);

		dialog = new DialogUtils(this, R.style.LoadStyle);
		LayoutInflater inflater = LayoutInflater.from(this);
		view = inflater.inflate(R.layout.dialog_load_view, null);
		if (getIntent().getExtras() != null && getIntent().getExtras().get(COMMIT_ORDER) != null) {
			commitInfo = (CommitOrderResult) getIntent().getExtras().get(COMMIT_ORDER);
		}
		 // 0 hides the tip and submits directly, 1 shows the tip and submits directly, and 2 hides
		 // the tip and opens the choice dialog. Any other value leaves the tip as the layout sets
		 // it and submits directly.
		 isMerge = commitInfo.getIsMerge();
		 if (isMerge == 0) {
		 order_tip_linear.setVisibility(View.GONE);
		 isShowDialog = false;
		 } else if (isMerge == 1) {
		 order_tip_linear.setVisibility(View.VISIBLE);
		 isShowDialog = false;
		 } else if (isMerge == 2) {
		 order_tip_linear.setVisibility(View.GONE);
		 isShowDialog = true;
		 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leave_message_txt:
			// Passes the current remark so editing starts from it; the result comes back to
			// onActivityResult.
			startActivityForResult(LeaveMessageActivity.newIntent(leave_message_txt.getText().
					toString().trim()), LEAVE_MESSAGE);
			break;
		case R.id.look_order_txt:
			// The detail page opens only for a non-empty order id; "0" here differs from the "1"
			// passed after a successful merge.
			if (!(TextUtils.isEmpty(commitInfo.getOrderId()))) {
				startActivity(OrderDetailActivity.newIntent(CommitOrderActivity.this, commitInfo.getOrderId(), "0"));
			}
			break;
		case R.id.commit_order_btn:
			// isMerge为2时显示“加菜、重新下单”选择框
			if (isShowDialog) {
				// The dialog is created on the first tap and reused on later ones.
				if (addOrMakeDialog == null) {
					addOrMakeDialog = new AddOrMakeDialog(this, onAddOrMakeDialogListener);
				}
				addOrMakeDialog.show();
			} else {
				// If building or sending the request throws here, the loading dialog is hidden and
				// a retry toast is shown; otherwise commitOrderResult hides it.
				try {
					dialog.showMethod();
					commitOrder();
				} catch (Exception e) {
					LogUtils.i("CommitOrderActivity", e.getMessage());
					dialog.cancelMethod();
					Toast.makeText(CommitOrderActivity.this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交订单
	 * @throws Exception 
	 */
	private void commitOrder() throws Exception {
		JSONObject jsonObject = new JSONObject();
		// 提供一个集合存放该餐厅下的所有的菜
		JSONArray orderJsonArray = new JSONArray();
		// dishList:将该菜的id和数量都放入到该集合中,注：不是放商品
		JSONObject orderJsonobject = new JSONObject();
		// Each dish becomes {dishId, num}, so an order of two dishes yields an array of two
		// objects.
		for (int j = 0; j < commitInfo.getDishList().size(); j++) {
			orderJsonobject = new JSONObject();
			// 在json对象中放入id
			orderJsonobject.put("dishId", commitInfo.getDishList().get(j).getDishId());
			// 在json对象中放入num
			orderJsonobject.put("num", commitInfo.getDishList().get(j).getNum());
			orderJsonArray.put(orderJsonobject);
		}
		// 将该餐厅下的所有菜的json对象集合放入订单对象中
		jsonObject.put("dishList", orderJsonArray);
		jsonObject.put("entId", commitInfo.getEntId());
		// Uses totalCount as summed by calculateAccount, truncated to int; 2 × 1250 sends 2500
		// while the screen shows 25.0.
		jsonObject.put("totalPrice", (int) totalCount);
		jsonObject.put("remark", leave_message_txt.getText().toString().trim());
		jsonObject.put("orderType", mOrderType);
		jsonObject.put("orderSource", 0);
		jsonObject.put("isScanQr", 0);
		// May already have been changed to 0 or 1 by the add-or-reorder dialog.
		jsonObject.put("isMerge", isMerge);
		utils = new LoginInfoUtil(this);
		// The whole order travels as one GBK-encoded form field named orderData.
		RequestParams params = new RequestParams("GBK");
		params.addBodyParameter("orderData", jsonObject.toString());
		// The session id is appended as a ;jsessionid path parameter, and this activity receives
		// the reply as the OnCommitOrderListener.
		String url = "https://m.shop.example/order/submitOrder.action;jsessionid=" + utils.getSessionId();
		OrderHttpReqest.submitOrder(CommitOrderActivity.this, url, params, CommitOrderActivity.this);
	}

	private void initData() {
		// Sums quantities rather than counting distinct dishes: quantities 2 and 3 show "5道菜".
		total_dish_num_txt.setText(calculateCount() + "道菜");
		// The discount text and its companion view are hidden or shown together.
		if (TextUtils.isEmpty(commitInfo.getPrivilegeContent())) {
			coupons_tip.setVisibility(View.GONE);
			coupons_tip_view.setVisibility(View.GONE);
		} else {
			coupons_tip.setVisibility(View.VISIBLE);
			coupons_tip_view.setVisibility(View.VISIBLE);
			coupons_tip.setText(commitInfo.getPrivilegeContent());
		}
		calculateAccount();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tests resultCode rather than requestCode, so LeaveMessageActivity must return
		// LEAVE_MESSAGE as its result code; an empty remark keeps the previous text.
		if (resultCode == LEAVE_MESSAGE && data.getStringExtra("LEAVE_MESSAGE").length() > 0) {
			leave_message_txt.setText(data.getStringExtra("LEAVE_MESSAGE"));
		}
	}

	@Override
	public void commitOrderResult(String code, GetVerifyCodeResult info) {
		// The loading dialog is hidden on every reply, and an empty code counts as failure.
		dialog.cancelMethod();
		if (code.equals("")) {
			Toast.makeText(this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
		} else {
			// 1 closes every collected activity and opens the detail of the existing order; 0
			// resets delete positions and opens PlaceOrderActivity with the reply. Both clear the
			// cart and badge lists, and any other value only finishes.
			if (isMerge == 1) {
				ActivityCollector.finishAll();
				startActivity(OrderDetailActivity.newIntent(this, commitInfo.getOrderId(), "1"));
				App.shopping_cart_list.clear();
				App.food_badge_list.clear();
			} else if (isMerge == 0) {
				OrderListFragment.setDeletePosition();
				LocalMenuActivity.setDeletePosition();
				App.shopping_cart_list.clear();
				App.food_badge_list.clear();
				startActivity(PlaceOrderActivity.newIntent(this, info));
			}
			finish();
		}
	}

	/**
	 * 计算总金额
	 */
	private void calculateAccount() {
		// Adds to totalCount, which starts at 0, so running this twice would double the total. For
		// 2 × 1250 + 1 × 800 it gives 3300, displayed as "合计金额¥33.0".
		if (commitInfo.getDishList() != null
				&& commitInfo.getDishList().size() > 0) {
			for (int i = 0; i < commitInfo.getDishList().size(); i++) {
				totalCount += commitInfo.getDishList().get(i).getNum() * commitInfo.getDishList().get(i).getPrice();
			}
		}
		top_total_pay_txt.setText("合计金额¥" + totalCount / 100);
		LogUtils.i("CommitOrderActivity", totalCount + "");
	}

	@Override
	public void onBackPressed() {
		// Divides every cart price string by 100, so "1250" becomes "12.5"; a non-numeric price
		// makes parseDouble throw.
		finish();
		OrderListFragment.setDeletePosition();
		LocalMenuActivity.setDeletePosition();
		for (int i = 0; i < App.shopping_cart_list.size(); i++) {
			LogUtils.e("TAG", "除100");
			String p = App.shopping_cart_list.get(i).getPrice();
			double pp = Double.parseDouble(p) / 100;
			App.shopping_cart_list.get(i).setPrice(pp + "");
		}

		super.onBackPressed();
	}
	
	private void initListener() {
		// Submits without the loading dialog and only logs failures.
		onMipCommitListener = new OnMipCommitListener() {

			@Override
			public void onMipCommit() {
				try {
					commitOrder();
				} catch (Exception e) {
					LogUtils.i("CommitOrderActivity", e.getMessage());
				}
			}
		};
		
		// Does the same price conversion and delete-position reset as onBackPressed for the title
		// bar's back button.
		listener = new OnBarBackListener() {
			@Override
			public void onBarBack() {
				// 和back点击事件一样。
				finish();
				for (int i = 0; i < App.shopping_cart_list.size(); i++) {
					LogUtils.e("TAG", "除100");
					String p = App.shopping_cart_list.get(i).getPrice();
					double pp = Double.parseDouble(p) / 100;
					//把价格由分变为元
					App.shopping_cart_list.get(i).setPrice(pp + "");
				}
				OrderListFragment orderListFragment = new OrderListFragment();
				orderListFragment.setDeletePosition();
				LocalMenuActivity localMenuActivity = new LocalMenuActivity();
				localMenuActivity.setDeletePosition();
			}
		};
		
		onAddOrMakeDialogListener = new OnAddOrMakeDialogListener() {
			@Override
			public void isAddOrMake(boolean addOrMake) {
				// The choice sets isMerge, which both the request body and commitOrderResult's
				// branch then use.
				if (addOrMake) {
					// true表示加菜，那么isMerge就为0
					isMerge = 0;
				} else {
					isMerge = 1;
				}
				try {
					dialog.showMethod();
					commitOrder();
				} catch (Exception e) {
					LogUtils.i("CommitOrderActivity", e.getMessage());
					dialog.cancelMethod();
					Toast.makeText(CommitOrderActivity.this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so finishAll no longer reaches this instance.
		ActivityCollector.removeActivity(this);
	}
	/**
	 * 计算菜品数量
	 * 
	 * @return 返回菜品的数量
	 */
	private int calculateCount() {
		int count = 0;
		// A null order or an empty dish list gives 0.
		if (commitInfo != null) {
			if (commitInfo.getDishList() != null
					&& commitInfo.getDishList().size() > 0) {
				for (int i = 0; i < commitInfo.getDishList().size(); i++) {
					count += commitInfo.getDishList().get(i).getNum();
				}
			}
		}
		return count;
	}
	
}
