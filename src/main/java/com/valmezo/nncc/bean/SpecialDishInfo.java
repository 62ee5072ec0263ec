/*
 * Pairs a dish id with an int count and makes the pair Parcelable. dishId is written first and
 * specialNum second, and the Parcel constructor reads them in that order.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 优惠的峰味
 */
public class SpecialDishInfo implements Parcelable {
	private String dishId;
	private int specialNum;

	public SpecialDishInfo(){
	}


	/**
	 * Must read in the same order writeToParcel writes, since Parcel data is positional.
	 */
	protected SpecialDishInfo(Parcel in) {
		dishId = in.readString();
		specialNum = in.readInt();
	}

	public static final Creator<SpecialDishInfo> CREATOR = new Creator<SpecialDishInfo>() {
		@Override
		public SpecialDishInfo createFromParcel(Parcel in) {
			return new SpecialDishInfo(in);
		}

		@Override
		public SpecialDishInfo[] newArray(int size) {
			return new SpecialDishInfo[size];
		}
	};

	public String getDishId() {
		return dishId;
	}

	public void setDishId(String dishId) {
		this.dishId = dishId;
	}

	public int getSpecialNum() {
		return specialNum;
	}

	public void setSpecialNum(int specialNum) {
		this.specialNum = specialNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null dishId is written as a null string and read back as null.
		dest.writeString(dishId);
		dest.writeInt(specialNum);
	}
}
