/*
 * Holds whether coupons may be used, the privilege type and the saved special dishes. It parcels
 * them as useCoupon, privilegeType and then the typed list, which is the order the Parcel
 * constructor reads them back.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 获取支持手机专属优惠活动
 */
public class GetUsePriResult extends BaseInfo implements Parcelable {

    private int useCoupon;
    private int privilegeType; //专属优惠类型 0：会员优惠，1网络专属优惠
    private List<SpecialDishInfo> specialDishes; //网络优惠设置保存的菜品列表

    protected GetUsePriResult(Parcel in) {
        useCoupon = in.readInt();
        privilegeType = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so specialDishes
        // may be null after unparceling.
        specialDishes = in.createTypedArrayList(SpecialDishInfo.CREATOR);
    }

    public static final Creator<GetUsePriResult> CREATOR = new Creator<GetUsePriResult>() {
        @Override
        public GetUsePriResult createFromParcel(Parcel in) {
            return new GetUsePriResult(in);
        }

        @Override
        public GetUsePriResult[] newArray(int size) {
            return new GetUsePriResult[size];
        }
    };

    /**
     * Only the stored value 1 gives true; 0, 2 or any other int gives false, while setUseCoupon
     * still accepts any raw int.
     */
    public boolean getUseCoupon() {
        boolean flag = false;
        if (1 == useCoupon) {
            flag = true;
        }
        return flag;
    }

    public void setUseCoupon(int useCoupon) {
        this.useCoupon = useCoupon;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public List<SpecialDishInfo> getSpecialDishes() {
        return specialDishes;
    }

    public void setSpecialDishes(List<SpecialDishInfo> specialDishes) {
        this.specialDishes = specialDishes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(useCoupon);
        parcel.writeInt(privilegeType);
        parcel.writeTypedList(specialDishes);
    }
}
