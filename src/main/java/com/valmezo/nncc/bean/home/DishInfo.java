/*
 * Represents one menu dish that can be passed between Android components: identifiers, names,
 * descriptions, pictures, sale status, integer price, sort key, timestamps and the group it
 * belongs to. Values go in through setters and come out through getters unchanged, except
 * getDoublePrice, which converts the integer price for display. It is a Parcelable whose
 * writeToParcel and Parcel constructor handle the same twenty fields in the same fixed order, and
 * CREATOR lets Android rebuild instances from that sequence.
 */
package com.valmezo.nncc.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜品实体
 */
public class DishInfo implements Parcelable {

    /**
     * groupId, groupName and groupType are written last in writeToParcel and read last in the
     * Parcel constructor, so a parceled copy keeps them.
     */
    private String groupId;
    private String groupName;
    private int groupType;
    private String className;
    private String createTime;
    private String dishBigPic;
    private String dishId;
    private String dishInfo;
    private String dishName;
    private String dishNo;
    private String dishPic;
    private String entId;
    private String entityDescription;
    /**
     * Kept as a String rather than a boolean; this class does not interpret its value.
     */
    private String isSale;
    private String objectDescription;
    private String objectID;
    private String objectName;
    /**
     * Integer amount that getDoublePrice divides by 100 for display.
     */
    private int price;
    /**
     * An int ordering key stored as given; this class does not sort by it.
     */
    private int sort;
    private String updateTime;

    public void setGroupId(String id) {
        this.groupId = id;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    /**
     * The group fields have their own setters; an object built with the no-arg constructor has a
     * null groupId and groupName and a groupType of 0 until these are called.
     */
    public void setGroupType(int type) {
        this.groupType = type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDishBigPic(String dishBigPic) {
        this.dishBigPic = dishBigPic;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getClassName() {
        return className;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDishBigPic() {
        return dishBigPic;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishInfo() {
        return dishInfo;
    }

    public String getDishName() {
        return dishName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public String getDishPic() {
        return dishPic;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getObjectDescription() {
        return objectDescription;
    }

    public String getObjectID() {
        return objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Returns a float despite the name, computed as price / 100f so the division is not truncated:
     * 1250 becomes 12.5f and 199 becomes 1.99f, subject to float rounding.
     */
    public float getDoublePrice() {
        return price / 100f;
    }

    public int getSort() {
        return sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.className);
        dest.writeString(this.createTime);
        dest.writeString(this.dishBigPic);
        dest.writeString(this.dishId);
        dest.writeString(this.dishInfo);
        dest.writeString(this.dishName);
        dest.writeString(this.dishNo);
        dest.writeString(this.dishPic);
        dest.writeString(this.entId);
        dest.writeString(this.entityDescription);
        dest.writeString(this.isSale);
        dest.writeString(this.objectDescription);
        dest.writeString(this.objectID);
        dest.writeString(this.objectName);
        // price and sort are the only ints among the first seventeen fields, so their place
        // between objectName and updateTime must match the reads.
        dest.writeInt(this.price);
        dest.writeInt(this.sort);
        dest.writeString(this.updateTime);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupType);
    }

    /**
     * Leaves all strings null and all ints 0, so each field has to be filled through its setter.
     */
    public DishInfo() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; adding a field means
     * putting a matching read and write at the same position on both sides.
     */
    protected DishInfo(Parcel in) {
        this.className = in.readString();
        this.createTime = in.readString();
        this.dishBigPic = in.readString();
        this.dishId = in.readString();
        this.dishInfo = in.readString();
        this.dishName = in.readString();
        this.dishNo = in.readString();
        this.dishPic = in.readString();
        this.entId = in.readString();
        this.entityDescription = in.readString();
        this.isSale = in.readString();
        this.objectDescription = in.readString();
        this.objectID = in.readString();
        this.objectName = in.readString();
        this.price = in.readInt();
        this.sort = in.readInt();
        this.updateTime = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupType = in.readInt();
    }

    /**
     * Android uses createFromParcel to rebuild a DishInfo through the protected constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<DishInfo> CREATOR = new Creator<DishInfo>() {
        @Override
        public DishInfo createFromParcel(Parcel source) {
            return new DishInfo(source);
        }

        @Override
        public DishInfo[] newArray(int size) {
            return new DishInfo[size];
        }
    };
}
