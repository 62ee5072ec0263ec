/*
 * Carries a claimed coupon and passes it between Android components as a Parcelable, its four
 * strings written and read in one order: title, end_date, coupon_detail, privilege_type. Only
 * coupon_detail can be changed after creation, through its setter.
 */
package com.valmezo.nncc.bean.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领券成功后返回的优惠券信息，privilege_type 1：代金券 2：折扣券 3：实物券
 */
public class CouponInfo implements Parcelable {
    private String title;
    private String end_date;
    private String coupon_detail;
    /**
     * The type code stays a string, so it is compared as text such as "1", not as an int.
     */
    private String privilege_type;

    public String getTitle() {
        return title;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getCoupon_detail() {
        return coupon_detail;
    }

    public void setCoupon_detail(String coupon_detail) {
        this.coupon_detail = coupon_detail;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor to match would shift every
        // field on the receiving side.
        dest.writeString(this.title);
        dest.writeString(this.end_date);
        dest.writeString(this.coupon_detail);
        dest.writeString(this.privilege_type);
    }

    public CouponInfo() {
    }

    protected CouponInfo(Parcel in) {
        this.title = in.readString();
        this.end_date = in.readString();
        this.coupon_detail = in.readString();
        this.privilege_type = in.readString();
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
