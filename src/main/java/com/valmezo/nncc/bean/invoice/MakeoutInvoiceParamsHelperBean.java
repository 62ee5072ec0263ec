/*
 * Collects the invoice request through setters and serializes it, with the nested HeaderBean, into
 * one JSON string by Gson; the header becomes a nested object under the key header. By Gson's
 * defaults, unset strings and an unset header are left out, while amount is always written, as 0
 * if never set.
 */
package com.valmezo.nncc.bean.invoice;

import com.google.gson.Gson;

/**
 * 开票参数，toParamsJson 生成 invoice 参数
 */
public class MakeoutInvoiceParamsHelperBean {
    private String orderId;
    private int amount;
    private String phoneNo;
    private HeaderBean header;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public String toParamsJson() {
        return new Gson().toJson(this);
    }

    public static class HeaderBean {
        private String name;
        /**
         * type is a string in this nested header, unlike the int type in
         * InvoiceTitleInfo.HeadersBean, so values copied from a stored title need converting.
         */
        private String type;
        private String taxNo;
        private String telNo;
        private String address;
        private String bankName;
        private String bankAccount;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public void setTelNo(String telNo) {
            this.telNo = telNo;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }
    }
}
