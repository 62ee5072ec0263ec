/*
 * Supplies rows for the dialog version of the chosen-dish list for a waiting order, reusing the
 * same row layout. Each row shows the name with its attribute text, an "x" count and an optional
 * type label, but no side-dish or combo line. Each row gets only a bottom padding of 9 dp as
 * spacing. setData swaps the list and redraws, the count is zero with no list, and each getView
 * inflates a fresh row.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.wait.WaitOrderDishInfo;
import com.valmezo.nncc.utils.OrderAboutUtils;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.List;

/**
 * @describle：修改店铺选好的菜肴列表数据适配器
 * @ClassName:WaitOrderSelectDishForDialogAdapter
 */
public class WaitOrderSelectDishForDialogAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<WaitOrderDishInfo> mDishInfoList;

    public WaitOrderSelectDishForDialogAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 刷新数据
     *
     * @param dishInfoList
     */
    public void setData(List<WaitOrderDishInfo> dishInfoList) {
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
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wait_order_select_dish, null);
        LinearLayout item_lay = (LinearLayout) convertView.findViewById(R.id.item_lay);
        TextView dishNameTxt = (TextView) convertView.findViewById(R.id.tv_dish_name);
        TextView dishNumTxt = (TextView) convertView.findViewById(R.id.tv_dish_num);
        TextView dishTypeTxt = (TextView) convertView.findViewById(R.id.tv_dish_type);

        //上下左右
        int leftSpace = ScreenUtils.dip2px(mContext, 0);
        int rightSpace = ScreenUtils.dip2px(mContext, 0);
        int topSpace = ScreenUtils.dip2px(mContext, 0);
        int bottomSpace = ScreenUtils.dip2px(mContext, 9);
        // Replaces whatever padding item_lay had in the layout file.
        item_lay.setPadding(leftSpace, topSpace, rightSpace, bottomSpace);
        WaitOrderDishInfo dishInfo = (WaitOrderDishInfo) getItem(position);
        String dishName = dishInfo.getDishName();
        String dishAttr = dishInfo.getShowCommoAttr();
        OrderAboutUtils.getHtmlString(mContext, dishName, 16, "#1f1f1f");
        OrderAboutUtils.getHtmlString(mContext, dishAttr, 14, "#1f1f1f");
        // Name and attribute text are joined in one TextView, name first. A count of 3 then shows
        // as "x3" below.
        dishNameTxt.setText(dishName + dishAttr);
        int dishNum = dishInfo.getNum();
        dishNumTxt.setText("x" + dishNum);


        String type = dishInfo.getShowDishType();
        // An empty type hides the label. Nothing needs clearing, since every row is newly
        // inflated.
        if (!TextUtils.isEmpty(type)) {
            dishTypeTxt.setVisibility(View.VISIBLE);
            dishTypeTxt.setText(type);
        } else {
            dishTypeTxt.setVisibility(View.GONE);
        }

        return convertView;
    }
}
