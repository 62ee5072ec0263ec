/*
 * Represents one menu section: a dish group's id and name plus the TmpSavedMenu entries that
 * belong to it. The setter stores the list reference as passed, so the caller and this object
 * share one list.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class DishListInfo {

    private String dishGroupName;
    private String dishGroupId;
    private List<TmpSavedMenu> dishes;


    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public List<TmpSavedMenu> getDishes() {
        return dishes;
    }

    public void setDishes(List<TmpSavedMenu> dishes) {
        this.dishes = dishes;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }
}
