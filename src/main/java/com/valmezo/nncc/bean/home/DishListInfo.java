/*
 * Carries one named group of dishes, with its id, class name, creation time and an int group type,
 * and implements Android's Parcelable so a group can be passed in a Bundle or Intent. Callers fill
 * it through setters or rebuild it from a Parcel through CREATOR. getDishes is the one place where
 * group data flows down into the dishes: it writes the group's id, name and type onto each one.
 * The selection flag lives only in memory and is left out of the parcel.
 */
package com.valmezo.nncc.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DishListInfo implements Parcelable {
    private String className;
    private String createTime;
    private String dishGroupId;
    private String dishGroupName;
    private ArrayList<DishInfo> dishes;
    /**
     * Written to the parcel last, after the dish list, so the reading constructor must also read
     * it last.
     */
    private int groupType; //分组菜品
    /**
     * 是否已经被选中
     */
    private boolean seleted;

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    /**
     * Returns the same static CREATOR instance as the public field, not a new one.
     */
    public static Creator<DishListInfo> getCREATOR() {
        return CREATOR;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public ArrayList<DishInfo> getDishes() {
        // Stamps this group's id, name and type onto every dish on each call, changing the shared
        // DishInfo objects. Returns null when no list has been set.
        if (dishes == null) {
            return null;
        }
        for (DishInfo info : dishes) {
            info.setGroupId(dishGroupId);
            info.setGroupName(dishGroupName);
            info.setGroupType(groupType);
        }
        return dishes;
    }

    public void setDishes(ArrayList<DishInfo> dishes) {
        this.dishes = dishes;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.createTime);
        dest.writeString(this.dishGroupId);
        dest.writeString(this.dishGroupName);
        // Uses the field directly rather than getDishes, so no group data is stamped onto the
        // dishes here; a null list is written as a null marker and read back as null.
        dest.writeTypedList(dishes);
        dest.writeInt(groupType);
    }

    public DishListInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; protected so outside code builds instances
     * through CREATOR.
     */
    protected DishListInfo(Parcel in) {
        this.className = in.readString();
        this.createTime = in.readString();
        this.dishGroupId = in.readString();
        this.dishGroupName = in.readString();
        // Each element is rebuilt through DishInfo's own CREATOR, so DishInfo must itself be
        // Parcelable.
        this.dishes = in.createTypedArrayList(DishInfo.CREATOR);
        this.groupType = in.readInt();
    }

    public static final Creator<DishListInfo> CREATOR = new Creator<DishListInfo>() {
        @Override
        public DishListInfo createFromParcel(Parcel source) {
            return new DishListInfo(source);
        }

        @Override
        public DishListInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new DishListInfo[size];
        }
    };
}
