/*
 * Extends the home-list merchant type with three string fields; isOpenPay and deskSwitchStatus are
 * strings, so they are compared as text such as "1", not as ints.
 */
package com.valmezo.nncc.bean.order.orderDetail;

/**
 * 订单详情中的商家信息：商家列表的字段加上电话、是否开通预付款、翻台开关
 */
public class EntInfo extends com.valmezo.nncc.bean.home.EntInfo {
    private String phone;
    private String isOpenPay;// 0：未开通预付款 1：已开通
    private String deskSwitchStatus;

    public String getPhone() {
        return phone;
    }

    public String getIsOpenPay() {
        return isOpenPay;
    }

    public String getDeskSwitchStatus() {
        return deskSwitchStatus;
    }
}
