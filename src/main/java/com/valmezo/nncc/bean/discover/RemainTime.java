/*
 * Adds an interval time to the fields it gets from BaseInfo.
 */
package com.valmezo.nncc.bean.discover;

import com.valmezo.nncc.bean.BaseInfo;

public class RemainTime extends BaseInfo{
    private int intervalTime;

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getIntervalTime() {

        return intervalTime;
    }
}
