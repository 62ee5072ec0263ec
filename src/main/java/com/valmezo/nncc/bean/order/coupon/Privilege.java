/*
 * Describes one privilege offered on an order and moves it through an Android Parcel. It holds a
 * discount amount and an excluded amount, a usability flag, and a name, prompt, type and id.
 * Display helpers turn the amounts into price strings through PriceFormatUtil.
 */
package com.valmezo.nncc.bean.order.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.valmezo.nncc.utils.PriceFormatUtil;

/**
 * 权益信息类
 */
public class Privilege implements Parcelable {
    /**
     * canUse : 0
     * uncountMoney : 1000
     * privilegeName : 一招制敌
     * privilegePrompt : 一招制敌，优惠多
     * privilegeType : 3
     * privilegeId : 20613
     */
    private int discount;
    private int canUse;
    private int uncountMoney;
    private String privilegeName;
    private String privilegePrompt;
    private int privilegeType;
    private String privilegeId;

    public Privilege() {
    }

    /**
     * Reads in the order writeToParcel writes: discount, canUse, uncountMoney, privilegeName,
     * privilegePrompt, privilegeType, privilegeId.
     */
    protected Privilege(Parcel in) {
        discount = in.readInt();
        canUse = in.readInt();
        uncountMoney = in.readInt();
        privilegeName = in.readString();
        privilegePrompt = in.readString();
        privilegeType = in.readInt();
        privilegeId = in.readString();
    }

    /**
     * DiscountInfo rebuilds its privileges field through this creator via readParcelable.
     */
    public static final Creator<Privilege> CREATOR = new Creator<Privilege>() {
        @Override
        public Privilege createFromParcel(Parcel in) {
            return new Privilege(in);
        }

        @Override
        public Privilege[] newArray(int size) {
            return new Privilege[size];
        }
    };

    public String getPrivilegePrompt() {
        return privilegePrompt;
    }

    public void setPrivilegePrompt(String privilegePrompt) {
        this.privilegePrompt = privilegePrompt;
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

    public int getDiscount() {
        return discount;
    }

    public int getUncountMoney() {
        return uncountMoney;
    }

    /**
     * 不参与优惠的金额，大于0时才显示
     */
    public String getShowUncountMoney(){
        // Returns the labelled, formatted amount when uncountMoney is above zero. Zero or a
        // negative value gives an empty string.
        return uncountMoney>0?"不参与优惠金额：¥"+PriceFormatUtil.formatPrice3(uncountMoney):"";
    }

    public String getShowDisparityMoney(int priceTotal){
        return "";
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

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    /**
     * Only canUse == 0 means unusable. The value 1 and every other value, including negatives,
     * count as usable.
     */
    public boolean cannotUse() {
        return canUse == 0;
    }

    /**
     * Uses the same format as Coupons.getStringDiscount: "¥-" followed by the formatted discount.
     */
    public String getStringDiscount() {
        String result = "¥-";
        result += PriceFormatUtil.formatPrice3(discount);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(discount);
        dest.writeInt(canUse);
        dest.writeInt(uncountMoney);
        dest.writeString(privilegeName);
        dest.writeString(privilegePrompt);
        dest.writeInt(privilegeType);
        dest.writeString(privilegeId);
    }
}
