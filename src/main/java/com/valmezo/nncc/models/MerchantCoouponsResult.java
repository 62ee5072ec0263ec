/*
 * Wraps one MerchantCouponsDetailInfo in entInfo alongside the fields inherited from BaseInfo.
 */
package com.valmezo.nncc.models;

public class MerchantCoouponsResult  extends BaseInfo{
    private MerchantCouponsDetailInfo entInfo;

    public MerchantCouponsDetailInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(MerchantCouponsDetailInfo entInfo) {
        this.entInfo = entInfo;
    }
}
