/*
 * Fills a grid with one cell per coupon type showing its trade name, and tapping the name starts
 * ScanMoreActivity with that name, its trade type and an empty privilegeType extra.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ScanMoreActivity;
import com.valmezo.nncc.models.CouponsType;

import java.util.List;

public class TradeGvAdapter extends BaseAdapter {
	
	protected static final String TAG = "TradeGvAdapter";
	private Context context;
	private List<CouponsType> couponsTypeList;
	
	/**
	 * 构造TradeGvAdapter
	 * @param context
	 * @param couponsTypeList 优惠券类型列表
	 */
	public TradeGvAdapter(Context context, List<CouponsType> couponsTypeList){
		this.context = context;
		this.couponsTypeList = couponsTypeList;
	}
	/**
	 * 获取列表长度
	 * @return couponsTypeList.size()
	 */
	@Override
	public int getCount() {
		return couponsTypeList.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		// getView is only asked for positions below getCount, so the second test holds on every
		// call. Each cell is therefore inflated and bound afresh, and the else branch is reached
		// only for a position past the list end.
		if((convertView == null) || (position < couponsTypeList.size())){
			convertView = LayoutInflater.from(context).inflate(R.layout.coupontrade_item, null);
			itemView = new ItemView();
			itemView.trade_name = (TextView)convertView.findViewById(R.id.trade_name);
			itemView.lineView = convertView.findViewById(R.id.line_view);
			
			convertView.setTag(itemView);
			// Final so that the click listener below can capture this cell's coupon type.
			final CouponsType couponsType = couponsTypeList.get(position);
			itemView.trade_name.setText(couponsType.getCouponTradeName());
		
			itemView.trade_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ScanMoreActivity.class);
					intent.putExtra("typeName", couponsType.getCouponTradeName());
					intent.putExtra("privilegeType", "");
					intent.putExtra("couponTradeType", couponsType.getCouponTradeType());
					context.startActivity(intent);
				}
			});
		}else{
			itemView = (ItemView) convertView.getTag();
		}
		return convertView;
	}
	
	/**
	 * This holder is stored as the cell's tag and is only read back in the else branch.
	 */
	private static class ItemView{
		public TextView trade_name;
		public View lineView;
	}
}
