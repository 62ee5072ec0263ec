/*
 * Searches my coupons with int page, currentPage and status arguments.
 */
package com.valmezo.nncc.model;

public interface ISearchMyCouponsModel {
    void searchMyCoupons(int page, int currentPage, int status);
}
