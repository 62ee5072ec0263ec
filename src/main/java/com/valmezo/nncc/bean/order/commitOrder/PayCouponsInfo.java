/*
 * Holds one coupon offered at payment: its id, expiry, type, display text, usage limits and a
 * recommended flag. Instances can be copied with clone or sent through a Parcel.
 * PayCouponsMessageInfo checks the recommended flag when it joins the ids of chosen coupons into
 * one string.
 */
package com.valmezo.nncc.bean.order.commitOrder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *支付时优惠券列表中每个优惠券的信息和是否使用优惠券的选择
 * PayCouponsInfo.java
 */
public class PayCouponsInfo implements Parcelable,Cloneable{

	private String id;//优惠券表的主键
	private String endTime;//结束日期
	private int couponType;//优惠卷类型 0：优惠券,1：红包,2:代金券
	private String couponDetail;//优惠券详细信息（如：满¥45减¥5.00）
	private int useLimit;//无使用限制：0,满额使用：1,整单返现：2,
	private int consumeAmountLimit;//消费限制，无限制：0，有限制：大于0的数字
	/**
	 * PayCouponsMessageInfo compares this with its RECOMMENDED value of 1, and only a 1 puts this
	 * coupon's id into the joined id string.
	 */
	private int recommended;//优惠券是否被推荐使用，用于数据处理
	/**
	 * Starts at 1 for a newly built object; a value read from a Parcel replaces it.
	 */
	private int isAppeaseAccount=1;//是否需要输入安抚账号
	private String marketingActivityID;//营销活动主键
	/**
	 * Also starts at 1, and createFromParcel overwrites it with the value from the Parcel.
	 */
	private int count=1;

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	
	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public int getConsumeAmountLimit() {
		return consumeAmountLimit;
	}

	public void setConsumeAmountLimit(int consumeAmountLimit) {
		this.consumeAmountLimit = consumeAmountLimit;
	}

	public int getUseLimit() {
		return useLimit;
	}

	public void setUseLimit(int useLimit) {
		this.useLimit = useLimit;
	}

	public String getCouponDetail() {
		return couponDetail;
	}

	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * Returns the raw int flag, not a boolean, so callers compare it themselves.
	 */
	public int isAppeaseAccount() {
		return isAppeaseAccount;
	}

	public void setIsAppeaseAccount(int isAppeaseAccount) {
		this.isAppeaseAccount = isAppeaseAccount;
	}

	public String getMarketingActivityID() {
		return marketingActivityID;
	}

	public void setMarketingActivityID(String marketingActivityID) {
		this.marketingActivityID = marketingActivityID;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ten values are written in this order, and createFromParcel must read the same sequence.
		dest.writeString(this.id);
		dest.writeString(this.endTime);
		dest.writeInt(this.couponType);
		dest.writeString(this.couponDetail);
		dest.writeInt(this.useLimit);
		dest.writeInt(this.consumeAmountLimit);
		dest.writeInt(this.recommended);
		dest.writeInt(this.isAppeaseAccount);
		dest.writeString(this.marketingActivityID);
		dest.writeInt(this.count);
	}
	
	

	public static final Parcelable.Creator<PayCouponsInfo> CREATOR = new Parcelable.Creator<PayCouponsInfo>() {  
		  
        @Override  
        public PayCouponsInfo createFromParcel(Parcel source) {  
            // The new object starts with isAppeaseAccount and count at 1, then every field is
            // overwritten from the Parcel in writeToParcel's order.
            PayCouponsInfo p = new PayCouponsInfo();
            p.id = source.readString();
            p.endTime = source.readString();
            p.couponType = source.readInt();
            p.couponDetail = source.readString();
            p.useLimit = source.readInt();
            p.consumeAmountLimit = source.readInt();
            p.recommended = source.readInt();
            p.isAppeaseAccount = source.readInt();
            p.marketingActivityID = source.readString();
            p.count = source.readInt();
            return p;  
        }  
  
        @Override  
        public PayCouponsInfo[] newArray(int size) {  
            return new PayCouponsInfo[size];  
        }  
    };

    /**
     * Object.clone copies each field, so the copy shares the same String instances, holds its own
     * int values, and setters on the copy leave the original unchanged.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
		PayCouponsInfo info = (PayCouponsInfo)super.clone();
		return info;	
    }
	
    /**
     * Shows only the recommended flag and the id, separated by eight spaces; for example,
     * recommended 1 and id "a" give "1        a".
     */
    @Override
    public String toString() {
    	String s = getRecommended()+"        "+getId();
    	return s;
    };
}
