/*
 * Holds one dish group's id, name, owning entity id and int group type, with setters and getters
 * that pass values through unchanged; nothing is validated, so the strings start null and
 * groupType starts at 0.
 */
package com.valmezo.nncc.bean.home;

/**
 * 菜品分组信息
 */
public class DishGroupDesc {
    private String dishGroupId;
    private String dishGroupName;
    private String entId;
    private int groupType;

    public void setDishGroupId(String id) {
        this.dishGroupId = id;
    }

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntId() {
        return entId;
    }

    public void setGroupType(int type) {
        this.groupType = type;
    }

    public int getGroupType() {
        return groupType;
    }
}
