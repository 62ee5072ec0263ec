/*
 * Holds three int flags that limit when a returned coupon can be used, and getLimitInfo turns them
 * into a short Chinese usage-limit text. The flags are parcelled in the order isHolidayUse,
 * timeType, isWeekendUse.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnCouponDP implements Parcelable {
	public int getIsHolidayUse() {
		return isHolidayUse;
	}

	public void setIsHolidayUse(int isHolidayUse) {
		this.isHolidayUse = isHolidayUse;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public int getIsWeekendUse() {
		return isWeekendUse;
	}

	public void setIsWeekendUse(int isWeekendUse) {
		this.isWeekendUse = isWeekendUse;
	}

	private int isHolidayUse;

	private int timeType;

	private int isWeekendUse;


	/**
	 * This is the only constructor and it reads from a Parcel. Instances therefore come from
	 * CREATOR, from code in the same package or from a subclass.
	 */
	protected ReturnCouponDP(Parcel in) {
		isHolidayUse = in.readInt();
		timeType = in.readInt();
		isWeekendUse = in.readInt();
	}

	/**
	 * 得到描述信息
	 */
	public String getLimitInfo(){
		String limitInfo = "";
		// A timeType of 1 adds a lunch-only clause and 2 adds a dinner-only clause; any other
		// value adds nothing.
		switch (timeType){
			case 1:
				limitInfo = limitInfo + " /仅午餐可用";
				break;
			case 2:
				limitInfo = limitInfo + " /仅晚餐可用";
				break;
			default:
				break;
		}
		// Picks the separator before the weekend or holiday clause. It is " /" when no meal clause
		// was written and a Chinese comma after one. A flag of 0 means the coupon cannot be used
		// then.
		if(timeType == 0 && (isWeekendUse == 0 || isHolidayUse ==0)){
			limitInfo = limitInfo + " /";
		}else if(isWeekendUse == 0 || isHolidayUse ==0){
			limitInfo = limitInfo + "，";
		}
		// Example: timeType 1, isWeekendUse 0 and isHolidayUse 1 give " /仅午餐可用，周末不可用". timeType 0
		// with both flags 1 gives an empty string.
		if(isWeekendUse == 0 && isHolidayUse ==0){
			limitInfo = limitInfo + "周末、法定节假日不可用";
		}else if(isWeekendUse == 0){
			limitInfo = limitInfo + "周末不可用";
		}else if(isHolidayUse == 0){
			limitInfo = limitInfo + "法定节假日不可用";

		}

		return  limitInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the Parcel constructor: holiday, time type, weekend.
		dest.writeInt(this.isHolidayUse);
		dest.writeInt(this.timeType);
		dest.writeInt(this.isWeekendUse);
	}

	public static final Creator<ReturnCouponDP> CREATOR = new Creator<ReturnCouponDP>() {
		@Override
		public ReturnCouponDP createFromParcel(Parcel in) {
			return new ReturnCouponDP(in);
		}

		@Override
		public ReturnCouponDP[] newArray(int size) {
			return new ReturnCouponDP[size];
		}
	};
}
