/*
 * Holds one dish line in the same shape as DishList, with nested entries in subReduceDishList and
 * a separate comboDishName, and builds display text from them: a name with an optional attribute
 * suffix, a side-dish summary and a group tag. It is a plain object without Parcelable support.
 * Its getIntDishPrice returns the unit price alone, whereas DishList multiplies by num.
 */
package com.valmezo.nncc.bean.order.orderDetail;

import android.text.TextUtils;

import java.util.List;

public class ReduceDishList {

    private String attrCombo;
    private String dishListId;
    private String dishName;
    private String dishPrice;
    private String comboDishName;
    private int num;
    private int totalPrice;
    private int isSpecial; //1是特价
    private int discount;
    private int dishType;
    private int groupType;//菜分组，1为主食，2为餐位，4为餐具
    private String dishGroupId;
    private int mainAndCurrentSubPrice;
    private final int SET_MEAL = 1;
    /**
     * May be null; hasSideDish treats null and empty alike.
     */
    private List<ReduceDishList> subReduceDishList;

    public boolean isSpecial() {
        return isSpecial == 1;
    }

    public void setIsSpecial(int isSpecial) {
        this.isSpecial = isSpecial;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishListId(String dishListId) {
        this.dishListId = dishListId;
    }

    public String getDishListId() {
        return dishListId;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishPrice(String dishPrice) {
        this.dishPrice = dishPrice;
    }

    public String getDishPrice() {
        return dishPrice;
    }

    public String getComboDishName() {
        return comboDishName;
    }

    public void setComboDishName(String comboDishName) {
        this.comboDishName = comboDishName;
    }

    public int getIntDishPrice() {
        // Unit price only, not multiplied by num; null or empty gives 0, and a non-integer string
        // makes Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(dishPrice) ? 0 : Integer.valueOf(dishPrice);
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getAttrCombo() {
        return attrCombo;
    }

    public void setAttrCombo(String attrCombo) {
        this.attrCombo = attrCombo;
    }

    /**
     * Returns the stored totalPrice, as passed to setTotalPrice.
     */
    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDishType() {
        return dishType;
    }

    public void setDishType(int dishType) {
        this.dishType = dishType;
    }

    public int getMainAndCurrentSubPrice() {
        return mainAndCurrentSubPrice;
    }

    public void setMainAndCurrentSubPrice(int mainAndCurrentSubPrice) {
        this.mainAndCurrentSubPrice = mainAndCurrentSubPrice;
    }

    public List<ReduceDishList> getSubReduceDishList() {
        return subReduceDishList;
    }

    public void setSubReduceDishList(List<ReduceDishList> subReduceDishList) {
        this.subReduceDishList = subReduceDishList;
    }

    public boolean hasSideDish() {
        if (subReduceDishList == null) {
            return false;
        }
        return subReduceDishList.size() != 0;
    }

    public boolean hasComboDish(){
        // Decided by comboDishName alone, unlike DishList, which checks attrCombo and dishType.
        return !TextUtils.isEmpty(comboDishName);
    }

    public String getShowSideDish(){
        // Requires a non-null subReduceDishList; produces text like "A B×3 ", with a count only
        // when num is not 1 and a trailing space after each entry.
        StringBuffer buffer=new StringBuffer();
        for(ReduceDishList dishList:subReduceDishList){
            String sideDishName =dishList.getDishName();
            String sideDishNum="×"+dishList.getNum()+" ";
            if(dishList.getNum()==1){
                buffer.append(sideDishName+" ");
            }else{
                buffer.append(sideDishName+sideDishNum);
            }
        }
        return buffer.toString();
    }
    public String getShowComboDish(){
        return comboDishName;
    }
    public String getShowDishName(){
        // An empty attrCombo or dishType 1 gives the bare name; otherwise the attribute is
        // appended in parentheses, e.g. "Rice" and "large" give "Rice(large)".
        return TextUtils.isEmpty(attrCombo)?dishName:(getDishType()==1?dishName:dishName+"("+attrCombo+")");
    }

    public String getDishSign() {
        StringBuffer buffer=new StringBuffer();
        // Tags only group types 1, 2 and 4; any other value returns an empty string.
        if(1 == getGroupType()){
            buffer.append("[主食]");
        }else if(2 == getGroupType()){
            buffer.append("[餐位]");
        }else if(4 == getGroupType()){
            buffer.append("[餐具]");
        } else{
            return "";
        }
        return buffer.toString();
    }
}
