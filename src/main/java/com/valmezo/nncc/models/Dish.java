/*
 * Describes a dish by id, group, merchant, name, info, price, picture and sort position, and uses
 * the xUtils @Transient annotation to control what is stored. dishId is the only field without the
 * annotation, so it is the one field the xUtils database layer maps to a column. The other fields
 * live in memory only and stay at null or 0 on objects loaded from the database.
 */
package com.valmezo.nncc.models;

import com.lidroid.xutils.db.annotation.Transient;

public class Dish {
    private String dishId;

    @Transient
    private String dishGroupId;
    @Transient
    private String merchantId;
    @Transient
    private String dishName;
    @Transient
    private String dishInfo;
    @Transient
    private double price;
    @Transient
    private String dishPic;
    @Transient
    private int sort;

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishInfo() {
        return dishInfo;
    }

    public void setDishInfo(String dishInfo) {
        this.dishInfo = dishInfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
