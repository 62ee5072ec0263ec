/*
 * Holds one coupon's terms for the pay screen, with plain accessors, two derived reads and Android
 * Parcel support. getDiscount turns the couponDetail string into an int scaled by 100, and
 * isNotUse reads the notUse flag as a boolean. The Parcel constructor and writeToParcel share a
 * fixed field order, and CREATOR rebuilds instances from a parcel.
 */
package com.valmezo.nncc.bean.order.choosecoupons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付页面优惠券信息封装
 */

public class PayCouponsInfo implements Parcelable {
    private String id;
    private String endTime;
    private int couponType;
    private String couponDetail;
    private int useLimit;
    private int timeType;
    private int consumeAmountLimit;
    private int recommended;
    private String marketingActivityID;
    /**
     * isAppeaseAccount and count start at 1 when an instance is built through the no-arg
     * constructor; a parcel overwrites both with the values that were sent.
     */
    private int isAppeaseAccount = 1;
    private int count = 1;
    private int notUse;

    public void setId(String id) {
        this.id = id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public void setUseLimit(int useLimit) {
        this.useLimit = useLimit;
    }

    public void setConsumeAmountLimit(int consumeAmountLimit) {
        this.consumeAmountLimit = consumeAmountLimit;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public void setMarketingActivityID(String marketingActivityID) {
        this.marketingActivityID = marketingActivityID;
    }

    public void setIsAppeaseAccount(int isAppeaseAccount) {
        this.isAppeaseAccount = isAppeaseAccount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    /**
     * Parses couponDetail as a whole integer and multiplies it by 100, so "15" gives 1500. A null,
     * blank, decimal or other non-integer value makes Integer.valueOf throw; the exception is
     * printed and the result is 0.
     */
    public int getDiscount() {
        int discount = 0;
        try {
            discount = Integer.valueOf(getCouponDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discount * 100;
    }

    public int getUseLimit() {
        return useLimit;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getConsumeAmountLimit() {
        return consumeAmountLimit;
    }

    public int getRecommended() {
        return recommended;
    }

    public String getMarketingActivityID() {
        return marketingActivityID;
    }

    public int getIsAppeaseAccount() {
        return isAppeaseAccount;
    }

    public int getCount() {
        return count;
    }

    public int getNotUse() {
        return notUse;
    }

    public void setNotUse(int notUse) {
        this.notUse = notUse;
    }

    /**
     * True only when notUse equals 1; the default 0 and any other value give false.
     */
    public boolean isNotUse() {
        return notUse == 1;
    }

    public PayCouponsInfo() {}

    /**
     * Reads the twelve fields in the order writeToParcel writes them. A mismatch in order, or
     * between string and int, shifts every value that follows.
     */
    protected PayCouponsInfo(Parcel in) {
        id = in.readString();
        endTime = in.readString();
        couponType = in.readInt();
        couponDetail = in.readString();
        useLimit = in.readInt();
        timeType = in.readInt();
        consumeAmountLimit = in.readInt();
        recommended = in.readInt();
        marketingActivityID = in.readString();
        isAppeaseAccount = in.readInt();
        count = in.readInt();
        notUse = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(endTime);
        dest.writeInt(couponType);
        dest.writeString(couponDetail);
        dest.writeInt(useLimit);
        dest.writeInt(timeType);
        dest.writeInt(consumeAmountLimit);
        dest.writeInt(recommended);
        dest.writeString(marketingActivityID);
        dest.writeInt(isAppeaseAccount);
        dest.writeInt(count);
        dest.writeInt(notUse);
    }

    /**
     * Android uses this to recreate instances from a parcel through the protected constructor and
     * to allocate arrays of them.
     */
    public static final Creator<PayCouponsInfo> CREATOR = new Creator<PayCouponsInfo>() {
        @Override
        public PayCouponsInfo createFromParcel(Parcel in) {
            return new PayCouponsInfo(in);
        }

        @Override
        public PayCouponsInfo[] newArray(int size) {
            return new PayCouponsInfo[size];
        }
    };
}
