/*
 * Adds only id; the inherited toParamsJson then writes it along with the other fields.
 */
package com.valmezo.nncc.bean.invoice;

/**
 * 修改发票抬头的参数：新增抬头的字段加上抬头id
 */
public class EditInvoiceTitleparamsHelperBean extends AddHeaderParamsHelperBean {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
