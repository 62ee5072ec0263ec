/*
 * Wraps a smart dish menu as a list of lists of IntellectDishDescInfo entries, next to the
 * BaseInfo result fields.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class IntellectResultInfo extends BaseInfo {
    private List<List<IntellectDishDescInfo>> smartDishMenu;

    public List<List<IntellectDishDescInfo>> getSmartDishMenu() {
        return smartDishMenu;
    }

    public void setSmartDishMenu(List<List<IntellectDishDescInfo>> smartDishMenu) {
        this.smartDishMenu = smartDishMenu;
    }
}
