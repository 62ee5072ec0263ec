/*
 * Extends BaseInfo with a payId and a PrePayInfo; getPrePayInfo and setPrePayInfo read and write
 * the field prepayInfo.
 */
package com.valmezo.nncc.models;

public class PrePayResult extends BaseInfo{

   private PrePayInfo prepayInfo;
   private String payId;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public PrePayInfo getPrePayInfo() {
        return prepayInfo;
    }

    public void setPrePayInfo(PrePayInfo prepayInfo) {
        this.prepayInfo = prepayInfo;
    }
}
