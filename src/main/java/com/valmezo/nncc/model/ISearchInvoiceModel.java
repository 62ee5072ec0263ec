/*
 * Searches invoice orders one page at a time by an int pageNum.
 */
package com.valmezo.nncc.model;

/**
 * 使用页码搜索订单
 */
public interface ISearchInvoiceModel {
    void searchInvoice(int pageNum);
}
