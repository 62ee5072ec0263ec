/*
 * Models the pay-in-store order detail as nested read-only objects: detail holds entInfo, the
 * merchant shown on the page, and payDetail, the money and invoice state. Nothing is computed
 * here; amounts and flags are read straight from the getters, and any link between totalPrice,
 * discount and payAmount is left to callers.
 */
package com.valmezo.nncc.bean.order.orderDetail;

import java.util.List;

/**
 * 店内付订单详情接口返回
 */
public class OrderDetailOfPayInentBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Either nested object stays null if it was never filled, so check it before calling its
     * getters.
     */
    public static class DetailBean {
        private EntInfoBean entInfo;
        private PayDetailBean payDetail;

        public EntInfoBean getEntInfo() {
            return entInfo;
        }

        public PayDetailBean getPayDetail() {
            return payDetail;
        }

        public static class EntInfoBean {
            private String entId;
            private String entName;
            private String entLogo;
            /**
             * The merchant's phone is named tel here, unlike phone in other merchant types.
             */
            private String tel;
            private boolean hasInvoice;// 商家是否支持开票

            public String getEntId() {
                return entId;
            }

            public String getEntName() {
                return entName;
            }

            public String getEntLogo() {
                return entLogo;
            }

            public String getTel() {
                return tel;
            }

            public boolean isHasInvoice() {
                return hasInvoice;
            }
        }

        /**
         * 金额单位：分。invoiceRecordId 为空表示还未开票
         */
        public static class PayDetailBean {
            private String orderId;
            /**
             * Being int fen, the largest amount is 2147483647 fen, which is 21474836.47 yuan.
             */
            private int payAmount;
            private int totalPrice;
            private int discount;
            private String payTime;
            private String payWay;
            private String userPhone;
            private String invoiceRecordId;
            /**
             * Coupons are plain strings here, not OrderCoupon objects with a count.
             */
            private List<String> orderCoupon;

            public String getOrderId() {
                return orderId;
            }

            public int getPayAmount() {
                return payAmount;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public int getDiscount() {
                return discount;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPayWay() {
                return payWay;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public String getInvoiceRecordId() {
                return invoiceRecordId;
            }

            public List<String> getOrderCoupon() {
                return orderCoupon;
            }
        }
    }
}
