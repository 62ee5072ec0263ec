/*
 * Shows an array of history words as plain text rows, one searchhistory_item per entry; a null
 * array gives an empty list.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class HistoryWordAdapter extends BaseAdapter {

	protected static final String TAG = "HistoryWordAdapter";
	
	private Context context;
	private String[] itemArr;
	
	public HistoryWordAdapter(Context context,String[] itemArr) {
		this.context=context;
		this.itemArr=itemArr;
	}
	
	@Override
	public int getCount() {
		return itemArr!=null ?itemArr.length:0;
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so callers must read words
		// from the array they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ItemView itemView = null;
		// A passed-in view is reused only when position is at or past the array length. Every
		// in-range position inflates a fresh row, tags it and sets its word.
		if (view != null && position>=itemArr.length) {
			itemView = (ItemView) view.getTag();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.searchhistory_item,null);
			itemView = new ItemView();
			itemView.word_tv=(TextView) view.findViewById(R.id.history_word);
			view.setTag(itemView);
			itemView.word_tv.setText(itemArr[position]);
		}
		return view;
	}

	private static class ItemView {
		public TextView word_tv;
	}
}
