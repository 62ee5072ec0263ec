/*
 * Names one dish group and links it to its merchant through a group id, a display name and a
 * merchant id, all strings, with plain accessors and no validation.
 */
package com.valmezo.nncc.models;

public class DishDetailGroupDesc {
    private String dishGroupId;
    private String dishGroupName;
    private String merchantId;

    public String getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(String dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getDishGroupName() {
        return dishGroupName;
    }

    public void setDishGroupName(String dishGroupName) {
        this.dishGroupName = dishGroupName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
