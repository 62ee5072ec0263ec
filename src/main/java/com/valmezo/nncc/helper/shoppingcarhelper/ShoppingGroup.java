/*
 * Counts purchases within one dish group: a running total in num and a per-dish count in a map
 * keyed by dish id. add creates the map when it is first needed and increments both the total and
 * the dish's count. minus decrements both and drops a dish's entry once its count reaches zero.
 * hasTheDish returns the group id only while that dish still has an entry. setNum changes the
 * total without touching the map.
 */
package com.valmezo.nncc.helper.shoppingcarhelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车中同一品项中购物数量对象 
 */
public class ShoppingGroup {
    private String dishGroupId;// 菜品组Id
    private Map<String, GroupInfo> dishNum; // key为菜品id
    private int num;// 该品项的购物数量

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public Map<String, GroupInfo> getDishNum() {
        return dishNum;
    }

    /**
     * 方法名: add 
     * 功能: 购物车添加一个菜品时使用，购物车类型中该品项购物数量加一
     * @param dishId
     */
    public void add(String dishId) {
        if (dishNum == null) {
            // The map is created on the first add, so getDishNum returns null until then.
            dishNum = new HashMap<String, GroupInfo>();
        }
        if (dishNum.get(dishId) == null) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setDishId(dishId);
            // A dish seen for the first time starts at 1; later adds increment the existing entry.
            groupInfo.setDishNum(1);
            dishNum.put(dishId, groupInfo);
        } else {
            GroupInfo groupInfo = dishNum.get(dishId);
            groupInfo.setDishNum(groupInfo.getDishNum() + 1);
        }
        this.num++;
    }

    /**
     * 方法名: minus 
     * 功能: 购物车减掉一个菜品时使用，该购物车类型中品项中购物数量减掉一个
     * @param dishId
     */
    public void minus(String dishId) {
        // Removing a dish that was never added, or before any add, changes neither the map nor the
        // total.
        if (dishNum != null) {
            if (dishNum.get(dishId) != null) {
                GroupInfo groupInfo = dishNum.get(dishId);
                groupInfo.setDishNum(groupInfo.getDishNum() - 1);
                if (groupInfo.getDishNum() <= 0) {
                    // Dropping the entry at zero is what makes hasTheDish return null for that
                    // dish afterwards.
                    dishNum.remove(dishId);
                }
                this.num--;
            }
        }
    }

    /**
     * 方法名: hasTheDish 
     * 功能: 判断该品项中是否存在该菜，存在则返回品项id，否则返回null
     * @param dishId
     */
    public String hasTheDish(String dishId) {

        if (dishNum != null) {
            GroupInfo info = dishNum.get(dishId);
            if (info != null) {
                // Returns the group id rather than a boolean, so a caller can tell which group
                // holds the dish; null means not present.
                return this.dishGroupId;
            }
        }
        return null;
    }

}
