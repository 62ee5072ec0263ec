/*
 * Wraps the luck list response as a list of LuckData coupons, read through getData.
 */
package com.valmezo.nncc.bean.discover;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

/**
 * 手气列表接口返回
 */
public class LuckInfo extends BaseInfo {
    private List<LuckData> data;

    public List<LuckData> getData() {
        return data;
    }
}
