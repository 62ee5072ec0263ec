/*
 * Pairs a coupon detail string with a count that addNum raises one at a time, and passes both
 * through an Android Parcel, writing the detail before the count.
 */
package com.valmezo.nncc.bean.order.choosecoupons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付页面优惠券信息封装
 */

public class PayCouponDetail implements Parcelable {

    private String couponDetail;
    private int num;

    /**
     * Leaves couponDetail null and num at 0, so the first addNum makes the count 1.
     */
    public PayCouponDetail() {}

    /**
     * Must read in the order writeToParcel writes: the string first, then the int.
     */
    protected PayCouponDetail(Parcel in) {
        couponDetail = in.readString();
        num = in.readInt();
    }

    public static final Creator<PayCouponDetail> CREATOR = new Creator<PayCouponDetail>() {
        @Override
        public PayCouponDetail createFromParcel(Parcel in) {
            return new PayCouponDetail(in);
        }

        @Override
        public PayCouponDetail[] newArray(int size) {
            return new PayCouponDetail[size];
        }
    };

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCouponDetail() {
        return couponDetail;
    }

    public int getNum() {
        return num;
    }

    public void addNum(){
        num++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponDetail);
        dest.writeInt(num);
    }
}
