/*
 * Result model that pairs a list of locally held dishes with a SmartMenu object; setters store the
 * given references directly, with no copying or validation.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class GetDishResult extends BaseInfo {
    private List<DishListInfo> dishListInfo;  //本地菜品
    private SmartMenu smartMenu;

    public SmartMenu getSmartMenu() {
        return smartMenu;
    }

    public void setSmartMenu(SmartMenu smartMenu) {
        this.smartMenu = smartMenu;
    }

    public List<DishListInfo> getDishListInfo() {
        return dishListInfo;
    }

    public void setDishListInfo(List<DishListInfo> dishListInfo) {
        this.dishListInfo = dishListInfo;
    }
}
