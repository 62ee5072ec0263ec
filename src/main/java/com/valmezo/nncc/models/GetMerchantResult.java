/*
 * One page of a merchant list, plus the shared response fields from its base class. totalPage has
 * a setter but no getter here, so callers cannot read it back through this class.
 */
package com.valmezo.nncc.models;

import java.util.List;

/**
 * 商家列表
 */
public class GetMerchantResult extends BaseInfo {
    private int page;
    private int totalPage;
    private List<Merchant> entList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the stored list reference directly; it is null until setEntList is called.
     */
    public List<Merchant> getEntList() {
        return entList;
    }

    public void setEntList(List<Merchant> entList) {
        this.entList = entList;
    }
}
