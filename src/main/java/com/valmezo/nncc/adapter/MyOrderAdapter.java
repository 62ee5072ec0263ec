/*
 * Binds a list of orders to rows of an Android list, one recycled row view per order. getView
 * looks up or creates a row's cached widgets, hides the divider on the last row, then initView
 * fills merchant name, logo, dish count, price and dish names. initView picks the status layout by
 * whether the order has arrived, and each status code sets which action buttons show and which
 * timestamp appears. Clicks on row areas go through one listener class that reads the row position
 * from the view tag and forwards it to the callback set by setOnItemClickListener.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.Order;
import com.valmezo.nncc.models.OrderFoodInfo;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	/**
	 * The holder and order fields are overwritten on every getView call, so they only describe the
	 * row most recently bound.
	 */
	private Context mContext;
	private List<Order> mList;
	private ViewHolder holder;
	private WeiboImageLoader imageLoader;
	private MyOrderAdapter.OnItemClickListenr listener;
	private Order order;

	/**
	 * Replaces the list reference and asks the list view to redraw; the caller's list is kept and
	 * read directly from then on.
	 */
	public void setData(List<Order> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Starts with an empty list so getCount returns 0 until setData is called.
	 */
	public MyOrderAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<Order>();
		imageLoader = WeiboImageLoader.getImageLoader(mContext);
	}

	@Override
	public int getCount() {
		// A null list, which setData allows, counts as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The order is read before the view is prepared; position must be within the current list
		// or get throws.
		order = (Order) getItem(position);
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and every widget is looked up and stored in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_order, null);
			holder.merchant_name_relative = (RelativeLayout) convertView
					.findViewById(R.id.merchant_name_relative);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.merchant_name_txt = (TextView) convertView
					.findViewById(R.id.merchant_name_txt);
			holder.linear_location = (LinearLayout) convertView
					.findViewById(R.id.linear_location);
			holder.phone_linear = (LinearLayout) convertView
					.findViewById(R.id.phone_linear);
			holder.order_detail_relative = (RelativeLayout) convertView
					.findViewById(R.id.order_detail_relative);
			holder.merchant_img = (ImageView) convertView
					.findViewById(R.id.merchant_img);
			holder.total_order_text = (TextView) convertView
					.findViewById(R.id.total_order_text);
			holder.order_message_txt = (TextView) convertView
					.findViewById(R.id.order_message_txt);
			holder.take_order_txt = (TextView) convertView
					.findViewById(R.id.take_order_txt);
			holder.order_status_txt = (TextView) convertView
					.findViewById(R.id.order_status_txt);
			holder.out_shop_linear = (LinearLayout) convertView
					.findViewById(R.id.out_shop_linear);
			holder.in_shop_linear = (LinearLayout) convertView
					.findViewById(R.id.in_shop_linear);
			holder.again_order_linear = (LinearLayout) convertView
					.findViewById(R.id.again_order_linear);
			holder.bottom_linear = (FrameLayout) convertView
					.findViewById(R.id.bottom_linear);
			holder.local_order_img = (ImageView) convertView
					.findViewById(R.id.local_order_img);
			holder.bottom_view = convertView
					.findViewById(R.id.bottom_view);
			holder.total_price_txt = (TextView) convertView
					.findViewById(R.id.total_price_txt);
			holder.take_order_time_txt = (TextView) convertView
					.findViewById(R.id.take_order_time_txt);
			holder.normal_order_linear = (LinearLayout) convertView
					.findViewById(R.id.normal_order_linear);
			holder.temp_order_linear = (LinearLayout) convertView
					.findViewById(R.id.temp_order_linear);
			holder.temp_total_order_text = (TextView) convertView
					.findViewById(R.id.temp_total_order_text);
			holder.temp_total_price_txt = (TextView) convertView
					.findViewById(R.id.temp_total_price_txt);
			holder.temp_take_order_txt = (TextView) convertView
					.findViewById(R.id.temp_take_order_txt);
			// The holder is kept as the view tag so a recycled row can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the final row hides its bottom divider; recycled rows must set it back to visible
		// explicitly.
		if (position == mList.size() - 1) {
			holder.bottom_view.setVisibility(View.GONE);
		} else {
			holder.bottom_view.setVisibility(View.VISIBLE);
		}
		initView(order, holder, position);
		LogUtils.e("TAG", "填充view=========================");
		return convertView;
	}

	private void initView(Order order, ViewHolder holder, int position) {
		// One new listener is made per bind; it reads the row from each view's tag rather than
		// capturing the position.
		OrderOnClickListener orderOnClickListener = new OrderOnClickListener();
		// Each clickable area carries the row position as an Integer tag, which
		// OrderOnClickListener casts back on click.
		holder.merchant_name_relative.setTag(position);
		holder.linear_location.setTag(position);
		holder.phone_linear.setTag(position);
		holder.order_detail_relative.setTag(position);
		holder.out_shop_linear.setTag(position);
		holder.in_shop_linear.setTag(position);
		holder.again_order_linear.setTag(position);

		holder.merchant_name_relative
				.setOnClickListener(orderOnClickListener);
		holder.linear_location.setOnClickListener(orderOnClickListener);
		holder.phone_linear.setOnClickListener(orderOnClickListener);
		holder.order_detail_relative.setOnClickListener(orderOnClickListener);
		holder.out_shop_linear.setOnClickListener(orderOnClickListener);
		holder.in_shop_linear.setOnClickListener(orderOnClickListener);
		holder.again_order_linear.setOnClickListener(orderOnClickListener);
		holder.merchant_name_txt.setText(mList.get(position).getEntName());

		// A non-empty logo path has backslashes turned into forward slashes before being appended
		// to the host, so "img\a.png" becomes "img/a.png".
		if (!TextUtils.isEmpty(mList.get(position).getLogo())) {
			imageLoader
					.displayImage("http://m.orders.example/"
							+ mList.get(position).getLogo()
									.replaceAll("\\\\", "/"),
							holder.merchant_img);
			LogUtils.i(
					"TAG",
					"http://m.orders.example/"
							+ mList.get(position).getLogo()
									.replaceAll("\\\\", "/"));
		} else {
			// With no logo the loader is given the bare host, which also replaces any image left
			// from a recycled row.
			imageLoader.displayImage("http://m.orders.example", holder.merchant_img);
		}

		holder.total_order_text.setText(order.getTotalNum() + "道菜");
		// The price is rounded to two places first; see conversionDouble.
		holder.total_price_txt.setText("¥"
				+ conversionDouble(order.getTotalPrice()));
		addAllFoodDetail(order);
		holder.order_message_txt.setText(addAllFoodDetail(order));
		// 隐藏暂存订单
		holder.temp_order_linear.setVisibility(View.GONE);
		holder.normal_order_linear.setVisibility(View.VISIBLE);
		// isArrived selects the status layout: 1 uses innerOrder, 0 uses outOrder, and any other
		// value leaves the status widgets as last set on this row view.
		if (order.getIsArrived() == 1) {
			innerOrder(order, holder, position);
		}
		if (order.getIsArrived() == 0) {
			outOrder(order, holder, position);
		}
	}

	/**
	 * 未到店订单的订单状态（00待就餐，05就餐中，06交易完成，10交易关闭）
	 * 
	 * @param order
	 * @param holder
	 * @param position
	 */
	private void outOrder(Order order, ViewHolder holder, int position) {
		holder.local_order_img.setVisibility(View.GONE);
		if (order.getOrderStatus().equals("00")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("待就餐");
			holder.bottom_linear.setVisibility(View.VISIBLE);
			holder.in_shop_linear.setVisibility(View.VISIBLE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			// For a waiting order the shown time is the creation time, while "05" shows the meal
			// time and "06" and "10" show the end time.
			holder.take_order_time_txt.setText(order.getCreateTime() + "下单");

		}

		if (order.getOrderStatus().equals("05")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("就餐中");
			holder.in_shop_linear.setVisibility(View.VISIBLE);
			holder.bottom_linear.setVisibility(View.VISIBLE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getMealTime() + "下单");
		}
		if (order.getOrderStatus().equals("06")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("交易完成");
			holder.in_shop_linear.setVisibility(View.GONE);
			holder.bottom_linear.setVisibility(View.GONE);
			holder.out_shop_linear.setVisibility(View.GONE);
			// Only a completed order shows the order-again button; the bottom action bar is
			// hidden.
			holder.again_order_linear.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getOverTime() + "完成");

		}
		if (order.getOrderStatus().equals("10")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("交易关闭");
			holder.in_shop_linear.setVisibility(View.GONE);
			holder.bottom_linear.setVisibility(View.GONE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getOverTime() + "关闭");

		}
	}

	/**
	 * 到店订单的订单状态（00待就餐，05就餐中，06交易完成，10交易关闭）
	 * 
	 * @param order
	 * @param holder
	 * @param position
	 */
	private void innerOrder(Order order, ViewHolder holder, int position) {
		holder.local_order_img.setVisibility(View.GONE);
		if (order.getOrderStatus().equals("00")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("待就餐");
			holder.in_shop_linear.setVisibility(View.VISIBLE);
			holder.bottom_linear.setVisibility(View.VISIBLE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getCreateTime() + "下单");

		}
		if (order.getOrderStatus().equals("05")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("就餐中");
			holder.in_shop_linear.setVisibility(View.VISIBLE);
			holder.bottom_linear.setVisibility(View.VISIBLE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getMealTime() + "下单");

		}
		if (order.getOrderStatus().equals("06")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("交易完成");
			holder.in_shop_linear.setVisibility(View.GONE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.bottom_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getOverTime() + "完成");

		}
		if (order.getOrderStatus().equals("10")) {
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setVisibility(View.VISIBLE);
			holder.order_status_txt.setText("交易关闭");
			holder.bottom_linear.setVisibility(View.GONE);
			holder.in_shop_linear.setVisibility(View.GONE);
			holder.out_shop_linear.setVisibility(View.GONE);
			holder.again_order_linear.setVisibility(View.GONE);
			holder.take_order_time_txt.setVisibility(View.VISIBLE);
			holder.take_order_time_txt.setText(order.getOverTime() + "关闭");

		}
	}

	/**
	 * 暂存订单
	 * @param order
	 * @param holder
	 * @param position
	 */
	private void localOrder(Order order, ViewHolder holder, int position) {
		holder.temp_order_linear.setVisibility(View.VISIBLE);
		holder.normal_order_linear.setVisibility(View.GONE);
		holder.bottom_linear.setVisibility(View.VISIBLE);
		holder.local_order_img.setVisibility(View.GONE);
		holder.out_shop_linear.setVisibility(View.VISIBLE);
		holder.in_shop_linear.setVisibility(View.GONE);
		holder.again_order_linear.setVisibility(View.GONE);
		// 显示订单状态“未下单”
		holder.order_status_txt.setVisibility(View.VISIBLE);
		holder.order_status_txt.setText("未下单");
		holder.take_order_time_txt.setVisibility(View.GONE);
		// 菜数量
		holder.temp_total_order_text.setText(order.getTotalNum() + "道菜");
		// 菜的价格
		holder.temp_total_price_txt.setText("¥" + order.getTotalPrice());
		// 显示菜的详情
		holder.temp_take_order_txt.setText(addAllFoodDetail(order));
	}

	/**
	 * Passing null turns clicks into no-ops, since each click branch checks the listener first.
	 */
	public void setOnItemClickListener(MyOrderAdapter.OnItemClickListenr l) {
		listener = l;
	}

	/**
	 * Each callback receives the adapter position of the clicked row, which the caller can pass to
	 * getItem.
	 */
	public interface OnItemClickListenr {
		void toPhone(int position);

		void toMapAddress(int position);

		void toOrderDetail(int position);

		void scanQr(int position);

		void addOrder(int position);

		void pay(int position);

		void againOrder(int position);
	}

	/**
	 * Holds the widgets of one inflated row so that rebinding only sets values; it lives in the
	 * row view's tag.
	 */
	class ViewHolder {
		private ImageView image, local_order_img;
		private RelativeLayout merchant_name_relative, order_detail_relative;
		private TextView merchant_name_txt, total_order_text, order_status_txt,
				take_order_txt, total_price_txt, take_order_time_txt;
		private ImageView merchant_img;
		private LinearLayout linear_location, phone_linear,
				again_order_linear, out_shop_linear, in_shop_linear;
		private TextView order_message_txt;
		private TextView temp_total_order_text,
				temp_total_price_txt, temp_take_order_txt;
		private FrameLayout bottom_linear;
		private View bottom_view;
		private LinearLayout normal_order_linear,temp_order_linear;

	}

	/**
	 * Routes a click by the clicked view's id; every id handled here has had its Integer position
	 * tag set in initView before the listener is attached.
	 */
	public class OrderOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids not matched below fall through to the default case and are ignored.
			switch (v.getId()) {
			case R.id.merchant_name_relative:
				if (listener != null) {
					listener.toPhone((Integer) v.getTag());
				}
				break;

			case R.id.linear_location:
				if (listener != null) {
					listener.toMapAddress((Integer) v.getTag());
				}
				break;
			case R.id.phone_linear:
				if (listener != null) {
					listener.toPhone((Integer) v.getTag());
				}
				break;
			case R.id.order_detail_relative:
				if (listener != null) {
					listener.toOrderDetail((Integer) v.getTag());
				}
				break;
			case R.id.out_shop_linear:
				// The out-of-shop button reports scanQr, while the in-shop button reports
				// addOrder.
				if (listener != null) {
					listener.scanQr((Integer) v.getTag());
				}
				break;
			case R.id.in_shop_linear:
				if (listener != null) {
					listener.addOrder((Integer) v.getTag());
				}
				break;

			case R.id.again_order_linear:
				if (listener != null) {
					listener.againOrder((Integer) v.getTag());
				}
				break;
			default:
				break;
			}
		}
	}

	// 拼接所有菜名，以“、”分隔
	private String addAllFoodDetail(Order order) {
		StringBuilder id_builder;
		String food_detail = "";
		id_builder = new StringBuilder();
		if ((order.getDishList() != null && order.getDishList().size() > 0)) {
			for (OrderFoodInfo info : order.getDishList()) {
				id_builder.append("、" + info.getDishName());
			}
		}
		// When sub-dishes exist the builder is never empty, so cutting its first character always
		// removes a separator.
		if ((order.getSonDishList() != null && order.getSonDishList().size() > 0)) {
			for (OrderFoodInfo info : order.getSonDishList()) {
				id_builder.append("、" + info.getDishName());
			}
			food_detail = (String) id_builder.subSequence(1, id_builder.length());
			LogUtils.i("TAG", food_detail);
		} else {
			// With no sub-dishes, the leading separator is cut whenever a dish name follows it.
			// No dishes at all yields "".
			if (id_builder.length() > 1) {
				food_detail = (String) id_builder.subSequence(1,
						id_builder.length());
				LogUtils.i("TAG", food_detail);
			}
		}
		return food_detail;
	}

	// 价格保留两位小数
	private double conversionDouble(double d) {
		// The BigDecimal is built from the exact binary value of the double, so a value written in
		// decimal may sit slightly above or below the halfway point.
		BigDecimal b = new BigDecimal(d);
		return b.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
	}
}
