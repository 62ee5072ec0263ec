/*
 * Lists the dishes of an order, one row per CommitOrderOrderInfo, showing the dish name, the
 * quantity and an amount for that line. setDataChanged swaps in a new list and redraws the rows.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.CommitOrderOrderInfo;

import java.util.List;

public class MyDishDetailAdapter extends RecyclerView.Adapter {
    private List<CommitOrderOrderInfo> list;
    private Context mContext;

    public MyDishDetailAdapter(Context context, List<CommitOrderOrderInfo> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        final CommitOrderOrderInfo orderInfo = list.get(i);
        myViewHolder.position = i;

        myViewHolder.name_txt.setText(orderInfo.getDishName());
        // The price is divided by 100 before it is multiplied by the quantity. For price 1500 and
        // quantity 2 the shown amount is 2 × 15.
        myViewHolder.price_txt.setText("¥" + orderInfo.getNum()*(orderInfo.getPrice()/100));
        myViewHolder.dish_detail_num.setText("×" + orderInfo.getNum());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, then given full-width, wrap-content
        // params in place of the layout's own.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_dish, viewGroup, false);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new MyViewHolder(view);
    }

    /**
     * A null list is ignored, so the rows already shown stay and nothing is redrawn.
     */
    public void setDataChanged(List<CommitOrderOrderInfo> data) {
        if (data != null) {
            list = data;
            notifyDataSetChanged();
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set on each bind but not read in this adapter.
         */
        private int position;
        private TextView name_txt;
        private TextView price_txt;
        private TextView dish_detail_num;



        public MyViewHolder(View itemView) {
            super(itemView);
            name_txt = (TextView) itemView.findViewById(R.id.order_detail_dish_name);
            price_txt = (TextView) itemView.findViewById(R.id.order_detail_dish_price);
            dish_detail_num = (TextView) itemView.findViewById(R.id.order_detail_dish_num);

        }

    }


}
