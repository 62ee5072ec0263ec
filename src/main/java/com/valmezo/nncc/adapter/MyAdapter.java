/*
 * Shows a single-choice list of PreferentialSelectorBean options as text cells with a leading
 * icon. The selection lives in each bean's isSelected flag, not in the adapter. Each bind reads
 * that flag to choose the text colour and the selected or unselected icon. A click rewrites the
 * flags so that only the clicked row is selected, redraws the list, and then reports the position
 * to the listener.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.models.PreferentialSelectorBean;

import java.util.List;

/**
 * 优惠筛选的选项列表：图标 + 名称，选中项用选中图标和红字。点击一项即选中它并回调 onItemChecked。
 */
public class MyAdapter extends BaseAdapter {

	/**
	 * Receives the list position of the row just picked, after the beans and the list have already
	 * been updated.
	 */
	public interface onItemCheckedListener {
		void onItemChecked(int position);
	}

	private Context mContext;
	private List<PreferentialSelectorBean> beans;
	private onItemCheckedListener listener;

	public MyAdapter(Context context, List<PreferentialSelectorBean> beans, onItemCheckedListener listener) {
		this.mContext = context;
		this.beans = beans;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(mContext);
			view.setGravity(Gravity.CENTER_VERTICAL);
			// 12 dp in pixels serves as both the cell padding and the gap between the icon and the
			// text.
			int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			view.setPadding(padding, padding, padding, padding);
			view.setCompoundDrawablePadding(padding);
		}
		PreferentialSelectorBean bean = beans.get(position);
		view.setText(bean.getName());
		view.setTextColor(bean.getIsSelected() ? Color.parseColor("#CF112D") : Color.BLACK);
		// Only the left drawable is set, and the zeros leave the top, right and bottom empty. Both
		// colour and icon are set on every bind, so a recycled cell never keeps another row's
		// look.
		view.setCompoundDrawablesWithIntrinsicBounds(
				bean.getIsSelected() ? bean.getSelectedResId() : bean.getUnselectedResId(), 0, 0, 0);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting each flag to whether its index matches the clicked one keeps exactly one
				// selection. notifyDataSetChanged must follow, so the previously selected row is
				// rebound with its unselected colour and icon.
				for (int i = 0; i < beans.size(); i++) {
					beans.get(i).setIsSelected(i == position);
				}
				notifyDataSetChanged();
				listener.onItemChecked(position);
			}
		});
		return view;
	}
}
