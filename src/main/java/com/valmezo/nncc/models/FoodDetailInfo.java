/*
 * Holds a dish's detail alongside the BaseInfo result fields: one dish description plus a list of
 * group descriptions, each read and replaced whole through plain accessors with no checks.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class FoodDetailInfo extends BaseInfo {
    private List<DishDetailGroupDesc> dishGroupDesc;  //菜品组合列表
    private DishDetailDishDesc dishDesc;  //菜品信息

    public List<DishDetailGroupDesc> getDishGroupDesc() {
        return dishGroupDesc;
    }

    public void setDishGroupDesc(List<DishDetailGroupDesc> dishGroupDesc) {
        this.dishGroupDesc = dishGroupDesc;
    }

    public DishDetailDishDesc getDishDesc() {
        return dishDesc;
    }

    public void setDishDesc(DishDetailDishDesc dishDesc) {
        this.dishDesc = dishDesc;
    }
}
