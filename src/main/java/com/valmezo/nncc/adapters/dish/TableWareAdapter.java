/*
 * Shows a list of tableware items as rows, each with name, price, unit and an add/subtract
 * counter, and reports each count change to one optional listener. getView builds every row; the
 * counter's callback changes the count and then calls the listener set through
 * setOnTableAddListener with the direction and the row's Dish. Items whose getWeighable() is 1
 * only get a toast, and the listener is not called.
 */
package com.valmezo.nncc.adapters.dish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

import java.util.List;

public class TableWareAdapter extends BaseAdapter {

    private Context mContext = null;
    List<Dish> mTableWare = null;
    private OnTableAddListener onTableAddListener = null;

    public TableWareAdapter(Context context, List<Dish> tableWare) {
        mContext = context;
        mTableWare = tableWare;
    }

    @Override
    public int getCount() {
        return mTableWare.size();
    }

    @Override
    public Object getItem(int position) {
        return mTableWare.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row gets
        // its own counter listener bound to its own Dish.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_table_ware, null);
        View line_top = view.findViewById(R.id.line_top);
        TextView tv_dish_name = (TextView) view.findViewById(R.id.tv_dish_name);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        final AddOrSubLinearLayout add_or_sub_lay = (AddOrSubLinearLayout) view.findViewById(R.id.add_or_sub_lay);
        final Dish dish = (Dish) getItem(position);

        String name = dish.getDishName();
        String price = dish.getStringPrice();
        String unit = dish.getUnit();

        tv_dish_name.setText(name);
        tv_price.setText(price);
        tv_unit.setText(unit);

        add_or_sub_lay.setOnAddOrSubListener(new AddOrSubLinearLayout.OnAddOrSubListener() {
            @Override
            public void onAddOrSub(boolean isAdd) {
                // Weighable items show a toast instead, so their counter never moves and the
                // listener never hears about them.
                if (dish.getWeighable() == 1) {
                    ToastUtil.showToast("称重菜品请通过微官网或者商家下单");
                } else {
                    if (isAdd) {
                        add_or_sub_lay.add();
                    } else {
                        add_or_sub_lay.sub();
                    }

                    // The listener is optional; without one, the counter still changes on screen
                    // but nothing else is told.
                    if (onTableAddListener != null) {
                        onTableAddListener.onTableAdd(isAdd, dish);
                    }
                }
            }
        });

        // Only the first row shows the top divider line, and every other row hides it with GONE so
        // it takes no space.
        if (position == 0) {
            line_top.setVisibility(View.VISIBLE);
        } else {
            line_top.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnTableAddListener(OnTableAddListener onTableAddListener) {
        this.onTableAddListener = onTableAddListener;
    }

    public interface OnTableAddListener {
        void onTableAdd(boolean isAdd, Dish dish);
    }
}
