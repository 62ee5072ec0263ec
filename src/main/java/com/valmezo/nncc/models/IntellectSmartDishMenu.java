/*
 * Pairs a group sort string with the dish descriptions under it; unlike the result classes beside
 * it, it does not extend BaseInfo and holds only data.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class IntellectSmartDishMenu {
    private String dishMenuSort;  //分组编号
    private List<IntellectDishDescInfo> dishDesc;

    public String getDishMenuSort() {
        return dishMenuSort;
    }

    public void setDishMenuSort(String dishMenuSort) {
        this.dishMenuSort = dishMenuSort;
    }

    public List<IntellectDishDescInfo> getDishDesc() {
        return dishDesc;
    }

    public void setDishDesc(List<IntellectDishDescInfo> dishDesc) {
        this.dishDesc = dishDesc;
    }
}
