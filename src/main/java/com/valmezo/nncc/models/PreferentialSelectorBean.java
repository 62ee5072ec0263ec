/*
 * Describes one promotion filter option: a name, two resource ids for its selected and unselected
 * look, and a selected flag that a caller toggles.
 */
package com.valmezo.nncc.models;

/**
 * 优惠筛选项
 */
public class PreferentialSelectorBean {
    private String name;
    /**
     * Android resource ids are held as plain ints and stay 0 until set.
     */
    private int selectedResId;
    private int unselectedResId;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public int getUnselectedResId() {
        return unselectedResId;
    }

    public void setUnselectedResId(int unselectedResId) {
        this.unselectedResId = unselectedResId;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
