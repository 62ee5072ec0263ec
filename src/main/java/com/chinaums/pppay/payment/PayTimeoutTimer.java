/*
 * Runs a payment session with a timeout. start() starts SessionManager with a callback and
 * schedules a one-shot Timer for delayMillis. When the session finishes, the callback sets
 * timedOut and sends 9011 if the session id or key is empty, otherwise 9010. When the timer fires
 * with timedOut still false, it sends 9012; in both cases it then stops the session and cancels
 * itself. timedOut is guarded by this instance's monitor because the timer thread reads it.
 */
package com.chinaums.pppay.payment;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.app.SessionTask;
import com.chinaums.pppay.util.Platform;

import java.util.Timer;
import java.util.TimerTask;

public final class PayTimeoutTimer {

	Timer timer;

	boolean timedOut = false;

	private Context context;
	private long delayMillis;

	Handler handler;

	private PayTimeoutTimer(Context context) {
		this.context = context;
	}

	private PayTimeoutTimer(Context context, long delayMillis) {
		this(context);
		this.delayMillis = delayMillis;
	}

	public PayTimeoutTimer(Context context, Handler handler, long delayMillis) {
		this(context, delayMillis);
		this.handler = handler;
	}

	private SessionTask callback = new SessionTask(new SessionManager.Callback() {
		@Override
		public void onFinished() {
			synchronized (PayTimeoutTimer.this) {
				timedOut = true;
			}
			if (handler != null)
				if (Platform.isEmpty(
						SessionManager
								.getSessionId())
						|| Platform.isEmpty(
								SessionManager.getSessionKey()))
					handler.sendEmptyMessage(9011);
				else
					handler.sendEmptyMessage(9010);
		}

	});

	public final void start() {
		SessionManager.getInstance()
				.start(callback);
		long timeout = delayMillis;
		timedOut = false;
		// A second start() while a timer is pending schedules nothing new, although it still
		// restarts the session and clears timedOut.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (PayTimeoutTimer.this) {
						if (!timedOut) {
							if (handler != null) {
								handler.sendEmptyMessage(9012); // 超时
							}
							timedOut = false;
						}
					}
					if (timer != null) {
						SessionManager.getInstance().stop();
						timer.cancel();
						timer = null;
					}
				}
			}, timeout);
		}
	}
}
