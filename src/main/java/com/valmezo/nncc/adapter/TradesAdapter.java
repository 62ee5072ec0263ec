/*
 * Lists TradeInfo entries as rows, each with its trade name and an icon chosen by keywords found
 * in that name.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.TradeInfo;

import java.util.ArrayList;

public class TradesAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<TradeInfo> groups;
	/**
	 * Icons are indexed 0 to 4 in the order listed, and getView picks an index from keywords in
	 * the trade name.
	 */
	private int[] resources = new int[]{R.drawable.shake_all,R.drawable.shake_food,R.drawable.shake_meirong,R.drawable.shake_entertainment,
			R.drawable.shake_serve};
	public TradesAdapter(Context context,ArrayList<TradeInfo> groups) {
		this.mContext=context;
		this.groups=groups;
		mLayoutInflater=LayoutInflater.from(mContext);
	}
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mLayoutInflater.inflate(R.layout.trade_item_new, null);
			// Tagging before the lookups is fine, because the tag is the same holder object that
			// the fields are then written into.
			convertView.setTag(viewHolder);
			viewHolder.tradeItemTextView = (TextView)convertView.findViewById(R.id.tv_trade_item);
			viewHolder.tradeItemImageView=(ImageView)convertView.findViewById(R.id.iv_trade_item);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		viewHolder.tradeItemTextView.setText(groups.get(position).getTradeName());
		// The checks are separate ifs rather than else-if, so when a name holds several keywords
		// the last match wins: a name with both "美食" and "娱乐" gets resources[3]. When none
		// matches, no image is set and the view keeps the one it already had.
		if(groups.get(position).getTradeName().contains("全部")){
			viewHolder.tradeItemImageView.setImageResource(resources[0]);
		}
		if(groups.get(position).getTradeName().contains("美容")){
			viewHolder.tradeItemImageView.setImageResource(resources[2]);
		}
		if(groups.get(position).getTradeName().contains("美食")){
			viewHolder.tradeItemImageView.setImageResource(resources[1]);
		}
		if(groups.get(position).getTradeName().contains("服务")){
			viewHolder.tradeItemImageView.setImageResource(resources[4]);
		}
		if(groups.get(position).getTradeName().contains("娱乐")){
			viewHolder.tradeItemImageView.setImageResource(resources[3]);
		}
		return convertView;
	}
	/**
	 * Cached row views, kept as the row's tag.
	 */
	static class ViewHolder{
		TextView tradeItemTextView;
		ImageView tradeItemImageView;
	}

}
