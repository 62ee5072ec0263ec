/*
 * Broadcast receiver that maps three actions onto a listener passed at construction: the order
 * list refresh action, LogOutReceiver's logout action and LogInReceiver's login action. The
 * registering side must include each action in its filter for that callback to fire; other actions
 * and a null listener do nothing.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * description：订单列表刷新的广播，登录，登出
 */

public class OrderListRefreshReceiver extends BroadcastReceiver {

    /**
     * Unlike the other action constants this field is not final, so its value can be reassigned.
     */
    public static String REFRESH_ORDER_LIST = "refresh_order_list";

    private RefreshOrderListListener listener;

    public OrderListRefreshReceiver(RefreshOrderListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(REFRESH_ORDER_LIST)) {
            if (listener != null) {
                listener.onReceiveRefreshAnyway();
            }
        } else if (intent.getAction().equals(LogOutReceiver.ACTION_LOG_OUT)) {
            if (listener != null) {
                listener.onReceiveLogOutBorad();
            }
        } else if (intent.getAction().equals(LogInReceiver.ACTION_LOG_IN)) {
            if (listener != null) {
                listener.onReceiveLogInRefreshBorad();
            }
        }

    }


    public interface RefreshOrderListListener {
        void onReceiveRefreshAnyway();

        void onReceiveLogOutBorad();

        void onReceiveLogInRefreshBorad();
    }
}
