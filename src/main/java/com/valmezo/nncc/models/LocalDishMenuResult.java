/*
 * Result model holding a list of LocalDishMenuInfo entries next to the BaseInfo result fields.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class LocalDishMenuResult extends BaseInfo {
    private List<LocalDishMenuInfo> dishArray;

    public List<LocalDishMenuInfo> getDishArray() {
        return dishArray;
    }

    public void setDishArray(List<LocalDishMenuInfo> dishArray) {
        this.dishArray = dishArray;
    }
}
