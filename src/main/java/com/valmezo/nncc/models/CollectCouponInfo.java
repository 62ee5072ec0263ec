/*
 * Getters only: no constructor or setter here assigns the two strings, so they stay null unless
 * filled by reflection.
 */
package com.valmezo.nncc.models;

/**
 * 收藏商家的优惠活动
 */
public class CollectCouponInfo {
    private String privilegeType;
    private String couponDetail;

    public String getPrivilegeType() {
        return privilegeType;
    }

    public String getCouponDetail() {
        return couponDetail;
    }
}
