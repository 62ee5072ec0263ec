/*
 * Result object extending BaseInfo that adds one desk description string, read and written through
 * its accessors.
 */
package com.valmezo.nncc.bean.wait;

import com.valmezo.nncc.bean.BaseInfo;

public class WaitOrderSeatResult extends BaseInfo {

    private String deskInfo;

    public String getDeskInfo() {
        return deskInfo;
    }

    public void setDeskInfo(String deskInfo) {
        this.deskInfo = deskInfo;
    }
}
