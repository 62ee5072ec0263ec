/*
 * Lists the dishes taken off an order, one item_add_dish row per ReduceDishList, and inflates a
 * new row on every call. Each row shows name, sign, quantity and formatted total price. Discounted
 * specials also get a flag and a struck-through original price. A last line shows side dishes or
 * combo contents. setReduceList replaces the list and redraws it.
 */
package com.valmezo.nncc.adapters.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.order.orderDetail.ReduceDishList;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

/**
 * 订单详情里退掉的菜，行的样式同 OrderDishListAdapter。列表为 null 时没有行。
 */
public class OrderReduceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ReduceDishList> list;

    public OrderReduceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setReduceList(List<ReduceDishList> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // With a null parent, the root layout params in item_add_dish are not applied.
        convertView = inflater.inflate(R.layout.item_add_dish, null);
        ReduceDishList dish = (ReduceDishList) getItem(position);

        // 特价且有优惠时显示划线原价
        boolean showOriginal = dish.isSpecial() && dish.getDiscount() > 0;
        // The flag and the original price share one visibility rule, so they always appear
        // together.
        convertView.findViewById(R.id.iv_special_dish_flag).setVisibility(showOriginal ? View.VISIBLE : View.GONE);
        TextView originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
        originalPrice.setVisibility(showOriginal ? View.VISIBLE : View.GONE);
        if (showOriginal) {
            // The original price is rebuilt as total plus discount. A total of 1800 with a
            // discount of 200 gives formatPrice(2000).
            originalPrice.setText("\u00a5" + PriceFormatUtil.formatPrice(dish.getTotalPrice() + dish.getDiscount()));
            // OR-ing the strike-through bit into the current paint flags keeps whatever flags were
            // already set.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        ((TextView) convertView.findViewById(R.id.text_dish_name)).setText(dish.getShowDishName());
        ((TextView) convertView.findViewById(R.id.tv_dish_sign)).setText(dish.getDishSign());
        ((TextView) convertView.findViewById(R.id.text_dish_num)).setText("×" + dish.getNum());
        ((TextView) convertView.findViewById(R.id.text_dish_price)).setText("\u00a5" + PriceFormatUtil.formatPrice(dish.getTotalPrice()));

        // 配菜优先于套餐内容
        TextView sideDishTxt = (TextView) convertView.findViewById(R.id.tv_side_dish);
        // The line is visible when there are side dishes, combo contents or both.
        sideDishTxt.setVisibility(dish.hasSideDish() || dish.hasComboDish() ? View.VISIBLE : View.GONE);
        sideDishTxt.setText(dish.hasSideDish() ? dish.getShowSideDish() : dish.getShowComboDish());
        return convertView;
    }
}
