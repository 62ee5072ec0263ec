/*
 * Holds one dish line of a waiting order, which may carry a nested list of side dishes of the same
 * type, and turns its fields into display text. The plain accessors carry the data. The display
 * methods read dishType, attrCombo, subDishList and groupType to decide what to show, and the has*
 * checks tell whether the matching show* text applies.
 */
package com.valmezo.nncc.bean.wait;

import android.text.TextUtils;

import com.valmezo.nncc.utils.OrderAboutUtils;

import java.util.List;

public class WaitOrderDishInfo {

    private String dishListId;
    private String attrCombo;
    private String dishName;
    private int num;
    private int dishType;
    private int groupType;
    private int sort;
    private int totalPrice;
    private List<WaitOrderDishInfo> subDishList;

    public String getDishListId() {
        return dishListId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<WaitOrderDishInfo> getSubDishList() {
        return subDishList;
    }

    public void setSubDishList(List<WaitOrderDishInfo> subDishList) {
        this.subDishList = subDishList;
    }

    /**
     * Returns "" when dishType is 1. Otherwise it wraps a non-empty attrCombo in parentheses, so
     * "Large" gives "(Large)", and a null or empty attrCombo also gives "".
     */
    public String getShowCommoAttr() {
        if (dishType == 1) {
            return "";
        } else {
            if (!TextUtils.isEmpty(attrCombo)) {
                return "(" + getAttrCombo() + ")";
            } else {
                return "";
            }
        }
    }

    /**
     * False for both a null and an empty subDishList, so it can guard getShowSideDish, which
     * iterates the list directly.
     */
    public boolean hasSideDish() {
        if (subDishList == null || subDishList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only when dishType is not 0 and attrCombo is neither null nor empty. The dish-type test
     * differs from getShowCommoAttr, which hides the text only for type 1.
     */
    public boolean hasComboDish() {
        if (dishType == 0) return false;
        if (TextUtils.isEmpty(attrCombo)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs a non-null subDishList. A side with quantity 1 adds "name " and any other quantity
     * adds "name×n ", so rice×1 and egg×2 give "rice egg×2 ", always with a trailing space.
     */
    public String getShowSideDish() {
        List<WaitOrderDishInfo> sides = subDishList;
        StringBuffer sb = new StringBuffer();
        for (WaitOrderDishInfo side : sides) {
            String dishName = side.getDishName();
            String dishNum = "×" + side.getNum() + " ";
            if (side.getNum() == 1) {
                sb.append(dishName + " ");
            } else {
                sb.append(dishName + dishNum);
            }
        }
        return sb.toString();
    }

    public String getShowComboDish() {
        return attrCombo;
    }

    public String getShowDishType() {
        // The label is chosen from groupType, not dishType.
        return OrderAboutUtils.getDishTypeDescription(groupType);
    }
}
