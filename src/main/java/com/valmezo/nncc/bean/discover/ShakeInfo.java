/*
 * Adds a list of ShakeData items to the fields it gets from BaseInfo. The list is stored and
 * returned as given.
 */
package com.valmezo.nncc.bean.discover;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

public class ShakeInfo extends BaseInfo{
    /**
     * Null until setData is called, and callers receive this same list object.
     */
    private List<ShakeData> data;

    public List<ShakeData> getData() {
        return data;
    }

    public void setData(List<ShakeData> data) {
        this.data = data;
    }
}
