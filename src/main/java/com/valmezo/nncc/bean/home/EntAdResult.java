/*
 * Wraps the rolling ad list from a response whose shared fields come from BaseInfo.
 */
package com.valmezo.nncc.bean.home;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

public class EntAdResult extends BaseInfo {
    /**
     * Null until set; the getter returns it as stored.
     */
    private List<EntAdInfo> rollingAdsList;

    public List<EntAdInfo> getRollingAdsList() {
        return rollingAdsList;
    }

    public void setRollingAdsList(List<EntAdInfo> rollingAdsList) {
        this.rollingAdsList = rollingAdsList;
    }
}
