/*
 * Mutable record for a recommended dish: ids, name, price, picture and a count. Price is a string
 * and needs parsing before arithmetic. num is a plain int, 0 until set, and nothing here checks
 * its range.
 */
package com.valmezo.nncc.models;

/**
 * 智能点餐推荐的菜品
 */
public class IntellectDishDescInfo {
    private String dishId;
    private String dishGroupId;
    private String dishName;
    private String dishPrice;
    private String dishPic;
    private int num;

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

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishPrice() {
        return dishPrice;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishPic() {
        return dishPic;
    }

    public void setDishPic(String dishPic) {
        this.dishPic = dishPic;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
