/*
 * Confirms the shopping cart before it is submitted as an order. newIntent stores the order
 * result, desk label, desk id and order type in static fields, and only the result also goes into
 * the intent. onCreate binds the views, shows the dish count and total from the shared
 * App.shopping_cart_list and sets up the listeners. Submitting builds a JSON payload from the cart
 * and posts it through OrderHttpReqest; the reply arrives in commitOrderResult, which clears the
 * cart and opens either order detail or pre-pay. Leaving without submitting divides each cart
 * price by 100 and resets the delete positions.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.order.LeaveMessageActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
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
import com.valmezo.nncc.models.CommitOrderOrderInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.GetVerifyCodeResult;
import com.valmezo.nncc.utils.DialogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCommitOrderActivity extends BaseActionBarActivity implements
		View.OnClickListener, OnCommitOrderListener {

	/**
	 * Intent extra key under which newIntent stores the CommitOrderResult.
	 */
	public static final String COMMIT_ORDER = "COMMIT_ORDER";

	private TextView input_table_num_edt;
	private TextView total_dish_num_txt;
	private TextView top_total_pay_txt;
	private TextView coupons_tip;
	private TextView leave_message_txt;
	private TextView look_order_txt;

	/**
	 * Static fields set by newIntent and read by this screen, so newIntent must run before each
	 * launch.
	 */
	private static CommitOrderResult commitInfo;
	private static String desk;
	private static String mDeskId;
	private static String mOrderType;
	private Button commit_order_btn;

	private int totalCouponsNum = 0;
	/**
	 * Accumulated by calculateAccount in the cart's price units (hundredths), and never reset
	 * within an instance.
	 */
	private double totalCount = 0;
	private double couponsAccount = 0;

	private DialogUtils dialog;
	private View view;

	private AddOrMakeDialog addOrMakeDialog;

	public static final int MOTIFY_CUSTOM_MESSAGE = 1;
	/**
	 * Request code for the leave-message screen, checked in onActivityResult.
	 */
	public static final int LEAVE_MESSAGE = 4;

	private LoginInfoUtil utils;

	private View coupons_tip_view;

	private OnAddOrMakeDialogListener onAddOrMakeDialogListener;

	private LinearLayout order_tip_linear;

	//是否合并，0:新订单，1：追单,2：弹出对话框由用户选择
	private int isMerge;
	/**
	 * True only when isMerge is 2; the commit button then shows the new-or-add dialog instead of
	 * submitting directly.
	 */
	private boolean isShowDialog;

	public static Intent newIntent(CommitOrderResult info, String deskNum,String deskId,String ordrType) {
		commitInfo = info;
		desk = deskNum;
		mDeskId = deskId;
		mOrderType = ordrType;
		Intent intent = new Intent(App.getInstance(),
				ShopCommitOrderActivity.class);
		intent.putExtra(COMMIT_ORDER, info);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LogUtils.i("TAG", "popup" + mDeskId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_commit_order);
		setTitleName(getString(R.string.commit_order));
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		// Back-bar handler that closes the screen and divides each cart price by 100, e.g. "1500"
		// becomes "15.0"; a price that is not numeric throws NumberFormatException.
		listener = new OnBarBackListener() {
			@Override
			public void onBarBack() {
				finish();
				for (int i = 0; i < App.shopping_cart_list.size(); i++) {
					LogUtils.e("TAG","除100");
					String p = App.shopping_cart_list.get(i).getPrice();

					double pp = Double.parseDouble(p) / 100;

					App.shopping_cart_list.get(i).setPrice(pp+"");

				}
			}
		};

		onAddOrMakeDialogListener = new OnAddOrMakeDialogListener() {

			@Override
			public void isAddOrMake(boolean addOrMake) {
				// true selects a new order (0) and false an add-on to the existing order (1),
				// before submitting.
				if (addOrMake) {
					isMerge = 0;
				} else {
					isMerge = 1;
				}
				try {
					dialog.showMethod();
					dialog.setCancelable(true);
					commitOrder();
				} catch (Exception e) {
					e.getMessage();
					e.printStackTrace();
					dialog.cancelMethod();
					Toast.makeText(ShopCommitOrderActivity.this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private void initData() {

		if (TextUtils.isEmpty(desk)) {
			input_table_num_edt.setVisibility(View.GONE);
		} else {
			// desk must hold at least two space-separated parts, and the second is shown; e.g. "A
			// 12" displays "12".
			String str[] = desk.split(" ");
			input_table_num_edt.setText("您所在的桌位：" + str[1]);
			input_table_num_edt.setEnabled(false);
		}

		// The count is the sum of quantities; see calculateCount.
		total_dish_num_txt.setText(calculateCount() + "道菜");
		if (TextUtils.isEmpty(null)) { // 新版预订单信息无privilegeContent
			coupons_tip.setVisibility(View.GONE);
			coupons_tip_view.setVisibility(View.GONE);
		} else {
			coupons_tip_view.setVisibility(View.VISIBLE);
			coupons_tip.setVisibility(View.VISIBLE);
			coupons_tip.setText(null);
		}
		// Adds to totalCount, which is not reset, so this runs once per instance.
		calculateAccount();
	}

	private void initView() {
		input_table_num_edt = (TextView) findViewById(R.id.input_table_num_edt);
		total_dish_num_txt = (TextView) findViewById(R.id.total_dish_num_txt);
		top_total_pay_txt = (TextView) findViewById(R.id.top_total_pay_txt);
		coupons_tip = (TextView) findViewById(R.id.coupons_tip);
		leave_message_txt = (TextView) findViewById(R.id.leave_message_txt);

		order_tip_linear = (LinearLayout) findViewById(R.id.order_tip_linear);

		look_order_txt = (TextView) findViewById(R.id.look_order_txt);
		look_order_txt.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		look_order_txt.setOnClickListener(this);
		commit_order_btn = (Button) findViewById(R.id.commit_order_btn);
		coupons_tip_view = findViewById(R.id.coupons_tip_view);

		commit_order_btn.setOnClickListener(this);
		leave_message_txt.setOnClickListener(this);

		order_tip_linear.setVisibility(View.GONE);

		dialog = new DialogUtils(this, R.style.LoadStyle);
		view = LayoutInflater.from(this).inflate(R.layout.dialog_load_view,
				null);

		addOrMakeDialog = new AddOrMakeDialog(this, onAddOrMakeDialogListener);

		isMerge = 0; // 新版预订单信息无isMerge，按新订单
		// Because isMerge was set to 0 just above, the first branch runs: the tip stays hidden and
		// no choice dialog is shown.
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
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	public void commitOrderResult(String code, GetVerifyCodeResult info) {
		// The loading dialog is dismissed first, whatever the outcome.
		dialog.cancelMethod();
		// code为空表示订单提交失败
		if ("".equals(code)) {
			Toast.makeText(this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
		} else {
			// isMerge==1：追单，跳转订单详情
			// isMerge==0：新订单，跳转预支付
			if (isMerge == 1) {
				ActivityCollector.finishAll();
				startActivity(OrderDetailActivity.newIntent(
						commitInfo.getOrderId()));
				App.shopping_cart_list.clear();
				App.food_badge_list.clear();
			} else if (isMerge == 0) {
				// New order: reset the delete positions and empty the cart and badges, then move
				// to pre-payment with the server's result and the desk label.
				OrderListFragment.setDeletePosition();
				LocalMenuActivity.setDeletePosition();
				App.shopping_cart_list.clear();
				App.food_badge_list.clear();
				startActivity(PrePayActivity.newIntent(this, info, desk));
			}

			// Runs after either successful branch, so this screen never stays open after a
			// successful submit.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			finish();
			for (int i = 0; i < App.shopping_cart_list.size(); i++) {
				String p = App.shopping_cart_list.get(i).getPrice();
				double pp = Double.parseDouble(p) / 100;
				App.shopping_cart_list.get(i).setPrice(pp + "");
			}
			new OrderListFragment().setDeletePosition();
			new LocalMenuActivity().setDeletePosition();
			break;
		case R.id.leave_message_txt:
			// The current remark is passed as the starting text, and the edited text returns
			// through onActivityResult.
			startActivityForResult(
					LeaveMessageActivity.newIntent(leave_message_txt.getText()
							.toString().trim(), null, App.MERCHANTID), LEAVE_MESSAGE);
			break;
		case R.id.look_order_txt:
			// Uses the static result from newIntent; an empty order id does nothing.
			if (!TextUtils.isEmpty(commitInfo.getOrderId())) {
				startActivity(OrderDetailActivity.newIntent(
						commitInfo.getOrderId()));
			}
			break;
		case R.id.commit_order_btn:
			if (isShowDialog) {
				addOrMakeDialog.show();
			} else {
				// Any exception from building the payload or sending the request is caught; the
				// loading dialog is dismissed and a toast asks the user to submit again.
				try {
					dialog.showMethod();
					dialog.setCancelable(true);
					commitOrder();
				} catch (Exception e) {
					e.getMessage();
					e.printStackTrace();
					dialog.cancelMethod();
					Toast.makeText(ShopCommitOrderActivity.this, "提交订单失败，请再次提交", Toast.LENGTH_SHORT).show();
				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Builds {dishList:[{dishId,num}...], entId, totalPrice, deskNo, orderType, remark,
	 * orderSource:0, isScanQr:1, isMerge}, sends it as the GBK-encoded form field orderData with
	 * the session id appended to the URL as ;jsessionid, and passes this activity as the callback
	 * that receives commitOrderResult.
	 */
	private void commitOrder() throws Exception {
		JSONObject jsonObject = new JSONObject();
		JSONArray orderJsonArray = new JSONArray();
		JSONObject orderJsonobject = new JSONObject();

		for (int j = 0; j < App.shopping_cart_list.size(); j++) {

			// A new object for each dish keeps the array entries independent of one another.
			orderJsonobject = new JSONObject();
			orderJsonobject.put("dishId", App.shopping_cart_list.get(j)
					.getDishId());
			orderJsonobject.put("num", App.shopping_cart_list.get(j).getNum());

			orderJsonArray.put(orderJsonobject);

		}
		LogUtils.i("TAG", "popup" + mDeskId);
		jsonObject.put("dishList", orderJsonArray);
		jsonObject.put("entId", App.MERCHANTID);
		// Truncated to int in the cart's hundredth units, e.g. a displayed ¥30.0 is sent as 3000.
		jsonObject.put("totalPrice", (int)totalCount);
		jsonObject.put("deskNo", mDeskId);
		jsonObject.put("orderType", mOrderType);
		jsonObject.put("remark", leave_message_txt.getText().toString().trim());
		jsonObject.put("orderSource", 0);
		jsonObject.put("isScanQr", 1);
		jsonObject.put("isMerge", isMerge);

		utils = new LoginInfoUtil(this);

		RequestParams params = new RequestParams("GBK");

		params.addBodyParameter("orderData", jsonObject.toString());
		String url = "https://m.shop-server.example/order/submitOrder.action;jsessionid="
				+ utils.getSessionId();

		OrderHttpReqest.submitOrder(this, url, params, this);
	}

	/**
	 * Sums quantity times price over the cart and shows the sum divided by 100; e.g. two dishes
	 * priced "1500" give totalCount 3000 and the text "合计金额¥30.0".
	 */
	private void calculateAccount() {
		if (App.shopping_cart_list != null
				&& App.shopping_cart_list.size() > 0) {
			for (int i = 0; i < App.shopping_cart_list.size(); i++) {
				totalCount += App.shopping_cart_list.get(i).getNum()
						* Double.parseDouble(App.shopping_cart_list.get(i).getPrice());
			}
		}
		top_total_pay_txt.setText("合计金额¥" + totalCount / 100);

		LogUtils.i("CommitOrderActivity", totalCount + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == LEAVE_MESSAGE && resultCode == RESULT_OK) {
			// Only a non-empty remark replaces the current text; with RESULT_OK, data is expected
			// to be non-null.
			if (data.getStringExtra(LeaveMessageActivity.RETURN_MESSAGE).length() > 0) {
				leave_message_txt.setText(data.getStringExtra(LeaveMessageActivity.RETURN_MESSAGE));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
		// The same price rescaling as the back-bar handler, so the cart returns to the units that
		// the previous screens use.
		for (int i = 0; i < App.shopping_cart_list.size(); i++) {
			String p = App.shopping_cart_list.get(i).getPrice();
			double pp = Double.parseDouble(p) / 100;
			App.shopping_cart_list.get(i).setPrice(pp+"");
		}
		OrderListFragment.setDeletePosition();
		LocalMenuActivity.setDeletePosition();
		super.onBackPressed();
	}

	/**
	 * Counts portions rather than distinct dishes: 2 of one dish plus 1 of another gives 3, shown
	 * as "3道菜".
	 */
	private int calculateCount() {
		int count = 0;
		if (App.shopping_cart_list != null
				&& App.shopping_cart_list.size() > 0) {
			for (int i = 0; i < App.shopping_cart_list.size(); i++) {
				count += App.shopping_cart_list.get(i).getNum();
			}
		}
		return count;
	}

}
