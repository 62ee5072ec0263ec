/*
 * Binds each OrderFoodInfo to an inflated item_order_dish_detail row, filling in the dish name,
 * the quantity and the unit price. A null list shows no rows.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.OrderFoodInfo;

import java.util.List;

/**
 * 本地菜单的菜品列表：菜名、数量、单价
 */
public class MyOrderDetailDishAdapter2 extends BaseAdapter {
	private Context mContext;
	private List<OrderFoodInfo> list;

	public MyOrderDetailDishAdapter2(Context context, List<OrderFoodInfo> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the list without being added to it. Recycled rows skip inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_dish_detail, parent, false);
		}
		// The quantity gets a multiplication-sign prefix and the price a yuan-sign prefix. Both
		// values are shown as the getters return them, with no formatting here.
		OrderFoodInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getDishName());
		((TextView) convertView.findViewById(R.id.tv_num)).setText("×" + info.getNum());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + info.getDishPrice());
		return convertView;
	}
}
