/*
 * Adds an order id and a string-typed isTelecomC flag to the fields it gets from BaseInfo. It has
 * only accessors and runs no logic.
 */
package com.valmezo.nncc.bean.dish;

import com.valmezo.nncc.bean.BaseInfo;

public class CommitModifyDishResult extends BaseInfo {
    /**
     * Kept as a String, so callers have to compare its text rather than test a boolean.
     */
    private String isTelecomC;
    private String orderId;

    public String getIsTelecomC() {
        return isTelecomC;
    }

    public void setIsTelecomC(String isTelecomC) {
        this.isTelecomC = isTelecomC;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
