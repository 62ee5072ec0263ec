/*
 * Broadcast receiver that forwards the logout action broadcast to one optional LogOutListener, set
 * through setLogInListener; other actions and an unset listener are ignored.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * description：登出广播
 */

public class LogOutReceiver extends BroadcastReceiver {
    /**
     * Action string shared with OrderListRefreshReceiver, which also reacts to it.
     */
    public static final String ACTION_LOG_OUT = "com.valmezo.android.gugu.receiver.logout";

    private LogOutListener listener;

    public void setLogInListener(LogOutListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_LOG_OUT)) {
            if (listener != null) {
                listener.onLogOut();
            }
        }
    }


    public interface LogOutListener {
        void onLogOut();
    }

}
