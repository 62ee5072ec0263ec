/*
 * Broadcast receiver that turns two actions into callbacks on a listener given at construction:
 * REFRESH_ORDER_DETAIL calls onReceiveBroad and FINISH_ORDER_DETAIL calls onFinishActivity. Other
 * actions are ignored, and a null listener makes both do nothing.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * description：订单详情操作的广播（刷新、关闭）
 */

public class OrderDetailOperatorReceiver extends BroadcastReceiver {

    public static final String REFRESH_ORDER_DETAIL = "action.refresh_order_detail";
    public static final String FINISH_ORDER_DETAIL = "action.finish_order_detail";

    private OrderDetailOperatorListener listener;

    /**
     * The listener is fixed here; there is no setter to replace it later.
     */
    public OrderDetailOperatorReceiver(OrderDetailOperatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(REFRESH_ORDER_DETAIL)) {
            if (listener != null) {
                listener.onReceiveBroad();
            }
        } else if (intent.getAction().equals(FINISH_ORDER_DETAIL)) {
            if (listener != null){
                listener.onFinishActivity();
            }
        }

    }

    public interface OrderDetailOperatorListener {
        void onReceiveBroad();

        void onFinishActivity();
    }
}
