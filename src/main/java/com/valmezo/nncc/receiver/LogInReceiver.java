/*
 * Broadcast receiver that forwards the login action broadcast to one optional listener; other
 * actions, and an unset listener, are ignored.
 */
package com.valmezo.nncc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * description：登录广播
 */

public class LogInReceiver extends BroadcastReceiver {
    public static final String ACTION_LOG_IN = "com.valmezo.android.gugu.receiver.login";

    /**
     * Only one listener is held, so a later set call replaces the earlier one.
     */
    private LogInListener listener;

    public void setLogInListener(LogInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ACTION_LOG_IN)) {
            if (listener != null) {
                listener.onLogin();
            }
        }

    }

    public interface LogInListener {
        void onLogin();
    }
}
