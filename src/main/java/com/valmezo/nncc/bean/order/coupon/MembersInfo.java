/*
 * Holds a member discount as an amount string, a name and an id, and carries them through an
 * Android Parcel. getIntPrice returns the amount as an int for arithmetic.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.NumberFormatUtils;

/**
 * 会员优惠信息
 */
public class MembersInfo implements Parcelable {

    /**
     * DiscountInfo rebuilds its membersInfo field through this creator.
     */
    public static final Creator<MembersInfo> CREATOR = new Creator<MembersInfo>() {
        @Override
        public MembersInfo createFromParcel(Parcel in) {
            return new MembersInfo(in);
        }

        @Override
        public MembersInfo[] newArray(int size) {
            return new MembersInfo[size];
        }
    };

    public MembersInfo() {
    }

    /**
     * 会员优惠金额
     */
    private String changePrice;
    /**
     * 会员优惠名称
     */
    private String privilegeName;
    private String privilegeId;

    /**
     * Reads the three strings in the order writeToParcel writes them: changePrice, privilegeName,
     * privilegeId.
     */
    protected MembersInfo(Parcel in) {
        changePrice = in.readString();
        privilegeName = in.readString();
        privilegeId = in.readString();
    }

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    /**
     * Converts changePrice through NumberFormatUtils.getIntFromString, passing 0 as the second
     * argument. The stored string is left as it is.
     */
    public int getIntPrice() {
        return NumberFormatUtils.getIntFromString(changePrice, 0);
    }

    public String getPrivilegeName() {
        return privilegeName;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(changePrice);
        dest.writeString(privilegeName);
        dest.writeString(privilegeId);
    }
}
