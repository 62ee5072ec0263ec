/*
 * Pairs a dish group id with its name as a Parcelable. Both are written and read as two strings in
 * the same order, so instances can travel in Bundles or nest inside other Parcelables.
 */
package com.valmezo.nncc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 不能使用会员优惠的菜品分组bean
 */
public class DishGroupsOfCanNotUsePrivilege implements Parcelable {
    /**
     * 分组ID
     */
    private String dishGroupId;
    /**
     * 分组名称
     */
    private String dishGroupName;

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, id then name, must match the Parcel constructor, since Parcel values are
        // read back by position and carry no names.
        dest.writeString(this.dishGroupId);
        dest.writeString(this.dishGroupName);
    }

    public DishGroupsOfCanNotUsePrivilege() {
    }

    protected DishGroupsOfCanNotUsePrivilege(Parcel in) {
        this.dishGroupId = in.readString();
        this.dishGroupName = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; newArray only allocates
     * the array, and its entries start as null.
     */
    public static final Parcelable.Creator<DishGroupsOfCanNotUsePrivilege> CREATOR = new Parcelable.Creator<DishGroupsOfCanNotUsePrivilege>() {
        @Override
        public DishGroupsOfCanNotUsePrivilege createFromParcel(Parcel source) {
            return new DishGroupsOfCanNotUsePrivilege(source);
        }

        @Override
        public DishGroupsOfCanNotUsePrivilege[] newArray(int size) {
            return new DishGroupsOfCanNotUsePrivilege[size];
        }
    };
}
