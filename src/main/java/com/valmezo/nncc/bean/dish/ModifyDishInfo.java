/*
 * Holds one dish line of an order being changed, as a mutable bean with paired getters and setters
 * and no logic of its own. Each entry can carry its own side dishes in sideDishData, a list of the
 * same type, so an entry and its extras form a small tree that a caller walks level by level.
 * Nothing is validated: ints start at 0, booleans at false and references at null until their
 * setters run.
 */
package com.valmezo.nncc.bean.dish;

import java.util.List;

public class ModifyDishInfo {
    private String dishName;
    private String dishId;
    /**
     * Stored as a raw int, and setPrice accepts any value, including a negative one, without
     * checks.
     */
    private int price;
    private int num;
    private String specialId;
    /**
     * Starts at 0 and is set on its own; nothing here ties it to specialId being non-null or to
     * num.
     */
    private int specialNum;
    // 0是普通菜品，1是特价菜品
    private int dishType;
    // 0表示 特价套餐 原有的东西，1新增的附加商品
    private int groupType;
    // 标准和标签的组合
    private String attrCombo;
    private String comboDishName;
    // 优惠信息：不参与优惠，（会员）不参与优惠
    private boolean isNoJoinPri;
    private boolean isNoJoinMemberPri;
    /**
     * Null until setSideDishData is called, and the setter keeps the caller's list reference, so
     * later changes to that list show up here.
     */
    private List<ModifyDishInfo> sideDishData;

    public ModifyDishInfo() {
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    public void setComboDishName(String comboDishName) {
        this.comboDishName = comboDishName;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }


    public void setDishName(String dishName) {
        this.dishName = dishName;
    }


    public void setDishType(int dishType) {
        this.dishType = dishType;
    }


    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }


    public void setNum(int num) {
        this.num = num;
    }


    public void setPrice(int price) {
        this.price = price;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public String getComboDishName() {
        return comboDishName;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public int getDishType() {
        return dishType;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getSpecialNum() {
        return specialNum;
    }

    public void setSpecialNum(int specialNum) {
        this.specialNum = specialNum;
    }

    public List<ModifyDishInfo> getSideDishData() {
        return sideDishData;
    }

    public void setSideDishData(List<ModifyDishInfo> sideDishData) {
        this.sideDishData = sideDishData;
    }

    public boolean isNoJoinPri() {
        return isNoJoinPri;
    }

    public void setNoJoinPri(boolean noJoinPri) {
        isNoJoinPri = noJoinPri;
    }

    public boolean isNoJoinMemberPri() {
        return isNoJoinMemberPri;
    }

    public void setNoJoinMemberPri(boolean noJoinMemberPri) {
        isNoJoinMemberPri = noJoinMemberPri;
    }
}
