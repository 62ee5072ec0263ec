/*
 * Holds one dish in the shopping cart with its id, group id, name, quantity and price, all set
 * through setters.
 */
package com.valmezo.nncc.models;

/**
 * 购物车中的菜品
 */
public class ShoppingCartDishInfo {
    private String dishId;
    private String dishGroupId;
    private String dishName;
    private int num;
    /**
     * Price is text, unlike OrderFoodInfo's double, so it must be parsed before being multiplied
     * by num to get a line total.
     */
    private String price;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
