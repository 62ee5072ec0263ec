/*
 * Fetches the details of a single invoice title identified by title_id.
 */
package com.valmezo.nncc.model;

/**
 * 开票抬头详情数据处理
 */
public interface IGetInvoiceTitleDetailModel {
    void getInvoiceTitleDetial(String title_id);
}
