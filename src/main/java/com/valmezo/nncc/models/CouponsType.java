/*
 * A plain bean for one coupon trade type: an id, a type code, a display name and a creation time.
 * All four are strings and none is parsed, so comparing or ordering by time is up to the caller.
 */
package com.valmezo.nncc.models;

public class CouponsType {

    private String id;
    private String couponTradeType;
    private String couponTradeName;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponTradeType() {
        return couponTradeType;
    }

    public void setCouponTradeType(String couponTradeType) {
        this.couponTradeType = couponTradeType;
    }

    public String getCouponTradeName() {
        return couponTradeName;
    }

    public void setCouponTradeName(String couponTradeName) {
        this.couponTradeName = couponTradeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
