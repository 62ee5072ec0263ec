/*
 * Plain holder for one payment result: order and pay ids, business id, status, description, start
 * and end times, three amount values and the coupons used. Each field is read and written only
 * through its getter and setter pair, with no checks or conversion, so any field never set stays
 * null.
 */
package com.valmezo.nncc.models;

public class PayResult {
    private String orderId;
    private String payId;
    /**
     * originAmount, discount and payAmount are Strings and nothing here does arithmetic on them,
     * so their number format and whether they agree rest with whoever sets them.
     */
    private String originAmount;
    private String discount;
    private String payAmount;
    private String payStartTime;
    private String payDesc;
    private String businessId;
    private String payStatus;
    /**
     * usedCoupons is the only field that is not a String, and it stays null unless setUsedCoupons
     * is called.
     */
    private UsedCouponsForPay usedCoupons;
    private String payEndTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public UsedCouponsForPay getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(UsedCouponsForPay usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayStartTime() {
        return payStartTime;
    }

    public void setPayStartTime(String payStartTime) {
        this.payStartTime = payStartTime;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayEndTime() {
        return payEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }
}
