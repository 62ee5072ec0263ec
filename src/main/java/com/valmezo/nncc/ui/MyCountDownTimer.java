/*
 * Countdown timer that formats the remaining time as minutes and seconds text and passes each tick
 * and the finish event to a listener.
 */
package com.valmezo.nncc.ui;

import android.os.CountDownTimer;

public class MyCountDownTimer extends CountDownTimer {

	private OnDownTimerListener onDownTimerListener;

	public interface OnDownTimerListener {

		void onTick(String time);

		void onFinish();

	}

	public MyCountDownTimer(long millisInFuture, long countDownInterval,
			OnDownTimerListener onDownTimerListener) {

		// One extra second is added so the first tick still reports the full duration; for 60000
		// ms the first tick sees about 60998 ms, which is 60 whole seconds.
		super(millisInFuture + 1000, countDownInterval);

		this.onDownTimerListener = onDownTimerListener;
	}

	public void onTick(long millisUntilFinished) {
		if (onDownTimerListener != null) {
			onDownTimerListener.onTick(getDownTimer(millisUntilFinished));
		}
	}

	public void onFinish() {

		onDownTimerListener.onFinish();

	}

	/**
	 * Whole seconds are split into minutes only above 60, so exactly 60 s gives " 60秒 ", and 125 s
	 * gives " 02分05秒 ". Each part is zero-padded below 10, and 0 s gives "00秒".
	 */
	private String getDownTimer(long millisUntilFinished) {
		long s = millisUntilFinished / 1000;// 总秒数
		StringBuffer downtimer = new StringBuffer();
		downtimer.append(" ");
		if (s > 60) {
			if (s / 60 >= 10) {
				downtimer.append(s / 60 + "分");
			} else {
				downtimer.append("0" + s / 60 + "分");
			}
			s %= 60;
		}
		if (s > 0) {
			if (s >= 10) {
				downtimer.append(s + "秒");
			} else {
				downtimer.append("0" + s + "秒");
			}
		} else {
			downtimer.append("00秒");
		}
		downtimer.append(" ");
		return downtimer.toString();
	}
}
