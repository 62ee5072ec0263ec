/*
 * Drives a side list of dish groups where each row shows a group name, an icon for two specific
 * group names, a BadgeView count taken from map by position, and a highlight on the row at
 * mPositon. setData only swaps the list, so a caller must follow it with setPositionClick,
 * initBedge or another notify call before the rows redraw. Those two methods change their state
 * and then notify.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.home.DishListInfo;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeListAdapter extends BaseAdapter {
	/**
	 * mPositon starts at 0, so the first row is highlighted until setPositionClick is called, and
	 * mNum holds the badge count of the row being bound.
	 */
	private int mPositon, mNum;
	//小圆点角标
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    //记录数据
    private List<DishListInfo> mList ;
	private Context mContext;
	public TreeListAdapter(Context c)
	{
		mContext=c;
		mList = new ArrayList<DishListInfo>();
	}	
	public void setPositionClick(int position) 
	{
		Log.e("TAG", "----------setClick----------");
		mPositon = position;
		notifyDataSetChanged(); 
	}
	
	public void setData(List<DishListInfo> list)
	{
		// Keeps the caller's list by reference and triggers no redraw.
		mList = list;
	}
	
	public void initBedge(Map<Integer, Integer> map)
	{
		this.map = map;
		this.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() 
	{
		// A null list from setData counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the group name string, not the DishListInfo.
		return mList.get(position).getDishGroupName();
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView!= null)
		{
			holder = (ViewHolder) convertView.getTag();
		} 
		else
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tree_list, null);
			holder.tree_line  = convertView.findViewById(R.id.tree_line);
			holder.tree_txt  = (TextView) convertView.findViewById(R.id.tree_txt);
			holder.tree_color  = (RelativeLayout) convertView.findViewById(R.id.tree_color);
			holder.tree_img  = (ImageView) convertView.findViewById(R.id.tree_img);
			holder.img_lay  = (LinearLayout) convertView.findViewById(R.id.img_lay);

			//小圆点（角标）
			holder.mBadgeView = new BadgeView(mContext);
			// The badge is attached to tree_color, the same layout whose background changes for
			// the selected row.
			holder.mBadgeView.setTargetView(holder.tree_color);
			holder.mBadgeView.setGravity(Gravity.RIGHT | Gravity.TOP);
			holder.mBadgeView.setBadgeMargin(3);
			holder.mBadgeView.setBackground(10, mContext.getResources().getColor(R.color.more_blue));
			holder.mBadgeView.setTextColor(mContext.getResources().getColor(R.color.white));
			convertView.setTag(holder);
		}
		holder.tree_txt.setText(mList.get(position).getDishGroupName());
		// Exact name matches choose the icon, and every other group hides img_lay, which a
		// recycled row needs because it may have shown an icon before.
		if(mList.get(position).getDishGroupName().equals("店长推荐")){
			holder.tree_img.setBackgroundResource(R.mipmap.shop_suggest);
			holder.img_lay.setVisibility(View.VISIBLE);
		}else{
			if(mList.get(position).getDishGroupName().equals("热销榜")){
				holder.tree_img.setBackgroundResource(R.mipmap.sell_hot);
				holder.img_lay.setVisibility(View.VISIBLE);
			}else{
				holder.img_lay.setVisibility(View.GONE);
			}
		}
		// With a null or empty map the badge is left as it was. Once the map has entries it must
		// hold a key for every position, since a missing key gives null and unboxing that into
		// mNum throws NullPointerException. A count of 0 hides the badge.
		if(map != null && map.size()>0)
		{
			mNum = map.get(position);
			if(mNum == 0)
			{
				holder.mBadgeView.setVisibility(View.GONE);
			}else
			{
				holder.mBadgeView.setVisibility(View.VISIBLE);
				holder.mBadgeView.setText("" + mNum);
			}
		}
		// Both branches set the text colour, the tree_color background and tree_line's visibility,
		// so a recycled row never keeps the selected look.
		if(mPositon == position)
		{
			holder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.normal_red));
			holder.tree_color.setBackgroundResource(R.color.white);
			holder.tree_line.setVisibility(View.GONE);
		}else
		{
			holder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.txt_black));
			holder.tree_color.setBackgroundResource(R.color.more_white);
			holder.tree_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder 
	{
		View tree_line;
		TextView tree_txt;
		RelativeLayout tree_color;
		LinearLayout img_lay;
		ImageView tree_img;
		BadgeView mBadgeView;
	}
}
