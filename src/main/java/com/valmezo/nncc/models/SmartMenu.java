/*
 * Read-only holder for the smart-ordering settings. All three values are strings, so the bounds
 * must be parsed before a head count is compared against them.
 */
package com.valmezo.nncc.models;

/**
 * 旧版菜单的智能点餐设置：isOpenDish为"open"时显示智能点餐，人数在minNumber到maxNumber之间
 */
public class SmartMenu {

    private String isOpenDish;
    private String minNumber;
    private String maxNumber;

    public String getIsOpenDish() {
        return isOpenDish;
    }

    public String getMinNumber() {
        return minNumber;
    }

    public String getMaxNumber() {
        return maxNumber;
    }
}
