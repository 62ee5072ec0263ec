/*
 * Shows paid in-restaurant orders, one row per DataBean, with the merchant name, logo, formatted
 * paid amount and a fixed payment-success label. The list comes from the constructor or from
 * setOrderList, and clearAdapterDataList can empty it. A row click opens
 * OrderDetailOfPayInEntActivity for that order's id.
 */
package com.valmezo.nncc.adapters.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.OrderDetailOfPayInEntActivity;
import com.valmezo.nncc.bean.order.orderList.PayInEntOrderListInfo;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

public class RVOrderPayInsideaAdapter extends RecyclerView.Adapter<RVOrderPayInsideaAdapter.MViewHolder>{

    /**
     * Holds the caller's list object, so clearAdapterDataList empties that same object.
     */
    List<PayInEntOrderListInfo.DataBean> listData;
    Context context;


    public RVOrderPayInsideaAdapter(List<PayInEntOrderListInfo.DataBean> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }


    @Override
    public RVOrderPayInsideaAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recyclepay_inent,null));
    }

    public void setOrderList(List<PayInEntOrderListInfo.DataBean> orderList){
        this.listData = orderList;
        notifyDataSetChanged();
    }

    public void clearAdapterDataList(){
        // With || the null test short-circuits, so size() never runs on a null list; an already
        // empty list returns without an extra refresh.
        if(listData == null || listData.size() == 0){ // 这里注意顺序，||，不能写反
            return;
        }
        // Clears in place, so whoever passed this list in sees it emptied too.
        listData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RVOrderPayInsideaAdapter.MViewHolder holder, int position) {
        final PayInEntOrderListInfo.DataBean dataBean = listData.get(position);

        String entName = dataBean.getName();
        int payMoney =  dataBean.getPayAmount();
        String entLogo = dataBean.getEntLogo();

        holder.entName.setText(entName);
        // payAmount is an int passed to PriceFormatUtil.formatPrice and shown after the 实付 ￥
        // prefix.
        holder.payMoney.setText("实付 ￥" +  PriceFormatUtil.formatPrice(payMoney));
        ImageUtils.loadToImageView("http://img.example/" +entLogo ,holder.entLogoImageView);
        // Every row gets the same success text; no state is read from the bean.
        holder.payState.setText("支付成功");

        holder.llall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataBean is captured as final, so each click opens the order that was bound to
                // this row.
                context.startActivity(OrderDetailOfPayInEntActivity.newIntent(dataBean.getOrderId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return listData == null ? 0 : listData.size();
    }

    class MViewHolder extends RecyclerView.ViewHolder{

        ImageView entLogoImageView;
        TextView entName;
        TextView payMoney;
        TextView payState;
        LinearLayout llall;

        public MViewHolder(View itemView) {
            super(itemView);
            entLogoImageView = (ImageView) itemView.findViewById(R.id.iv_ent_payinent);
            entName = (TextView) itemView.findViewById(R.id.tv_ent_name);
            payMoney = (TextView) itemView.findViewById(R.id.tv_pay_money);
            payState = (TextView) itemView.findViewById(R.id.tv_state_pay);
            llall = (LinearLayout) itemView.findViewById(R.id.ll_all_payin);
        }
    }
}
