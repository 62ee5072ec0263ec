/*
 * Supplies rows for a list widget showing the dishes chosen for a waiting order. Each row shows
 * the name joined with its attribute text, an "x" count, an optional type label and one optional
 * side-dish or combo line. setData swaps in a new list and triggers a redraw, and the count is
 * zero while no list is set. getView builds a fresh row from item_wait_order_select_dish on every
 * call instead of reusing convertView.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.wait.WaitOrderDishInfo;
import com.valmezo.nncc.utils.OrderAboutUtils;

import java.util.List;

/**
 * description:修改店铺选好的菜肴列表数据适配器
 */
public class WaitOrderSelectDishAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<WaitOrderDishInfo> mDishInfoList;
    public WaitOrderSelectDishAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 刷新数据
     * @param dishInfoList
     */
    public void setData(List<WaitOrderDishInfo> dishInfoList) {
        // Stores the caller's list reference. Later changes to that list show up after the next
        // notify.
        mDishInfoList = dishInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDishInfoList == null ? 0 : mDishInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData was given a non-null list covering this position.
        return mDishInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_order_select_dish,null);
        TextView dishNameTxt = (TextView) convertView.findViewById(R.id.tv_dish_name);
        TextView dishNumTxt = (TextView) convertView.findViewById(R.id.tv_dish_num);
        TextView sideDishTxt = (TextView) convertView.findViewById(R.id.tv_side_dish);
        TextView dishTypeTxt = (TextView) convertView.findViewById(R.id.tv_dish_type);
        WaitOrderDishInfo dishInfo = (WaitOrderDishInfo) getItem(position);
        String dishName = dishInfo.getDishName();
        String dishAttr = dishInfo.getShowCommoAttr();
        OrderAboutUtils.getHtmlString(mContext, dishName, 16, "#1f1f1f");
        OrderAboutUtils.getHtmlString(mContext, dishAttr, 14, "#1f1f1f");
        // Name and attribute text are joined in one TextView, name first.
        dishNameTxt.setText(dishName + dishAttr);
        int dishNum = dishInfo.getNum();
        // A count of 2 shows as "x2".
        dishNumTxt.setText("x" + dishNum);

        //添加菜肴分类
        String type = dishInfo.getShowDishType();
        if (!TextUtils.isEmpty(type)) {
            dishTypeTxt.setVisibility(View.VISIBLE);
            dishTypeTxt.setText(type);
        } else {
            dishTypeTxt.setVisibility(View.GONE);
        }
        //显示配菜
        if (dishInfo.hasSideDish()) {
            sideDishTxt.setVisibility(View.VISIBLE);
            sideDishTxt.setText(dishInfo.getShowSideDish());
        } else if (dishInfo.hasComboDish()) {//显示套餐
            sideDishTxt.setVisibility(View.VISIBLE);
            sideDishTxt.setText(dishInfo.getShowComboDish());
        } else {
            sideDishTxt.setText("");
            sideDishTxt.setVisibility(View.GONE);
        }
        return convertView;
    }
}
