/*
 * Pairs a coupon's display text with a count and passes the pair through a Parcel;
 * PayCouponsMessageInfo reads these to build its coupon summary.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户输入的支付金额和选择使用的优惠券的数量
 * PayCouponDetail.java
 */
public class PayCouponDetail implements Parcelable {

	private String couponDetail;
	/**
	 * Printed as the letter X followed by this number by PayCouponsMessageInfo.getCount.
	 */
	private int num;
	
	
	
	public String getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * Writes the text, then the count; createFromParcel reads them back in that order, and a null
	 * text comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.couponDetail);
		dest.writeInt(this.num);
	}
	
	public static final Parcelable.Creator<PayCouponDetail> CREATOR = new Parcelable.Creator<PayCouponDetail>() {  
		  
        @Override  
        public PayCouponDetail createFromParcel(Parcel source) {  
            PayCouponDetail p = new PayCouponDetail();
            p.couponDetail = source.readString();
            p.num= source.readInt();
            return p;  
        }

		@Override
		public PayCouponDetail[] newArray(int size) {
			return new PayCouponDetail[size];
		}  
    };


	@Override
	public int describeContents() {
		return 0;
	}


}
