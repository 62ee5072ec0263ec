/*
 * Feeds a grid with one centred text cell per TradeInfo, showing its trade name. The adapter keeps
 * the list it is given, and a null list gives an empty grid.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.models.TradeInfo;

import java.util.ArrayList;

/**
 * 行业下拉框的网格：每格一个行业名
 */
public class GridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TradeInfo> items;

	public GridAdapter(Context context, ArrayList<TradeInfo> items) {
		this.mContext = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// A recycled cell is reused as it is, so only a newly created TextView gets its gravity
		// and padding.
		if (view == null) {
			view = new TextView(mContext);
			view.setGravity(Gravity.CENTER);
			// This is 8 dp converted to pixels. On a screen with density 2.0 it gives 16 px on
			// every side.
			int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
		}
		view.setText(items.get(position).getTradeName());
		return view;
	}
}
