/*
 * Read-only dish detail with getters only. Price is kept as a string, so a caller must parse it
 * before any arithmetic, and all four values are null unless filled by reflection.
 */
package com.valmezo.nncc.models;

/**
 * 菜品详情
 */
public class DishDetailDishDesc {
    private String dishName;
    private String price;
    private String dishPic;
    private String dishInfo;

    public String getDishName() {
        return dishName;
    }

    public String getPrice() {
        return price;
    }

    public String getDishPic() {
        return dishPic;
    }

    public String getDishInfo() {
        return dishInfo;
    }
}
