/*
 * Holds a dish id and its cart count; the id has a setter but no getter here, and the count is 0
 * until set.
 */
package com.valmezo.nncc.helper.shoppingcarhelper;

/**
 * 品项中一道菜的购物数量
 */
public class GroupInfo {
    private String dishId;
    private int dishNum;

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public int getDishNum() {
        return dishNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }
}
