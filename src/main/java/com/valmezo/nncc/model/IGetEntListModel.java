/*
 * Three merchant-list queries, each paged by curPage: by category and sort, by city and
 * coordinates, or by a name keyword.
 */
package com.valmezo.nncc.model;

public interface IGetEntListModel {
    void searchMerchantListBySort(int pageSize,int curPage, int orgCategoryId, int sort);
    void searchMerchantList(int curPage, String city, String longitude, String latitude);
    void searchMerchantListByName(int curPage, String name);//根据关键字搜索 企业列表
}
