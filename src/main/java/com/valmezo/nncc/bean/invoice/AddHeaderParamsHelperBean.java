/*
 * Collects invoice-title fields through setters and turns them into one JSON string with Gson,
 * whose keys are the field names. Because toJson(this) serializes the runtime class, a subclass's
 * extra fields are included too. By Gson's defaults, strings never set are left out, while
 * defaultHeader is always written, as 0 if never set.
 */
package com.valmezo.nncc.bean.invoice;

import com.google.gson.Gson;

/**
 * 新增发票抬头的参数，toParamsJson 生成 header 参数
 */
public class AddHeaderParamsHelperBean {
    private String name;
    private String type;
    private String taxNo;
    private String address;
    private String telNo;
    private String bankName;
    private String bankAccount;
    private int defaultHeader;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setDefaultHeader(int defaultHeader) {
        this.defaultHeader = defaultHeader;
    }

    public String toParamsJson() {
        return new Gson().toJson(this);
    }
}
