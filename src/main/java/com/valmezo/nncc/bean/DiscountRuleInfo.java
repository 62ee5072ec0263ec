/*
 * Parcelable pair of ints, so a spend threshold and its reduction can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * condition then discount, or the values swap on the way back.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员满减规则：满 condition 减 discount（单位：分）
 */
public class DiscountRuleInfo implements Parcelable {
    private int condition;
    private int discount;

    public int getCondition() {
        return condition;
    }

    public int getDiscount() {
        return discount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.condition);
        dest.writeInt(this.discount);
    }

    public DiscountRuleInfo() {
    }

    protected DiscountRuleInfo(Parcel in) {
        this.condition = in.readInt();
        this.discount = in.readInt();
    }

    /**
     * Android looks up CREATOR by name to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DiscountRuleInfo> CREATOR = new Parcelable.Creator<DiscountRuleInfo>() {
        @Override
        public DiscountRuleInfo createFromParcel(Parcel source) {
            return new DiscountRuleInfo(source);
        }

        @Override
        public DiscountRuleInfo[] newArray(int size) {
            return new DiscountRuleInfo[size];
        }
    };
}
