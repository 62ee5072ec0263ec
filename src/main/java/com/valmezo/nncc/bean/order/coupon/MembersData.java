/*
 * Carries one member discount through an Android Parcel: two int amounts, a privilege name, type
 * and id, and a coupon id. It is a plain holder with paired setters and getters and no other
 * logic.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class MembersData implements Parcelable {

    /**
     * discount: 146
     * uncountMoney: 73200
     * privilegeName: 免菜品优惠书
     * privilegeType: 3
     * privilegeId: 21632
     */

    private int discount;
    private int uncountMoney;
    private String privilegeName;
    private int privilegeType;
    private String privilegeId;
    private String couponId;

    /**
     * Reads in exactly the order writeToParcel writes: discount, uncountMoney, privilegeName,
     * privilegeType, privilegeId, couponId. Reordering either side alone shifts every later field.
     */
    protected MembersData(Parcel in) {
        discount = in.readInt();
        uncountMoney = in.readInt();
        privilegeName = in.readString();
        privilegeType = in.readInt();
        privilegeId = in.readString();
        couponId = in.readString();
    }

    public MembersData() {
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setUncountMoney(int uncountMoney) {
        this.uncountMoney = uncountMoney;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getDiscount() {
        return discount;
    }

    public int getUncountMoney() {
        return uncountMoney;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * DiscountInfo rebuilds its membersData field through this creator when it calls
     * readParcelable with this class's loader.
     */
    public static final Creator<MembersData> CREATOR = new Creator<MembersData>() {
        @Override
        public MembersData createFromParcel(Parcel in) {
            return new MembersData(in);
        }

        @Override
        public MembersData[] newArray(int size) {
            return new MembersData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to this class must be written here and read in the Parcel constructor at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discount);
        dest.writeInt(uncountMoney);
        dest.writeString(privilegeName);
        dest.writeInt(privilegeType);
        dest.writeString(privilegeId);
        dest.writeString(couponId);
    }
}
