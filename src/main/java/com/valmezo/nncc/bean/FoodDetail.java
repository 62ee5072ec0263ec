/*
 * Pairs one DishDesc with a list of DishGroupDesc entries in a plain bean that extends BaseInfo;
 * both start as null and are set and read directly, with no Parcelable support.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.home.DishDesc;
import com.valmezo.nncc.bean.home.DishGroupDesc;

import java.util.List;

/**
 * 菜品详情
 */
public class FoodDetail extends BaseInfo {
    private DishDesc dishDesc;
    private List<DishGroupDesc> dishGroupDesc;

    public void setDishDesc(DishDesc dishDesc) {
        this.dishDesc = dishDesc;
    }

    public DishDesc getDishDesc() {
        return dishDesc;
    }

    public void setDishGroupDesc(List<DishGroupDesc> dishGroupDesc) {
        this.dishGroupDesc = dishGroupDesc;
    }

    public List<DishGroupDesc> getDishGroupDesc() {
        return dishGroupDesc;
    }
}
