/*
 * Plain holder for one activity entry (a privilege type, a title and a coupon detail), all strings
 * stored as given and null until set; CollectionEntList and CollectionEntListEntity keep lists of
 * these.
 */
package com.valmezo.nncc.bean.me;

public class ActivityEntity {

    private String privilegeType;
    private String title;
    private String  couponDetail;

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
