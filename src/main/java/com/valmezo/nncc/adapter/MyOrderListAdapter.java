/*
 * Drives a ListView of the user's orders: current orders come first, then, only if history exists,
 * one header row, then the history orders. getCount and getItem share that layout, so the position
 * equal to orderList.size() is the header row. getView inflates or reuses a row, cancels any
 * countdown left on it, and hands real orders to setView, which fills fields by order status. Taps
 * on the seat, pay and detail areas are passed to the listener with the row position. Unpaid
 * orders with source 2 run a countdown whose finish asks the host to refresh. setData must supply
 * a non-null orderList before rows are drawn, because getView and getItem read its size directly.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.Order;
import com.valmezo.nncc.models.OrderFoodInfo;
import com.valmezo.nncc.utils.MyCountDownTimer;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
	private Context mContext;
	private WeiboImageLoader imageLoader;
	private List<Order> orderList;
	private List<Order> historyList;
	private Resources res;
	/**
	 * Ids of orders that get the red dot in setView; null means no row shows it.
	 */
	private List<String> orderIds;

	public MyOrderListAdapter(Context mContext) {
		this.mContext = mContext;
		res = mContext.getResources();
		imageLoader = WeiboImageLoader.getImageLoader(mContext);
	}

	/**
	 * Keeps both lists by reference and does not call notifyDataSetChanged, so the host triggers
	 * the redraw itself.
	 */
	public void setData(List<Order> orderList, List<Order> historyList) {
		this.orderList = orderList;
		this.historyList = historyList;
	}

	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (orderList != null && orderList.size() > 0) {
			count += orderList.size();
		}
		if (historyList != null && historyList.size() > 0) {
			count += historyList.size() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		// Positions below orderList.size() are current orders, the position equal to it is the
		// header and yields null, and later positions skip the header; with 3 current orders,
		// position 5 yields historyList.get(1).
		return (position >= 0 && position < orderList.size()) ? orderList
				.get(position) : (position > orderList.size()) ? historyList
				.get(position - orderList.size() - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated once and its child views are cached in a ViewHolder kept as the row's
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_order_list, null);

			holder.order_lay = (LinearLayout) convertView.findViewById(R.id.order_lay);
			holder.history_lay = (LinearLayout) convertView.findViewById(R.id.history_lay);
			holder.red_doc = (ImageView) convertView.findViewById(R.id.red_doc);
			holder.merchant_img = (ImageView) convertView
					.findViewById(R.id.merchant_img);
			holder.merchant_name = (TextView) convertView
					.findViewById(R.id.merchant_name);
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.dish_num = (TextView) convertView
					.findViewById(R.id.dish_num);
			holder.price_lay = (LinearLayout) convertView
					.findViewById(R.id.price_lay);
			holder.total_price = (TextView) convertView
					.findViewById(R.id.total_price);
			holder.total_price_ = (TextView) convertView
					.findViewById(R.id.total_price_);
			holder.refund_price = (TextView) convertView
					.findViewById(R.id.refund_price);
			holder.refund_price_ = (TextView) convertView
					.findViewById(R.id.refund_price_);
			holder.pay_price = (TextView) convertView
					.findViewById(R.id.pay_price);
			holder.dot_txt = (TextView) convertView.findViewById(R.id.dot_txt);
			holder.pay_price_ = (TextView) convertView
					.findViewById(R.id.pay_price_);
			holder.dish_info = (TextView) convertView
					.findViewById(R.id.dish_info);
			holder.bottom_linear = (RelativeLayout) convertView
					.findViewById(R.id.bottom_linear);
			holder.order_detail_relative = (RelativeLayout) convertView
					.findViewById(R.id.order_detail_relative);
			holder.scan_qr_seat = (LinearLayout) convertView
					.findViewById(R.id.scan_qr_seat);
			holder.seat_txt = (TextView) convertView
					.findViewById(R.id.seat_txt);
			holder.pay_lay = (LinearLayout) convertView
					.findViewById(R.id.pay_lay);
			holder.bottom_view_line = convertView
					.findViewById(R.id.bottom_view_line);
			holder.down_txt = (TextView) convertView
					.findViewById(R.id.down_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Hides the divider on the last current order and on every row after it; with 3 current
		// orders, positions 2 and up hide it.
		if (position >= orderList.size() - 1) {
			holder.bottom_view_line.setVisibility(View.GONE);
		} else {
			holder.bottom_view_line.setVisibility(View.VISIBLE);
		}

		// The previous order's timer is kept in down_txt's tag. Cancel it before any rebinding,
		// the header row's too, or it keeps writing into the reused TextView.
		MyCountDownTimer mct = (MyCountDownTimer)holder.down_txt.getTag();
		if (null != mct) { 
			mct.cancel();
			holder.down_txt.setTag(null);
		}
		
		// The header row only swaps which layout is visible and skips setView, so the hidden order
		// fields keep whatever the recycled row last held.
		if (position == orderList.size()) {
			holder.history_lay.setVisibility(View.VISIBLE);
			holder.order_lay.setVisibility(View.GONE);
		} else {
			holder.history_lay.setVisibility(View.GONE);
			holder.order_lay.setVisibility(View.VISIBLE);
			Order order = (Order) getItem(position);
			setView(order, holder, position);
		}
		return convertView;
	}

	/**
	 * Binds one order into the holder and sets visibility for every status branch, because
	 * recycled rows carry the previous order's state. A new click listener is attached on each
	 * bind.
	 */
	private void setView(Order order, ViewHolder holder,
			int position) {
		OrderOnClickListener orderOnClickListener = new OrderOnClickListener();
		String orderId = order.getOrderId();
		String merchantLogo = order.getLogo();
		String merchantName = order.getEntName();
		String orderStatus = order.getOrderStatus();
		int dishNum = order.getTotalNum();
		double totalPrice = order.getTotalPrice();
		double prepaid = order.getPrePaid();
		double refund = order.getRefundAmount();
		double discount = order.getDiscount();
		String isOpenPay = order.getIsOpenPay();
		String deskSwitchStatus = order.getDeskSwitchStatus();
		long differTime = order.getDifferTime();
		String signTime = order.getSignTime();
		
		// Every bind of a row whose id is in orderIds sends the show_doc broadcast again, so
		// scrolling that row back into view repeats it.
		if(orderIds!=null && orderIds.contains(orderId)){
			holder.red_doc.setVisibility(View.VISIBLE);
			Intent intent = new Intent();
			intent.setAction("com.valmezo.nncc.show_doc");
			intent.putExtra("IS_SHOW", "true");
			mContext.sendBroadcast(intent);
		}else{
			holder.red_doc.setVisibility(View.GONE);
		}
		
		// Backslashes in the logo path become slashes before it is appended to the image base
		// address; an empty logo loads the base address alone.
		if (!TextUtils.isEmpty(merchantLogo)) {
			imageLoader.displayImage("http://m.imagehost.example/"
					+ merchantLogo.replace("\\","/"), holder.merchant_img);
			LogUtils.i("TAG", ("http://m.imagehost.example/"
					+ merchantLogo.replace("\\","/")));
		} else {
			imageLoader.displayImage("http://m.imagehost.example",
					holder.merchant_img);
		}

		if (!TextUtils.isEmpty(merchantName)) {
			holder.merchant_name.setText(merchantName);
		} else {
			holder.merchant_name.setText("");
		}
		holder.dish_num.setText(dishNum+"道菜");

		// Amounts are stored in cents: dividing by 100 and splitting String.valueOf at the dot
		// gives the integer and fraction parts, and one fractional digit is padded, so 1250
		// becomes "¥ 12" and ".50".
		String total = String.valueOf(totalPrice / 100);
		String[] price = total.split("\\.");
		holder.total_price.setText("¥ "+price[0]);
		if (price[1].length() == 1) {
			holder.total_price_.setText("." + price[1] + "0");
		} else {
			holder.total_price_.setText("." + price[1]);
		}

		// When isOpenPay is "0", the paid and refund amounts stay hidden. Otherwise the paid
		// amount is always shown, and the refund part only when refund is above 0; its texts are
		// cleared when not, so a recycled row shows no old refund.
		if (isOpenPay.equals("0")) {
			holder.price_lay.setVisibility(View.GONE);
		} else {
			holder.price_lay.setVisibility(View.VISIBLE);
			String pay = String.valueOf(prepaid / 100);
			String[] pays = pay.split("\\.");
			holder.pay_price.setText("(已付¥" + pays[0]);
			if (pays[1].length() == 1) {
				holder.pay_price_.setText("." + pays[1] + "0");
			} else {
				holder.pay_price_.setText("." + pays[1]);
			}

			if (refund > 0) {
				holder.dot_txt.setVisibility(View.VISIBLE);
				String ref = String.valueOf(refund / 100);
				String[] refs = ref.split("\\.");
				holder.refund_price.setText("退款¥" + refs[0]);
				if (refs[1].length() == 1) {
					holder.refund_price_.setText("." + refs[1] + "0");
				} else {
					holder.refund_price_.setText("." + refs[1]);
				}
			} else {
				holder.dot_txt.setVisibility(View.GONE);
				holder.refund_price.setText("");
				holder.refund_price_.setText("");
			}
		}

		String dish = addAllFoodDetail(order);

		holder.dish_info.setText(dish);

		String orderS = "";
		
		int orderSource = order.getOrderSource();

		// Only status "00" with source 2 gets a countdown; getView has already cancelled any timer
		// left on this TextView.
		if (orderStatus.equals("00") && orderSource == 2) {
			showDownTimer(signTime, differTime, holder.down_txt);
		}else {
			holder.down_txt.setText("");
		}
		
		// "00" rows show the pay button for source 2 and the seat button otherwise, whose label
		// depends on deskSwitchStatus. "01" and "05" show the bottom bar only when isOpenPay is
		// not "0". "06" and "10" are grey with no bar. Any other code leaves the status text
		// empty.
		if (orderStatus.equals("00")) {
			holder.order_status.setTextColor(res.getColor(R.color.status_red));
			holder.bottom_linear.setVisibility(View.VISIBLE);
			if (orderSource==2) {
				orderS = "未下单";
				holder.scan_qr_seat.setVisibility(View.GONE);
				holder.pay_lay.setVisibility(View.VISIBLE);
			} else {
				orderS = "未入座";
				holder.scan_qr_seat.setVisibility(View.VISIBLE);
				holder.pay_lay.setVisibility(View.GONE);
				if (deskSwitchStatus.equals("0")) {
					holder.seat_txt.setText("我已入座");
				} else {
					holder.seat_txt.setText("扫码入座");
				}
			}
		} else if (orderStatus.equals("01")) {
			orderS = "未就餐";
			holder.order_status.setTextColor(res.getColor(R.color.status_red));
			holder.scan_qr_seat.setVisibility(View.GONE);
			if (isOpenPay.equals("0")) {
				holder.bottom_linear.setVisibility(View.GONE);
			} else {
				holder.bottom_linear.setVisibility(View.VISIBLE);
			}
			// An order that is already prepaid or discounted hides both the pay button and the
			// whole bottom bar, overriding the isOpenPay choice just above.
			if (prepaid > 0 || discount > 0) {
				holder.pay_lay.setVisibility(View.GONE);
				holder.bottom_linear.setVisibility(View.GONE);
			} else {
				holder.pay_lay.setVisibility(View.VISIBLE);
			}
		} else if (orderStatus.equals("05")) {
			orderS = "就餐中";
			holder.order_status.setTextColor(res.getColor(R.color.status_red));
			holder.scan_qr_seat.setVisibility(View.GONE);
			if (isOpenPay.equals("0")) {
				holder.bottom_linear.setVisibility(View.GONE);
			} else {
				holder.bottom_linear.setVisibility(View.VISIBLE);
			}

			if (prepaid > 0 || discount > 0) {
				holder.pay_lay.setVisibility(View.GONE);
				holder.bottom_linear.setVisibility(View.GONE);
			} else {
				holder.pay_lay.setVisibility(View.VISIBLE);
			}
		} else if (orderStatus.equals("06")) {
			orderS = "已完成";
			holder.order_status.setTextColor(res
					.getColor(R.color.city_selector_text_color_gray));
			holder.bottom_linear.setVisibility(View.GONE);
		} else if (orderStatus.equals("10")) {
			orderS = "已取消";
			holder.order_status.setTextColor(res
					.getColor(R.color.city_selector_text_color_gray));
			holder.bottom_linear.setVisibility(View.GONE);
		}

		holder.order_status.setText(orderS);
		
		// OrderOnClickListener reads these tags to report which adapter position was tapped.
		holder.scan_qr_seat.setTag(position);
		holder.pay_lay.setTag(position);
		holder.order_detail_relative.setTag(position);
		
		holder.scan_qr_seat.setOnClickListener(orderOnClickListener);
		holder.pay_lay.setOnClickListener(orderOnClickListener);
		holder.order_detail_relative.setOnClickListener(orderOnClickListener);
		
	}

	/**
	 * Copies the main dish list, then merges the sub-dish list by name: a match adds to the
	 * quantity, and a name not found by the last entry is appended. Dishes [Ax1, Bx2] with
	 * sub-dishes [Ax1, Cx1] give "Ax2、Bx2、Cx1". With an empty main list the inner loop never runs,
	 * so sub-dishes are not added.
	 */
	private String addAllFoodDetail(Order order) {
		StringBuilder builder = new StringBuilder();
		List<OrderFoodInfo> foodList = new ArrayList<OrderFoodInfo>();

		if (order.getDishList() != null && order.getDishList().size() > 0) {
			for (OrderFoodInfo info : order.getDishList()) {
				OrderFoodInfo food = new OrderFoodInfo();
				food.setDishName(info.getDishName());
				food.setNum(info.getNum());
				food.setDishPrice(info.getDishPrice());
				food.setDishId(info.getDishId());
				foodList.add(food);
			}
		}

		if (order.getSonDishList() != null && order.getSonDishList().size() > 0) {
			for (OrderFoodInfo orderFoodInfo : order.getSonDishList()) {
				for (int i = 0; i < foodList.size(); i++) {
					OrderFoodInfo foods = foodList.get(i);
					if (orderFoodInfo.getDishName().equals(foods.getDishName())) {
						foods.setNum(foods.getNum() + orderFoodInfo.getNum());
						break;
					} else if (i == foodList.size() - 1) {
						OrderFoodInfo food = new OrderFoodInfo();
						food.setDishName(orderFoodInfo.getDishName());
						food.setNum(orderFoodInfo.getNum());
						food.setDishPrice(orderFoodInfo.getDishPrice());
						food.setDishId(orderFoodInfo.getDishId());
						foodList.add(food);
						break;
					}
				}
			}
		}

		if (foodList != null && foodList.size() > 0) {
			for (OrderFoodInfo info : foodList) {
				if (!TextUtils.isEmpty(info.getDishName())) {
					builder.append("、" + info.getDishName() + "x"
							+ info.getNum());
				}
			}
		}

		String s = "";
		// Each entry starts with the separator, so substring(1) drops the leading one; an empty
		// builder returns "".
		if (builder.length() > 2) {
			s = builder.substring(1, builder.length());
			LogUtils.i("TAG", s);
		}
		return s;
	}

	/**
	 * Views of one row; the tag of down_txt also holds the row's running MyCountDownTimer, if any.
	 */
	class ViewHolder {
		private LinearLayout order_lay;
		private LinearLayout history_lay;
		private ImageView red_doc;
		private ImageView merchant_img;
		private TextView merchant_name;
		private TextView order_status;
		private TextView dish_num;
		private LinearLayout price_lay;
		private TextView total_price;
		private TextView total_price_;
		private TextView refund_price;
		private TextView refund_price_;
		private TextView pay_price;
		private TextView pay_price_;
		private TextView dot_txt;
		private TextView dish_info;
		private RelativeLayout bottom_linear;
		private RelativeLayout order_detail_relative;
		private LinearLayout scan_qr_seat;
		private TextView seat_txt;
		private LinearLayout pay_lay;
		private View bottom_view_line;
		private TextView down_txt;
	}
	
	/**
	 * Time left is differTime minus the time elapsed since createTime, both read through
	 * DateUtil.getMillis; for example, differTime 900000 with createTime 100000 before now leaves
	 * 800000. A negative differTime clears the text and starts no timer.
	 */
	private void showDownTimer(String createTime,long differTime,final TextView textView){
		LogUtils.e("MyOrderListAdapter", "<createTime>"+createTime+"<currentTime>"+DateUtil.getCurrentTime());
		long time = DateUtil.getMillis(createTime);
		long curr = DateUtil.getMillis(DateUtil.getCurrentTime());
		if(differTime<0){
			textView.setText("");
			return;
		}
		//剩余时间
		long residueTime = differTime-(curr-time);
		
		MyCountDownTimer timer = new MyCountDownTimer(residueTime, 1000, new MyCountDownTimer.OnDownTimeListener() {
			@Override
			public void onTick(String time) {
				if (textView != null) {
					LogUtils.e("MyOrderListAdapter", "< timer >"+time);
					textView.setText("请您在"+time+"内完成支付");
				}
			}
			
			@Override
			public void onFinish() {
				if (textView != null) {
					textView.setText("");
					if (listener!=null) {
						listener.reference();
					}
				}
			}
		});
		// Storing the timer on the TextView lets getView find and cancel it when the row is
		// reused.
		textView.setTag(timer);
		timer.start();
	}
	
	/**
	 * Host callbacks; in this adapter only scanQr, pay, toOrderDetail and reference are ever
	 * invoked.
	 */
	private OnItemClickListenr listener;
	
	public void setOnItemClickListener(OnItemClickListenr listener) {
		this.listener  = listener;
	}
	
	public interface OnItemClickListenr{
		void toMapAddress(int id);
		void toPhone(int id);
		void toOrderDetail(int id);
		void scanQr(int id);
		void pay(int id);
		void againOrder(int id);
		void addOrder(int id);
		void reference();//订单已过期，刷新数据
	}
	
	/**
	 * Dispatches on the clicked view's id and passes the position tag set in setView; taps are
	 * ignored while no listener is set.
	 */
	public class OrderOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.scan_qr_seat:
				if (listener!=null) {
					listener.scanQr((Integer) v.getTag());
				}
				break;
			case R.id.pay_lay:
				if (listener!=null) {
					listener.pay((Integer) v.getTag());
				}
				break;
			case R.id.order_detail_relative:
				if (listener!=null) {
					listener.toOrderDetail((Integer) v.getTag());
				}
				break;

			default:
				break;
			}
		}
		
	}
}
