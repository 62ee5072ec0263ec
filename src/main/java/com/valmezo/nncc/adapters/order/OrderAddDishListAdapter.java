/*
 * Lists the dishes of several add-on sub-orders as one flat ListView and shows an information
 * header on the first dish of each sub-order. setAddDishList flattens the sub-orders into dishList
 * and records in numList the flat index where each one starts. getView uses those indices to
 * decide where headers go and builds every row from the flat list. Special-price dishes get a
 * struck-through original price, and rows with side dishes open a detail screen when tapped.
 * getCount reports 0 until setAddDishList has run.
 */
package com.valmezo.nncc.adapters.order;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.OrderDishDetailActivity;
import com.valmezo.nncc.bean.order.orderDetail.DishList;
import com.valmezo.nncc.bean.order.orderDetail.SubOrderList;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加菜列表适配器
 */
public class OrderAddDishListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DishList> dishList;
    /**
     * Flat start index of each sub-order's dishes; it always begins with 0.
     */
    private List<Integer> numList;
    private List<SubOrderList> addDishList;
    private Context context;

    public OrderAddDishListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dishList = new ArrayList<>();
        numList = new ArrayList<>();
    }

    /**
     * Rebuilds both lists from scratch. After each sub-order except the last, that sub-order's
     * size is added to a running total, which is recorded as the next start index. With sub-orders
     * of 2, 3 and 1 dishes, dishList gets 6 entries and numList becomes [0, 2, 5]. An empty
     * sub-order repeats an index: sizes 2, 0, 3 give [0, 2, 2]. The reference to addDishList is
     * kept for getCount.
     */
    public void setAddDishList(List<SubOrderList> addDishList) {
        this.addDishList = addDishList;
        dishList.clear();
        numList.clear();
        int num = 0;
        numList.add(num);
        for (int i = 0; i < addDishList.size(); i++) {
            dishList.addAll(addDishList.get(i).getDishList());
            if (i < addDishList.size() - 1){
                num += addDishList.get(i).getDishList().size();
                numList.add(num);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes the total from the stored sub-orders on each call. This equals the size of
     * dishList as built by setAddDishList.
     */
    @Override
    public int getCount() {
        int itemNum = 0;
        if (addDishList == null) {
            itemNum = 0;
        } else {
            for (int i = 0; i < addDishList.size(); i++) {
                itemNum += addDishList.get(i).getDishList().size();
            }
        }
        return itemNum;
    }

    @Override
    public Object getItem(int position) {
        return dishList.get(position);
    }

    /**
     * The position itself serves as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row view and holder are made on every call and convertView is not reused, so each row
     * starts from the layout's defaults.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_add_dish, null);
        ViewHolder holder = new ViewHolder(itemView);

        // The header shows only when this position is the first dish of a sub-order.
        if (numList.contains(position)){
            holder.add_dish_info_layout.setVisibility(View.VISIBLE);
        }else {
            holder.add_dish_info_layout.setVisibility(View.GONE);
        }

        final DishList dishList = (DishList) getItem(position);

        // 特价菜显示原价
        boolean isSpecial = dishList.isSpecial();
        // Only a special dish with a positive discount shows the flag and the original price. That
        // price is the total plus the discount, so a total of 1800 with a discount of 200 formats
        // 2000. The strike-through flag is OR-ed into the paint's existing flags.
        if (isSpecial && dishList.getDiscount() > 0) {
            holder.iv_special_dish_flag.setVisibility(View.VISIBLE);
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("¥" + PriceFormatUtil.formatPrice(dishList.getTotalPrice() + dishList.getDiscount()));
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.iv_special_dish_flag.setVisibility(View.GONE);
            holder.tv_original_price.setVisibility(View.GONE);
        }


        String dishName = dishList.getShowDishName();
        String dishAttr = dishList.getShowCommoAttr();
        // Name and attribute text are joined with no separator.
        holder.tvDishName.setText(dishName + dishAttr);
        String dishSign = dishList.getDishSign();
        holder.dishSignTxt.setText(dishSign);
        String dishNum = "×" + dishList.getNum();
        holder.tvDishNum.setText(dishNum);
        int dishPrice = dishList.getTotalPrice();
        String prices = PriceFormatUtil.formatPrice(dishPrice);
        holder.tvDishPrice.setText("¥" + prices);
        // A dish with side dishes lists them and opens OrderDishDetailActivity for this dish on
        // tap. A combo dish lists its items but gets no click handler. Otherwise the text is
        // cleared and hidden. The side-dish check takes precedence when both apply.
        if (dishList.hasSideDish()) {
            holder.sideDishTxt.setVisibility(View.VISIBLE);
            holder.sideDishTxt.setText(dishList.getShowSideDish());
            holder.dishLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(OrderDishDetailActivity.newIntent(dishList));
                }
            });
        } else if (dishList.hasComboDish()){
            holder.sideDishTxt.setVisibility(View.VISIBLE);
            holder.sideDishTxt.setText(dishList.getShowComboDish());
        } else {
            holder.sideDishTxt.setText("");
            if (holder.sideDishTxt.getVisibility() != View.GONE) {
                holder.sideDishTxt.setVisibility(View.GONE);
            }
        }


        return itemView;
    }

    /**
     * Mixes two kinds of lookup: ButterKnife.bind fills the two annotated fields, and the
     * constructor fills the rest with findViewById.
     */
    class ViewHolder {
        @BindView(R.id.iv_special_dish_flag)
        ImageView iv_special_dish_flag;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        LinearLayout dishLay;
        TextView tvDishName;
        TextView tvDishNum;
        TextView tvDishPrice;
        TextView sideDishTxt;
        TextView dishSignTxt;
        RelativeLayout add_dish_info_layout;

        public ViewHolder(View rootView) {
            this.dishLay = (LinearLayout) rootView.findViewById(R.id.ll_dish);
            this.tvDishName = (TextView) rootView.findViewById(R.id.text_dish_name);
            this.dishSignTxt = (TextView) rootView.findViewById(R.id.tv_dish_sign);
            this.tvDishNum = (TextView) rootView.findViewById(R.id.text_dish_num);
            this.tvDishPrice = (TextView) rootView.findViewById(R.id.text_dish_price);
            this.sideDishTxt = (TextView) rootView.findViewById(R.id.tv_side_dish);
            this.add_dish_info_layout = (RelativeLayout)rootView.findViewById(R.id.add_dish_info_layout);
            ButterKnife.bind(this, rootView);
        }
    }
}
