/*
 * No-argument search for invoice titles; the results are delivered elsewhere.
 */
package com.valmezo.nncc.model;

/**
 * 开票抬头搜索
 */
public interface ISearchInvoiceTitleModel {
    void searchInvoicTitle();
}
