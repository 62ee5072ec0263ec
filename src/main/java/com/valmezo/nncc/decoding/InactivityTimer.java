/*
 * Finishes an activity after a stretch with no calls to onActivity. The constructor arms the
 * timer, each onActivity restarts it and shutdown cancels it.
 */
package com.valmezo.nncc.decoding;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫码界面长时间没有扫到码时关闭界面
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms, that is five minutes.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    /**
     * Created on the constructing thread's looper, so the timer must be built on a thread that has
     * one, and finish runs on that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable finishTask;

    public InactivityTimer(final Activity activity) {
        finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // Starts the countdown at once, so the activity closes five minutes after construction
        // unless onActivity or shutdown is called.
        onActivity();
    }

    /**
     * 有操作时重新计时
     */
    public void onActivity() {
        // Removing first ensures only one pending finish exists, however often this is called.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Must be called when the activity goes away; otherwise the pending task still calls
        // finish later.
        handler.removeCallbacks(finishTask);
    }
}
