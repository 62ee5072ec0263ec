/*
 * Shows a user's orders in one RecyclerView list built from two lists: ongoing orders first, then
 * a single "finished orders" reminder row, then the finished orders. getItemCount and getItem
 * share that layout, mapping each adapter position to an ongoing order, to the reminder row (a
 * null item), or to a finished order offset by the ongoing count plus one. onBindViewHolder fills
 * each row from its order, starts a payment countdown for unpaid orders, and sets the status text
 * and action button through dealOrderStatus. Running countdowns are tracked both in the timers
 * list and as the tag of each row's countdown view, so they can be stopped on rebind, on recycle,
 * or all at once through cancelCountDowns. Row and button taps pass the row's order to the
 * listener set with setOnClickRecyclerViewItemListener.
 */
package com.valmezo.nncc.adapters.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.order.orderList.OrderListItemInfo;
import com.valmezo.nncc.utils.DateUtil;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.MyCountDownTimer;
import com.valmezo.nncc.utils.RedDocUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Finished orders, shown after the reminder row. The list is kept by reference as passed to
     * setListInfos.
     */
    private List<OrderListItemInfo> onOverList;
    /**
     * Ongoing orders, shown from position 0. onBindViewHolder replaces null with an empty list.
     */
    private List<OrderListItemInfo> onGoingList;
    private Context context;
    /**
     * Receives row taps and countdown ends. It is null until setOnClickRecyclerViewItemListener is
     * called.
     */
    private OnClickRecyclerViewItemListener listener = null;
    private StringBuffer buffer;
    /**
     * Every countdown started by setCountDownTimer and not yet cancelled, so cancelCountDowns can
     * stop them all.
     */
    private final List<MyCountDownTimer> timers = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this.context=context;
        this.inflater= LayoutInflater.from(context);

    }

    /**
     * Replaces both lists and redraws everything. Either list may be null, and getItemCount then
     * leaves that section out; a null finished list also drops the reminder row.
     */
    public  void setListInfos(List<OrderListItemInfo> onOverList, List<OrderListItemInfo> onGoingList){
        this.onOverList = onOverList;
        this.onGoingList = onGoingList;
        notifyDataSetChanged();
    }

    /**
     * Empties the finished list in place, so the caller's own list object is cleared too. It does
     * nothing, and skips the redraw, when the list is null or already empty. clearGoingListDate
     * does the same for ongoing orders.
     */
    public void clearOverListDate(){
        if(onOverList==null||onOverList.size()==0){
            return;
        }
        onOverList.clear();
        notifyDataSetChanged();
    }

    public void clearGoingListDate(){
        if(onGoingList==null||onGoingList.size()==0){
            return;
        }
        onGoingList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=inflater.inflate(R.layout.rv_order_item,null);
        ViewHolder viewHolder=new ViewHolder(view);
        // The row view gets this adapter as its click listener, so a tap reaches onClick with
        // whatever order binding last set as the row's tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    // 进行中订单在前，之后是“已完成订单”提示行，再之后是已结束订单
    private OrderListItemInfo getItem(int position) {

        // Returns null for the reminder row, whose position equals the ongoing count. Example with
        // 2 ongoing and 3 finished orders: positions 0 and 1 are ongoing, 2 is the reminder, and 3
        // to 5 map to finished indexes 0 to 2. Needs onGoingList to be non-null, which
        // onBindViewHolder ensures before calling it.
        OrderListItemInfo item = null;
        if (position>=0&& position<onGoingList.size()) {
            item = onGoingList.get(position);
        } else if (position>onGoingList.size()&& position!=0) {
            item = onOverList.get(position- onGoingList.size()-1);
        }
        return item;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // With neither list set, the row is hidden and nothing else is filled in.
        if (onGoingList == null && onOverList == null) {
            holder.ll_order_list_item.setVisibility(View.GONE);
            return;
        }
        holder.ll_order_list_item.setVisibility(View.VISIBLE);

        // An empty list in place of null lets getItem and the size checks below work. With only
        // finished orders, the reminder row then falls at position 0.
        if (onGoingList == null) {
            onGoingList = new ArrayList<>();
        }

        // Both alternatives amount to a position equal to the ongoing count, which is the reminder
        // row. Its tag is cleared so onClick ignores taps, and any countdown left from an order
        // this reused holder showed before is stopped.
        if (position == 0 && onGoingList.size() == 0 || position == onGoingList.size() && onGoingList.size() != 0) {
            holder.itemView.setTag(null);
            cancelCountDown(holder);
            holder.line_order_list_item.setVisibility(View.GONE);
            holder.ll_order_info_item.setVisibility(View.GONE);
            holder.rl_finished_order_remind.setVisibility(View.VISIBLE);
            holder.ll_bottom_block.setVisibility(View.GONE);
        } else {

            // The top divider is shown only above the first ongoing order.
            if (onGoingList.size() != 0 && position == 0) {
                holder.line_top_item.setVisibility(View.VISIBLE);
            } else {
                holder.line_top_item.setVisibility(View.GONE);
            }

            holder.line_order_list_item.setVisibility(View.VISIBLE);

            // Both branches hide the bottom block on the last ongoing order, whether or not
            // finished orders follow. Other order rows show it, though dealOrderStatus hides it
            // again for finished and cancelled orders.
            if (onGoingList.size() != 0 && position == onGoingList.size() - 1 && (onOverList != null)) {
                holder.ll_bottom_block.setVisibility(View.GONE);
            } else if (onGoingList.size() != 0 && (onOverList == null) && position == onGoingList.size() - 1) {
                holder.ll_bottom_block.setVisibility(View.GONE);
            } else {
                holder.ll_bottom_block.setVisibility(View.VISIBLE);
            }

            final OrderListItemInfo itemInfo = getItem(position);

            if (itemInfo != null) {

                holder.ll_order_info_item.setVisibility(View.VISIBLE);
                holder.ll_dish_prices_item.setVisibility(View.VISIBLE);
                holder.rl_finished_order_remind.setVisibility(View.GONE);

                holder.tv_ent_name_item.setText(itemInfo.getEntName());
                holder.tv_ent_num_item.setText(setDish(itemInfo.getDishNum(), itemInfo.getMainFoodNum(), itemInfo.getTotalNum()));
                // 如果本地存储的红点订单id中包含该订单id，就显示红点
                String[] redDoc = RedDocUtils.tranStringToArray();
                LogUtils.d("OrderListAdapter", "OrderListAdapter redDoc  " + RedDocUtils.getRedDoc());
                // Each bound order row may broadcast the show_doc action. It sends "true" when
                // this order's id is among the stored ids and "false" when no ids are stored. A
                // stored set without this id sends nothing.
                if (redDoc != null) {
                    if (RedDocUtils.contain(redDoc,itemInfo.getOrderId() )) {
                        holder.img_red_doc_item.setVisibility(View.VISIBLE);
                        Intent intent = new Intent();
                        intent.setAction("com.valmezo.nncc.show_doc");
                        intent.putExtra("IS_SHOW","true");
                        context.sendBroadcast(intent);
                    } else {
                        holder.img_red_doc_item.setVisibility(View.INVISIBLE);
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setAction("com.valmezo.nncc.show_doc");
                    intent.putExtra("IS_SHOW","false");
                    context.sendBroadcast(intent);
                    holder.img_red_doc_item.setVisibility(View.INVISIBLE);
                }
                // With online payment off ("0"), the price block stays laid out but invisible.
                if (itemInfo.getIsOpenPay().equals("0")) {
                    holder.ll_dish_prices_item.setVisibility(View.INVISIBLE);
                }
                // The price is split at the decimal point into an integer view and a decimal view,
                // and a single decimal digit is padded with 0. Example: 12.5 gives "¥12" and
                // ".50"; 12.0 gives "¥12" and ".00".
                String totalPrices = String.valueOf(itemInfo.getDoubleTotalPrice());
                String[] totalPricesArray = totalPrices.split("\\.");
                holder.tv_total_prices_item.setText("¥" + totalPricesArray[0]);
                if (totalPricesArray[1].length() == 1) {
                    holder.tv_total_prices_decimal_item.setText("." + totalPricesArray[1] + "0");
                } else {
                    holder.tv_total_prices_decimal_item.setText("." + totalPricesArray[1]);
                }
                 //已付金额
                String alreadyPay = String.valueOf((float) itemInfo.getPrePaid() / 100);
                // The prepaid amount is an integer divided by 100 as a float. For example, 1250
                // becomes 12.5 and is shown as "(已付¥12" and ".50".
                String[] alreadyPayArray = alreadyPay.split("\\.");
                holder.tv_already_pay_item.setText("(已付¥" + alreadyPayArray[0]);
                if (alreadyPayArray[1].length() == 1) {
                    holder.tv_already_pay_decimal_item.setText("." + alreadyPayArray[1] + "0");
                } else {
                    holder.tv_already_pay_decimal_item.setText("." + alreadyPayArray[1]);
                }

                // The refund views appear only for a non-zero refund, split the same way. For
                // example, 300 shows "退款¥3" and ".00".
                if (itemInfo.getRefundAmount() != 0) {
                    holder.tv_refund_decimal_item.setVisibility(View.VISIBLE);
                    String refund = String.valueOf((float) itemInfo.getRefundAmount() / 100);
                    String[] refundArray = refund.split("\\.");
                    holder.tv_refund_item.setVisibility(View.VISIBLE);
                    holder.tv_refund_item.setText("退款¥" + refundArray[0]);
                    if (refundArray[1].length() == 1) {
                        holder.tv_refund_decimal_item.setText("." + refundArray[1] + "0");
                    } else {
                        holder.tv_refund_decimal_item.setText("." + refundArray[1]);
                    }
                } else {
                    holder.tv_refund_item.setVisibility(View.GONE);
                    holder.tv_refund_decimal_item.setVisibility(View.GONE);
                }


                cancelCountDown(holder); //清除计时器

                // A countdown runs only for status "00" with order source 2. The previous timer
                // was cancelled just above, so a reused holder never has two timers writing to one
                // view.
                String orderStatus = itemInfo.getOrderStatus();
                int orderSource = itemInfo.getOrderSource();

                LogUtils.d("CountDownTimer", "订单状态" + orderStatus + "订单来源" + orderSource);
                if (orderStatus.equals("00") && orderSource == 2) {

                    LogUtils.d("CountDownTimer", "微官网下单且未支付");
                    setCountDownTimer(position, holder.tv_count_down_time_item);
                } else {
                    holder.tv_count_down_time_item.setText("");
                }

                String dishInfo = itemInfo.getDishListInfo();
                holder.tv_all_dishes_item.setText(dishInfo);

                // The button and the row both carry this order as their tag, so onClick can pass
                // it on whichever one was tapped.
                holder.bt_customer_status_item.setOnClickListener(this);
                holder.bt_customer_status_item.setTag(getItem(position));
                holder.itemView.setTag(getItem(position));


                String logo = itemInfo.getLogo();
                LogUtils.d("picture", "   商家: " + holder.tv_ent_name_item.getText().toString() + " 图片: " + logo);
                // The stored logo name is prefixed into a full URL, and the default merchant logo
                // is given to ImageUtils as the fallback image.
                logo = "http://img.example//" + logo;
                ImageUtils.loadToImageView(logo, holder.img_ent_logo_item, R.mipmap.default_merchant_logo);

                // Runs last because it may hide the bottom block that was made visible earlier in
                // this bind.
                dealOrderStatus(itemInfo, holder);

            }
        }
    }

    /**
     * Builds the count text. When both dish and staple counts are zero, it falls back to the
     * total: 0, 0, 4 gives "4道菜". Otherwise it shows whichever counts are non-zero: 2 and 1 give
     * "2道菜 1份主食".
     */
    private String setDish(int dishNum, int mainFoodNum, int totalNum) {

        StringBuffer buffer = new StringBuffer();
        if (dishNum == 0 && mainFoodNum == 0) {
            buffer.append(totalNum - dishNum - mainFoodNum + "道菜");
        } else if (mainFoodNum == 0) {
            buffer.append(dishNum + "道菜");
        } else if (dishNum == 0) {
            buffer.append(mainFoodNum + "份主食");
        } else {
            buffer.append(dishNum + "道菜 " + mainFoodNum + "份主食");
        }
        return  buffer.toString();
    }

    /**
     * Starts a countdown that ticks each second for the order at this position. The remaining time
     * is differTime minus the time elapsed since signTime: with differTime 900000 ms and signTime
     * 300000 ms ago, it counts down 600000 ms. A negative differTime clears the text and starts
     * nothing.
     */
    private void setCountDownTimer(final int position, final TextView textView) {

        final OrderListItemInfo itemInfo = getItem(position);

        if (itemInfo != null) {

            long defferTime = itemInfo.getDifferTime();

            if (defferTime < 0) {
                textView.setText("");
                return;
            }
            String signTime = itemInfo.getSignTime();
            long time = DateUtil.getMillis(signTime);
            long currentTime = DateUtil.getMillis(DateUtil.getCurrentTime());

            LogUtils.d("CountDownTimer", defferTime + " " + currentTime + " " + time);
            LogUtils.d("getCurrentTime", "getCurrentTime:  " + currentTime + " differTime:  " + defferTime);

            MyCountDownTimer timer = new MyCountDownTimer(defferTime - (currentTime - time), 1000L, new MyCountDownTimer.OnDownTimeListener() {
                @Override
                public void onTick(String time) {

                    if (textView != null) {
                        textView.setText("请您在" + time + "内完成支付");
                    }
                }

                @Override
                public void onFinish() {

                    LogUtils.d("CountDownTimer", "结束倒计时");
                    if (textView != null) {
                        textView.setText("");

                        // Tells the listener that the payment window has closed, so
                        // setOnClickRecyclerViewItemListener must have been called before any
                        // countdown can end.
                        listener.finishCountTime();
                    }
                }
            });
            // The timer is recorded in timers for cancelCountDowns and as the view's tag for
            // cancelCountDown.
            timer.start();
            timers.add(timer);
            textView.setTag(timer);

        }
    }

    /**
     * Sets the status text, its colour and the action button from the order status: "00" is
     * waiting to order, "01" not yet dining, "05" dining, "06" finished and "10" cancelled.
     * Finished and cancelled rows also lose the bottom block.
     */
    private void dealOrderStatus(OrderListItemInfo itemInfo, ViewHolder holder) {

        String deskSwitchStatus = itemInfo.getDeskSwitchStatus();
        String status = itemInfo.getOrderStatus();
        String isOpenPay = itemInfo.getIsOpenPay();//是否启用线上支付
        int totalPrice = itemInfo.getIntPrice();
        int prepaid = itemInfo.getPrePaid();
        int discount = itemInfo.getDiscount();
        int refundAmount = itemInfo.getRefundAmount();
        int submitWay = itemInfo.getSubmitWay();
        boolean isSeat = itemInfo.isSeat();
        boolean isArrive = itemInfo.isArrived();

        switch (status) {
            case "00":
                holder.rl_button_confrim_item.setVisibility(View.VISIBLE);
                // Submit way 3 without a seat shows the scan-to-order label; every other case
                // shows the order-now label.
                if (submitWay==3 && !isSeat) {
                    holder.bt_customer_status_item.setText("扫码下单");
                } else {
                    holder.bt_customer_status_item.setText("立即下单");
                }

                holder.tv_customer_status_item.setText("等待下单");
                holder.tv_customer_status_item.setTextColor(context.getResources().getColor(R.color.red_seating_status));
                break;
            case "01":
                holder.rl_button_confrim_item.setVisibility(View.VISIBLE);
                holder.tv_customer_status_item.setTextColor(context.getResources().getColor(R.color.red_seating_status));
                holder.tv_customer_status_item.setText("未就餐");
                // Before arrival, the button label depends on the desk switch status: "我已入座" for
                // "0", and "扫码入座" otherwise. After arrival, the button area is hidden.
                if (!isArrive) {
                    if (deskSwitchStatus.equals("0")) {
                        holder.bt_customer_status_item.setText("我已入座");
                    } else {
                        holder.bt_customer_status_item.setText("扫码入座");
                    }
                }else{
                    holder.rl_button_confrim_item.setVisibility(View.GONE);
                }
                break;
            case "05":
                holder.tv_customer_status_item.setTextColor(context.getResources().getColor(R.color.red_seating_status));
                holder.tv_customer_status_item.setText("就餐中");
                holder.bt_customer_status_item.setText("支付");
                if(isOpenPay.equals("0")){
                    holder.rl_button_confrim_item.setVisibility(View.GONE);
                }else{
                    holder.rl_button_confrim_item.setVisibility(View.VISIBLE);
                }
                // The pay button is also hidden once prepaid plus discount covers the total less
                // refunds. Example: a total of 5000 with refund 1000, prepaid 3000 and discount
                // 1000 gives 4000 >= 4000, so the button is hidden.
                if (prepaid + discount>= (totalPrice-refundAmount)) {
                    holder.rl_button_confrim_item.setVisibility(View.GONE);
                }
                break;
            case "06":
                holder.tv_customer_status_item.setTextColor(context.getResources().getColor(R.color.color_black_56));
                holder.tv_customer_status_item.setText("已完成");
                holder.rl_button_confrim_item.setVisibility(View.GONE);
                holder.ll_bottom_block.setVisibility(View.GONE);
                break;
            case "10":
                holder.tv_customer_status_item.setTextColor(context.getResources().getColor(R.color.color_black_56));
                holder.tv_customer_status_item.setText("已取消");
                holder.rl_button_confrim_item.setVisibility(View.GONE);
                holder.ll_bottom_block.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stops the countdown attached to this holder's countdown view, if any. It removes the timer
     * from both the tag and the timers list so that list only holds running timers.
     */
    private void cancelCountDown(ViewHolder holder) {
        MyCountDownTimer timer = (MyCountDownTimer) holder.tv_count_down_time_item.getTag();
        if (timer != null) {
            timer.cancel();
            timers.remove(timer);
            holder.tv_count_down_time_item.setTag(null);
        }
    }

    /**
     * Cancels every running payment countdown; the host calls this when it is destroyed.
     */
    public void cancelCountDowns() {
        for (MyCountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        cancelCountDown(holder);
    }

    @Override
    public int getItemCount() {


        // Worked example: 2 ongoing and 3 finished orders give 6 rows. With only finished orders,
        // the count is that number plus 1 for the reminder at position 0. With only ongoing
        // orders, no reminder row is added.
        if (onOverList != null & onGoingList != null) {
            return onOverList.size() + 1 + onGoingList.size();
        } else if (onGoingList == null & onOverList != null) {
            return onOverList.size() + 1;
        } else if (onOverList == null & onGoingList != null) {
            return onGoingList.size();
        } else return 0;

    }

    @Override
    public void onClick(View view) {
        // Taps on the reminder row are ignored because its tag is null. Otherwise the order set as
        // the tag in onBindViewHolder is passed on.
        if (listener != null&&view.getTag()!=null) {
            listener.onClickItem(view, (OrderListItemInfo) view.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ent_name_item)
        TextView tv_ent_name_item;            //商家名称
        @BindView(R.id.tv_ent_num_item)
        TextView tv_ent_num_item;            //订单数量
        @BindView(R.id.tv_total_prices_item)
        TextView tv_total_prices_item;          //合计
        @BindView(R.id.tv_total_prices_decimal_item)
        TextView tv_total_prices_decimal_item;
        @BindView(R.id.tv_already_pay_item)
        TextView tv_already_pay_item;         //已付金额
        @BindView(R.id.tv_already_pay_decimal_item)
        TextView tv_already_pay_decimal_item;
        @BindView(R.id.tv_all_dishes_item)
        TextView tv_all_dishes_item;           //今日特供，石锅藜麦...
        @BindView(R.id.tv_customer_status_item)
        TextView tv_customer_status_item;       //顾客状态 等待下单 就餐中
        @BindView(R.id.bt_customer_status_item)
        Button bt_customer_status_item;          //按钮
        @BindView(R.id.rl_finished_order_remind)
        RelativeLayout rl_finished_order_remind;  //已完成订单提醒
        @BindView(R.id.ll_order_info_item)
        LinearLayout ll_order_info_item;
        @BindView(R.id.rl_button_confrim_item)
        RelativeLayout rl_button_confrim_item;
        @BindView(R.id.ll_bottom_block)
        LinearLayout ll_bottom_block;
        @BindView(R.id.ll_order_list_item)
        LinearLayout ll_order_list_item;
        @BindView(R.id.img_ent_logo_item)
        ImageView img_ent_logo_item;
        @BindView(R.id.tv_count_down_time_item)
        TextView tv_count_down_time_item;       //倒计时
        @BindView(R.id.tv_refund_item)
        TextView tv_refund_item;                //退款
        @BindView(R.id.tv_refund_decimal_item)
        TextView tv_refund_decimal_item;
        @BindView(R.id.line_order_list_item)
        View line_order_list_item;
        @BindView(R.id.line_top_item)
        View line_top_item;
        @BindView(R.id.ll_dish_prices_item)
        LinearLayout ll_dish_prices_item;
        @BindView(R.id.img_red_doc_item)
        ImageView img_red_doc_item;


        /**
         * ButterKnife.bind fills the annotated fields above from itemView, failing if any required
         * id is missing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host. onClickItem receives the tapped row or button together with its
     * order. finishCountTime is called when a payment countdown ends.
     */
    public interface OnClickRecyclerViewItemListener {

        void onClickItem(View view, OrderListItemInfo info);

        void finishCountTime();
    }

    public void setOnClickRecyclerViewItemListener(OnClickRecyclerViewItemListener listener) {
        this.listener = listener;
    }
}
