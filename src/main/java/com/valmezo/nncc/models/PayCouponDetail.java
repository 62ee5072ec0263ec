/*
 * Pairs a coupon description string with a count and makes the pair Parcelable. writeToParcel
 * emits the string, then the int, and CREATOR reads them back in that same order; changing one
 * side without the other would read the count from string data.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCouponDetail implements Parcelable {
    private String couponDetail;
    /**
     * Primitive int, so an instance that never had it set parcels and restores as 0.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponDetail);
        dest.writeInt(num);
    }

    public static final Creator<PayCouponDetail> CREATOR = new Creator<PayCouponDetail>() {
        @Override
        public PayCouponDetail createFromParcel(Parcel source) {
            PayCouponDetail info= new PayCouponDetail();
            info.couponDetail=source.readString();
            info.num=source.readInt();
            return info;
        }

        @Override
        public PayCouponDetail[] newArray(int size) {
            return new PayCouponDetail[size];
        }
    };
}
