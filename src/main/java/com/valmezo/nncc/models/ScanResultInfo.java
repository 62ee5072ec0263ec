/*
 * Plain String holder for desk id, merchant id and name, table type and number, and the
 * orderInRestaurant flag. No value is parsed or checked, so each getter returns null until its
 * setter runs.
 */
package com.valmezo.nncc.models;

public class ScanResultInfo {
    private String deskId;
    private String merchantId;
    private String orderInRestaurant;  //是否支持桌边结算

    public String getOrderInRestaurant() {
        return orderInRestaurant;
    }

    public void setOrderInRestaurant(String orderInRestaurant) {
        this.orderInRestaurant = orderInRestaurant;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    /**
     * These three fields are declared after some of their accessors; where a field sits in the
     * class has no effect on how the accessors behave.
     */
    private String tableType;
    private String tableNumber;
    private String merchantName;

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
