/*
 * Holds one promotion entry as three strings (its type, its title and the coupon text shown on the
 * voucher) with plain setters and getters and no checks; each field stays null until its setter is
 * called.
 */
package com.valmezo.nncc.bean.home;

public class ActivityEntity {
    private String privilegeType; //优惠类型

    private String title; //优惠标题

    private String couponDetail; //红包信息，优惠券上显示的红包。

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCouponDetail(String couponDetail) {
        this.couponDetail = couponDetail;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public String getTitle() {
        return title;
    }

    public String getCouponDetail() {
        return couponDetail;
    }
}
