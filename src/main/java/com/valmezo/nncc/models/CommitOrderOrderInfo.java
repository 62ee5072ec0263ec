/*
 * Represents one ordered dish line: the dish's identity, text, picture, sale flag, server
 * bookkeeping strings, unit price and ordered quantity. writeToParcel flattens the fields into a
 * Parcel, and CREATOR.createFromParcel rebuilds them by reading in exactly the same sequence.
 * CommitOrderResult relies on this CREATOR to restore its dish list. A new field must be added at
 * the same position in both methods, or every value after it is misread.
 */
package com.valmezo.nncc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommitOrderOrderInfo implements Parcelable {

    /**
     * Except for price, sort and num, every field is a String, including the timestamps and
     * isSale, so this class does no parsing or validation.
     */
    private String className;
    private String createTime;
    private String dishId;//菜品ID
    private String dishInfo;//菜品描述
    private String dishName;//菜品名称
    private String dishNo;//菜品编号
    private String dishPic;// 菜品图片
    private String entId;
    private String entityDescription;
    private String isSale;
    private String objectDescription;
    private String objectID;
    private String objectName;
    /**
     * This is the unit price only; nothing here multiplies it by num, so a line total such as 12.5
     * × 3 = 37.5 has to be computed by whoever uses the object.
     */
    private double price;// 菜品单价
    private int sort;
    private String updateTime;
    /**
     * num is a primitive int, so an object built without calling setNum reads 0 portions.
     */
    private int num;// 每个菜品的下单数量


    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishNo() {
        return dishNo;
    }

    public void setDishNo(String dishNo) {
        this.dishNo = dishNo;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getObjectDescription() {
        return objectDescription;
    }

    public void setObjectDescription(String objectDescription) {
        this.objectDescription = objectDescription;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        // Returning zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(createTime);
        dest.writeString(dishId);
        dest.writeString(dishInfo);
        dest.writeString(dishName);
        dest.writeString(dishNo);
        dest.writeString(dishPic);
        dest.writeString(entId);
        dest.writeString(entityDescription);
        dest.writeString(isSale);
        dest.writeString(objectDescription);
        dest.writeString(objectID);
        dest.writeString(objectName);
        // price, sort, updateTime and num come after objectName. A reader that takes them in any
        // other order gets values of the wrong type and shifts every later field.
        dest.writeDouble(price);
        dest.writeInt(sort);
        dest.writeString(updateTime);
        dest.writeInt(num);
    }

    public static final Creator<CommitOrderOrderInfo> CREATOR = new Creator<CommitOrderOrderInfo>() {
        @Override
        public CommitOrderOrderInfo[] newArray(int size) {
            // Allocates an array of null slots for the platform when it unparcels arrays of this
            // type.
            return new CommitOrderOrderInfo[size];
        }

        @Override
        public CommitOrderOrderInfo createFromParcel(Parcel source) {
            // Builds the object through the no-arg constructor and setters. Every read must mirror
            // the sequence in writeToParcel; reading one value too few or too many shifts every
            // following field.
            CommitOrderOrderInfo info = new CommitOrderOrderInfo();
            info.setClassName(source.readString());
            info.setCreateTime(source.readString());
            info.setDishId(source.readString());
            info.setDishInfo(source.readString());
            info.setDishName(source.readString());
            info.setDishNo(source.readString());
            info.setDishPic(source.readString());
            info.setEntId(source.readString());
            info.setEntityDescription(source.readString());
            info.setIsSale(source.readString());
            info.setObjectDescription(source.readString());
            info.setObjectID(source.readString());
            info.setObjectName(source.readString());
            // The typed reads must match the writes: readDouble for price, readInt for sort and
            // for num, and readString for updateTime between them.
            info.setPrice(source.readDouble());
            info.setSort(source.readInt());
            info.setUpdateTime(source.readString());
            info.setNum(source.readInt());
            return info;
        }
    };
}
