/*
 * Wraps the pay-in-store order list as read-only DataBean rows, each holding an order id, merchant
 * name, logo and amount.
 */
package com.valmezo.nncc.bean.order.orderList;

import java.util.List;

/**
 * 店内付订单列表接口返回
 */
public class PayInEntOrderListInfo {
    private List<DataBean> data;

    /**
     * Null if the list was never filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String name;// 商家名称
        private int payAmount;// 单位：分
        private String entLogo;

        public String getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public String getEntLogo() {
            return entLogo;
        }
    }
}
