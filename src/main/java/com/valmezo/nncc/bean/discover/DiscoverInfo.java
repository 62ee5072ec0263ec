/*
 * Wraps the discover feed as a single list of DiscoverItem entries with no paging fields.
 */
package com.valmezo.nncc.bean.discover;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 发现列表接口返回
 */
public class DiscoverInfo extends BaseInfo {
    private List<DiscoverItem> list;

    public List<DiscoverItem> getList() {
        return list;
    }
}
