/*
 * Shows the dishes of an order as list rows with name and attributes, sign, quantity, total price
 * and any side or combo dishes. The list arrives after construction through setDishList, which
 * refreshes the attached view; until then the adapter reports zero rows. For each position,
 * getView inflates a new row and binds its views through the holder. It then fills them from the
 * matching DishList entry. Only rows with side dishes open the dish detail screen when tapped.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.OrderDishDetailActivity;
import com.valmezo.nncc.bean.order.orderDetail.DishList;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

public class OrderDishListAdapter extends BaseAdapter {

    private Context context;
    private List<DishList> list;
    private LayoutInflater inflater;

    public OrderDishListAdapter( Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy; notifyDataSetChanged makes the attached
     * view ask again for getCount and getView.
     */
    public void setDishList(List< DishList> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not asked for positions before
        // setDishList supplies data.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list; with zero rows reported while the list is null, the view has no
        // position to request.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so a row never keeps
        // visibility or paint flags from an earlier dish.
        convertView=inflater.inflate(R.layout.item_add_dish,null);
        ViewHolder holder = new ViewHolder(convertView);
        final DishList dishList=(DishList)getItem(position);

        boolean isSpecial = dishList.isSpecial();
        // The struck-through original price appears only for special dishes with a positive
        // discount; it is total plus discount, e.g. total 1800 and discount 200 show the formatted
        // 2000.
        if (isSpecial && dishList.getDiscount() > 0) {
            holder.iv_special_dish_flag.setVisibility(View.VISIBLE);
            holder.tv_original_price.setVisibility(View.VISIBLE);
            holder.tv_original_price.setText("\u00a5" + PriceFormatUtil.formatPrice(dishList.getTotalPrice() + dishList.getDiscount()));
            // ORs the strike-through bit into the existing paint flags so the other text flags
            // stay set.
            holder.tv_original_price.getPaint().setFlags(holder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            holder.iv_special_dish_flag.setVisibility(View.GONE);
            holder.tv_original_price.setVisibility(View.GONE);
        }


        String dishName=dishList.getShowDishName();
        String dishAttr=dishList.getShowCommoAttr();
        // Name and attribute text are joined with no separator between them.
        holder.tvDishName.setText(dishName+dishAttr);

        String dishSign=dishList.getDishSign();
        holder.dishSignTxt.setText(dishSign);

        int dishNum=dishList.getNum();
        holder.tvDishNum.setText("×"+dishNum);

        int dishPrice=dishList.getTotalPrice();
        String prices=PriceFormatUtil.formatPrice(dishPrice);
        holder.tvDishPrice.setText("\u00a5"+prices);

        // Side dishes win over combo dishes when both exist, and only this branch attaches a click
        // listener to the row.
        if(dishList.hasSideDish()){
            holder.sideDishTxt.setVisibility(View.VISIBLE);
            holder.sideDishTxt.setText(dishList.getShowSideDish());

            holder.dishLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        context.startActivity(OrderDishDetailActivity.newIntent(dishList));
                }
            });
        }else if(dishList.hasComboDish()){
            holder.sideDishTxt.setVisibility(View.VISIBLE);
            holder.sideDishTxt.setText(dishList.getShowComboDish());

        }else {
            // Rows with neither side nor combo dishes get empty, hidden text so the extra line
            // takes no space.
            holder.sideDishTxt.setText("");
            if(holder.sideDishTxt.getVisibility()!=View.GONE){
                holder.sideDishTxt.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.ll_dish)
        LinearLayout dishLay;
        @BindView(R.id.text_dish_name)
        TextView tvDishName;
        @BindView(R.id.tv_dish_sign)
        TextView dishSignTxt;
        @BindView(R.id.text_dish_num)
        TextView tvDishNum;
        @BindView(R.id.text_dish_price)
        TextView tvDishPrice;
        @BindView(R.id.tv_side_dish)
        TextView sideDishTxt;
        @BindView(R.id.iv_special_dish_flag)
        ImageView iv_special_dish_flag;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;



        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
