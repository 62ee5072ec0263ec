/*
 * Adds one PayResult to BaseInfo; getPayResult returns null until setPayResult is called.
 */
package com.valmezo.nncc.models;

public class PayResultInfo extends BaseInfo {
    private PayResult payResult;

    public PayResult getPayResult() {
        return payResult;
    }

    public void setPayResult(PayResult payResult) {
        this.payResult = payResult;
    }
}
