/*
 * Groups the values for one order, including desk, source, type, remark, prices, a dish list and
 * several flags, in a plain mutable bean with getters and setters and no logic. It is not
 * Parcelable, so it is filled through setters and then read back through getters.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;

import java.util.List;

public class CommitOrderInfo {
    private String entId;
    private String deskNo;
    private int orderSource;
    private String remark;
    private int orderType;
    /**
     * totalPrice and discount are ints, so the caller must express any amount in whole units
     * before setting them; both default to 0.
     */
    private int totalPrice;
    /**
     * setDishList stores the caller's ShoppingCar list by reference, so later changes to that list
     * show through getDishList.
     */
    private List<ShoppingCar> dishList;
    /**
     * isMerge is a String while isScanQr is an int, so these two flags are set in different forms.
     */
    private String isMerge;
    private int discount;
    private int isScanQr;

    /**
     * 记忆状态
     */
    private String memoryStatus;

    /**
     * Like the other int fields, submitWay defaults to 0 when it is never set.
     */
    private int submitWay;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getDeskNo() {
        return deskNo;
    }

    public void setDeskNo(String deskNo) {
        this.deskNo = deskNo;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ShoppingCar> getDishList() {
        return dishList;
    }

    public void setDishList(List<ShoppingCar> dishList) {
        this.dishList = dishList;
    }

    public String getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(String isMerge) {
        this.isMerge = isMerge;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getIsScanQr() {
        return isScanQr;
    }

    public void setIsScanQr(int isScanQr) {
        this.isScanQr = isScanQr;
    }

    public String getMemoryStatus() {
        return memoryStatus;
    }

    public void setMemoryStatus(String memoryStatus) {
        this.memoryStatus = memoryStatus;
    }

    public int getSubmitWay() {
        return submitWay;
    }

    public void setSubmitWay(int submitWay) {
        this.submitWay = submitWay;
    }
}
