/*
 * Extends BaseInfo with one RestuarantDetailInfo, reached through the merchantInfo accessors, and
 * null until set.
 */
package com.valmezo.nncc.models;

public class RestuarantInfo extends BaseInfo{
    private RestuarantDetailInfo merchantInfo;

    public RestuarantDetailInfo getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(RestuarantDetailInfo merchantInfo) {
        this.merchantInfo = merchantInfo;
    }
}
