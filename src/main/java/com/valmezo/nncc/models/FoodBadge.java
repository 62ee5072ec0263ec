/*
 * Links a dish and its dish group to a count used for a badge. The count is a plain int that is 0
 * until set. Nothing here checks for negative values or keeps one badge per dish.
 */
package com.valmezo.nncc.models;

/**
 * 菜品分组上的已点数量角标
 */
public class FoodBadge {
    private String dishGroupId;
    private String dishId;
    private int num;

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
