/*
 * Merchant and table details as read-only strings, added to whatever the shared response base
 * declares. No setter or constructor assigns them, so each is null unless filled by reflection.
 */
package com.valmezo.nncc.models;

/**
 * 扫码得到的商家和桌台
 */
public class EntIdInfo extends BaseInfo {
    private String entId;
    private String entName;
    private String deskType;
    private String deskNumber;
    /**
     * Kept as a string, not a boolean; this class does not interpret its values.
     */
    private String orderInRestaurant;

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getDeskType() {
        return deskType;
    }

    public String getDeskNumber() {
        return deskNumber;
    }

    public String getOrderInRestaurant() {
        return orderInRestaurant;
    }
}
