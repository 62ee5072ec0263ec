package com.valmezo.nncc.utils;

import android.os.CountDownTimer;

/**
 * Ticks and finish are forwarded to the listener. With a null listener they are ignored.
 */
public  class MyCountDownTimer extends CountDownTimer {
	private OnDownTimeListener listener;

    /**
     * @param millisInFuture
     *            The number of millis in the future from the call to {@link #start()}
     *            until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval
     *            The interval along the way to receive
     *            {@link #onTick(long)} callbacks.
     * @param listener
     *            回调，接收格式化后的剩余时间和结束通知
     */
    public  MyCountDownTimer(long millisInFuture, long countDownInterval,OnDownTimeListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener=listener;
    }
    
    public void onTick(long millisUntilFinished) {
    	if(listener!=null){
			listener.onTick(getDownTimer(millisUntilFinished));
    	}
    }

    @Override
    public void onFinish() {
    	if(listener!=null){
    		listener.onFinish();
    	}
    }
    
    /**
     * 将毫秒转换为指定的string
     * 
     * @param millisUntilFinished millisUntilFinished
     * 
     * @return 时间字符串,格式：03分54秒
     */
	private String getDownTimer(long millisUntilFinished) {
		// The format is " MM分SS秒 " with a space on each side, and minutes appear only above 60 s.
		// For example, 125,000 ms gives " 02分05秒 ", 60,000 ms gives " 60秒 ", 600,000 ms gives "
		// 10分00秒 ", and 999 ms gives " 00秒 ".
		StringBuffer sb = new StringBuffer();
		long longTime = millisUntilFinished/1000;
		long minute = 0;

		sb.append(" ");
		if(longTime > 60) {
			minute = longTime/60;
			if(minute>=10){
				sb.append(minute + "分");
			}else{
			    sb.append("0"+minute + "分");
			}
			longTime = longTime%60;
		}
		
		if(longTime > 0) {
			if(longTime>=10)
				sb.append(longTime + "秒");
			else
				sb.append("0"+longTime+"秒");
		} else {
			sb.append("00秒");
		}
		sb.append(" ");
		return sb.toString();
	}
    
    public interface  OnDownTimeListener{
    	public void onFinish();
    	public void onTick(String donwTime);
    }
    
}
