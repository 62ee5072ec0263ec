/*
 * Pairs a recommended dish's image with its name; both strings are stored and returned unchanged.
 */
package com.valmezo.nncc.bean.home;

public class EntRecommendInfo {
    private String dishImg;
    private String dishName;

    public void setDishImg(String dishImg) {
        this.dishImg = dishImg;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishImg() {
        return dishImg;
    }

    public String getDishName() {
        return dishName;
    }
}
