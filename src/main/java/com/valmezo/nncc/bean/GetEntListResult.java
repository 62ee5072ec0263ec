/*
 * Carries one page of a merchant list with its page number and page count. The setters store
 * values unchecked, and nothing here compares page with totalPage.
 */
package com.valmezo.nncc.bean;

import com.valmezo.nncc.bean.home.EntInfo;

import java.util.List;

/**
 * 获取商家列表返回的商家列表信息
 */

public class GetEntListResult extends BaseInfo {
    private int page;
    private int totalPage;
    private List<EntInfo> entList;

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<EntInfo> getEntList() {
        return entList;
    }

    public void setEntList(List<EntInfo> entList) {
        this.entList = entList;
    }
}
