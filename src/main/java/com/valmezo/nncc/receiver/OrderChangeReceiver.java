/*
 * Forwards a broadcast carrying the private order-changed action to an OrderChangeListener.
 * Broadcasts with any other action are ignored.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * description：订单变化(如扫码入座成功)的广播
 */

public class OrderChangeReceiver extends BroadcastReceiver {
    private static final String ACTION_ORDER_CHANGED = "action.order_changed";

    private OrderChangeListener listener;

    public OrderChangeReceiver(OrderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing. A null listener simply
        // drops the event.
        if (ACTION_ORDER_CHANGED.equals(intent.getAction()) && listener != null) {
            listener.onOrderChanged();
        }
    }

    public interface OrderChangeListener {
        void onOrderChanged();
    }
}
