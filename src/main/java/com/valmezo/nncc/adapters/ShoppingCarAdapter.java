/*
 * Shows the cart's entries in a RecyclerView, one row per entry with a group-type label, name,
 * side-dish text, quantity stepper, price and, for discounted special-offer dishes, a
 * struck-through original price. All data comes from the shared ShoppingCarManager. notifyData
 * pulls its sorted list, and until that first call the list is null and the count is zero. Stepper
 * taps change an entry through manager.shop and report to the OnChangeListener. When a stepper
 * reaches nothing, the whole list is reloaded, and noData fires once the cart is empty.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.OrderAboutUtils;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.List;

/**
 * description:购物车列表的adapter
 */
public class ShoppingCarAdapter extends RecyclerView.Adapter<ShoppingCarAdapter.ViewHolder> {
    private Context mContext;
    LayoutInflater inflater = null;

    /**
     * Shared manager instance: rows read prices and lists from it, and stepper taps write quantity
     * changes back into it.
     */
    ShoppingCarManager manager = null;

    /**
     * Null until notifyData runs. getItemCount treats null as empty, but getItem and
     * initTypeDescription index it directly.
     */
    private List<ShoppingCar> shoppingCars = null;

    /**
     * 刷新ui监听器
     */
    private OnChangeListener onChangeListener = null;

    public ShoppingCarAdapter(Context context, OnChangeListener onChangeListener) {
        this.mContext = context;
        this.onChangeListener = onChangeListener;
        inflater = LayoutInflater.from(mContext);
        manager = ShoppingCarManager.getShoppingCarManager();
    }

    /**
     * 刷新adapter的数据
     */
    public void notifyData() {
        // Replaces the list reference with the manager's current sorted list, then redraws. The
        // size check runs after the redraw, so noData is called only when the new list is empty
        // and a listener was given.
        shoppingCars = manager.getSortShoppingCar();
        notifyDataSetChanged();
        if (shoppingCars.size() == 0 && onChangeListener != null) {
            onChangeListener.noData();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a row with no parent. The ViewHolder constructor then binds its views.
        View convertView = inflater.inflate(R.layout.item_shopping_car, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //设置每一项的菜肴分类
        initTypeDescription(position, holder);

        final ShoppingCar shoppingCar = getItem(position);
        // Re-attaches the stepper listeners on every bind, because a holder is reused for other
        // positions and must act on the entry now shown.
        holder.setShoppingCar(shoppingCar);
        int num = shoppingCar.getNum();
        String dishName = shoppingCar.getShowDishName();
        String dishList = shoppingCar.getDishListNoNum();
        // 菜名
        holder.tv_dish_name.setText(dishName);
        //加减项
        holder.add_or_sub_lay.setNum(num);
        //配菜
        if (TextUtils.isEmpty(dishList)) {
            holder.tv_dish_list.setVisibility(View.GONE);
            holder.tv_dish_list.setText("");
        } else {
            holder.tv_dish_list.setVisibility(View.VISIBLE);
            holder.tv_dish_list.setText(dishList);
        }
        //总价
        String totalPrice = manager.getShoppingCarStringPrice(shoppingCar);
        holder.tv_price.setText(totalPrice);
        //原价，设置折扣标题
        if (shoppingCar.isSpecialOfferDish()) {
            if (manager.getOriginalTotalPrice(shoppingCar) != manager.getShoppingCarPrice(shoppingCar)) {
                holder.iv_special_dish_flag.setVisibility(View.VISIBLE);
                holder.tv_original_total_price.setVisibility(View.VISIBLE);
                String  originalTotalPrice= manager.getOriginalStringTotalPrice(shoppingCar);
                holder.tv_original_total_price.setText(originalTotalPrice);
                // setFlags adds strike-through to the paint's existing flag set.
                holder.tv_original_total_price.getPaint().setFlags(holder.tv_original_total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.iv_special_dish_flag.setVisibility(View.GONE);
                holder.tv_original_total_price.setVisibility(View.GONE);
            }
        } else {
            holder.iv_special_dish_flag.setVisibility(View.GONE);
            holder.tv_original_total_price.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes notifyData has set the list and that position is within it.
     */
    public ShoppingCar getItem(int position) {
        return shoppingCars.get(position);
    }

    @Override
    public int getItemCount() {
        return shoppingCars == null ? 0 : shoppingCars.size();
    }

    /**
     * Non-static, so its listeners can reach the adapter's manager, onChangeListener and
     * notifyData.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dish_type)
        TextView tv_dish_type;
        @BindView(R.id.tv_dish_name)
        TextView tv_dish_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_dish_list)
        TextView tv_dish_list;
        @BindView(R.id.iv_special_dish_flag)
        ImageView iv_special_dish_flag;
        @BindView(R.id.tv_original_total_price_price)
        TextView tv_original_total_price;
        @BindView(R.id.add_or_sub_lay)
        AddOrSubLinearLayout add_or_sub_lay;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. They stay null until this call.
            ButterKnife.bind(this, itemView);
        }

        public void setShoppingCar(final ShoppingCar shoppingCar) {
            add_or_sub_lay.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
                @Override
                public void onAddOrSub(boolean isAdd) {
                    // Steps the number shown on the stepper first, then records the direction on
                    // the entry and lets the manager apply it. The view count and the cart count
                    // are updated by separate calls.
                    if (isAdd) {
                        add_or_sub_lay.add();
                    } else {
                        add_or_sub_lay.sub();
                    }
                    shoppingCar.setIsAdd(isAdd);
                    manager.shop(shoppingCar);
                    if (onChangeListener != null) {
                        onChangeListener.onChanged();
                    }
                }
            });
            add_or_sub_lay.setOnSubToNullListener(new AddOrSubLinearLayout.OnSubToNullListener() {
                @Override
                public void onAddOrSub() {
                    // Reloads the full list from the manager so the emptied entry disappears, and
                    // noData fires if it was the last one.
                    notifyData();
                }
            });
        }
    }

    /**
     * 刷新列表数据的监听
     */
    public interface OnChangeListener {
        /**
         * 有数据修改
         */
        void onChanged();

        /**
         * 无数据的回调
         */
        void noData();
    }

    /**
     * 初始化菜肴分类
     *
     * @param position  序号
     * @param viewHolder ViewHolder
     */
    private void initTypeDescription(int position, ViewHolder viewHolder) {
        // Reads the entry straight from the list, the same as getItem(position). An empty
        // description hides the label and clears its text for reused rows.
        int type = shoppingCars.get(position).getGroupType();
        String dishType = OrderAboutUtils.getDishTypeDescription(type);
        if (!TextUtils.isEmpty(dishType)) {
            viewHolder.tv_dish_type.setVisibility(View.VISIBLE);
            viewHolder.tv_dish_type.setText(dishType);
        } else {
            viewHolder.tv_dish_type.setText("");
            viewHolder.tv_dish_type.setVisibility(View.GONE);
        }
    }
}
