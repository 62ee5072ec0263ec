/*
 * Holds one merchant promotion as three strings: its privilege type code, a title and body
 * content. Each stays null until set, and no value is checked.
 */
package com.valmezo.nncc.models;

/**
 * 商家的优惠活动
 */
public class MerchantCouponsInfo {
    private String privilegeType;
    private String title;
    private String content;

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
