/*
 * Static helpers that turn epoch millis, second counts and date strings into display text and
 * back. Each method builds its own SimpleDateFormat with the default locale and time zone.
 * getOrderTime compares its input against getCurrentDate, and isInner3Hour measures age against
 * getCurrentMillis.
 */
package com.valmezo.nncc.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({ "SimpleDateFormat" })
public class DateUtil {

	public static final int WEEKDAYS = 7; 
    // Indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 is Sunday and entry 6 is Saturday.
    public static String[] WEEK={"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    public static String DateFormat(long datemilli) {
		SimpleDateFormat sdf2 = new SimpleDateFormat(" ahh:mm");// 12小时制 a表示时间状态 
	    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy.M.d ");
	     
	    Date date = new Date(datemilli);
	    String strTime = sdf2.format(date); 
	    String finalTime=null;
	    		
	    //这里将时间赋给当前日历
	    Calendar cal=Calendar.getInstance();
	    cal.setTime(date);
	    int int_week=cal.get(Calendar.DAY_OF_WEEK);
	    if(1<=int_week&&int_week<=WEEKDAYS){
	    	
	    	// Times less than seven days old, or in the future, show the WEEK name plus the
	    	// 12-hour clock. Older ones show "yyyy.M.d " plus the clock. 7*24*60*60*1000 is
	    	// 604,800,000, which fits in an int.
	    	long currentTime=System.currentTimeMillis();
	    	//超过7天显示日期，否则显示星期
	    	if(currentTime-datemilli>7*24*60*60*1000){
	    		finalTime=sdf3.format(date)+strTime;
	    	}else{
	    	    finalTime=WEEK[int_week-1]+strTime;
	    	}
	    }
	   
	    return finalTime;
	}
	/**
	 * 获取当前的时间
	 * 
	 * @param dateFormat 时间格式
	 * 
	 * @return 当前时间字符串，格式为dateFormat
	 */
	public static String getCurrentTime(String dateFormat) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		String currentTime = sdf.format(date);
		return currentTime;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return 当前时间字符串，格式为 yyyy-MM-dd  HH:mm:ss
	 */
	public static String getCurrentTime() {
		return getCurrentTime("yyyy-MM-dd  HH:mm:ss");
	}

	/**
	 * 当前时间
	 * 
	 * @return yyyyMMddHHmmss
	 */
	public static String getCurrentTimeSS() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(System.currentTimeMillis());
	}

	/**
	 * 将秒数转换为时分秒
	 * 
	 * @return 不足一小时为 xx:xx，否则为 xx:xx:xx
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		if (time <= 0)
			return "00:00";
		else {
			// Example: 125 gives minute 2 and "02:05". 3725 gives minute 62, which becomes hour 1,
			// minute 2 and second 5, so "01:02:05".
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
                // Above 99 hours (360,000 seconds or more), the text is capped so that hours keep
                // two digits.
                if(hour>99)
                	return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
						+ unitFormat(second);
			}
		}
		return timeStr;
	}

	// Pads 0 to 9 with a leading zero. Negatives and values from 10 up are returned as they are.
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * 判断某天是否是周末
	 * 
	 * @param currentDate yy-MM-dd
	 * 
	 * @return boolean
	 */
	public static boolean isWeekend(String currentDate) {
		boolean flag = false;
		// 9 matches no weekday, so text that fails to parse returns false. Date.getDay gives 0 for
		// Sunday and 6 for Saturday.
		int currentDay=9;
		DateFormat format = new SimpleDateFormat("yy-MM-dd");
		Date date1;
		try {
			date1 = format.parse(currentDate);
			currentDay=date1.getDay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (currentDay == 0 || currentDay==6) {
			flag = true;
		}
		return flag;
	}
	 
	/**
	 * 取得时间所对应的毫秒值
	 * 
	 * @param startTime 时间 格式：yyyy-MM-dd hh:mm:ss
	 * @return 毫秒值
	 */
	public static long getMillis(String startTime) {
		long millis = 0;

		// Null or empty input, or text that does not match the 24-hour pattern, leaves 0.
		if (!TextUtils.isEmpty(startTime)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				millis = sdf.parse(startTime).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return millis;
	}
	
	/**
	 * 取到订单时间的字符串
	 * 
	 * @param eatingTime 就餐时间     2014-12-23 18:30:30
	 * 
	 * @return 订单时间
	 */
	public static String getOrderTime(String eatingTime) {
		String orderTime ="";

		if (TextUtils.isEmpty(eatingTime)) {
			return orderTime;
		}
		String today=getCurrentDate();
		// Input longer than 10 characters must reach at least 16 characters for substring(11, 16).
		if (eatingTime.length() > 10) {
			String month = "";
			String date = "";
			String time = "";
			// Leading zeros are dropped. For example, "2014-01-05 08:00:00" gives "1-5 08:00", or
			// just "08:00" when its first ten characters equal today's date.
			if (eatingTime.substring(5, 6).equals("0")) {
				month = eatingTime.substring(6, 7);
			} else {
				month = eatingTime.substring(5, 7);
			}

			if (eatingTime.substring(8, 9).equals("0")) {
				date = eatingTime.substring(9, 10);
			} else {
				date = eatingTime.substring(8, 10);
			}
			time = eatingTime.substring(11, 16);
			if(eatingTime.substring(0, 10).equals(today)){
				orderTime = time;
			}else{
			    orderTime = month + "-" + date + " " + time;
			}
		}

		return orderTime;
	}
	
	/**
	 * 取得当前的日期 格式为yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return String.valueOf(format.format(System.currentTimeMillis()));
	}
	
	/**
	 * 取得当前的毫秒
	 * 
	 * @return
	 */
	public static long getCurrentMillis() {
		return System.currentTimeMillis();
	}
	
	/**
	 * 是否是3小时之内
	 * @param  time 时间毫秒值
	 * @return 是否是在3小时之内 true 是/false 否
	 */
	public static boolean isInner3Hour(String time){
		boolean flag=false;
		long gavenTime = NumberFormatUtils.getLongFromString(time, 0);
		// 3*60*60*1000 is 10,800,000 ms. A future timestamp gives a negative difference and counts
		// as inside the window.
		if(getCurrentMillis()-gavenTime<3*60*60*1000){
			flag=true;
		}
		return flag;
		
	}
}
