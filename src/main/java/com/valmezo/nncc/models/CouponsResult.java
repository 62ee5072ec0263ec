/*
 * A BaseInfo response whose only payload is one CouponsInfo, held in entInfo.
 */
package com.valmezo.nncc.models;

public class CouponsResult extends BaseInfo {

    private CouponsInfo entInfo;

    public CouponsInfo getEntInfo() {
        return entInfo;
    }

    public void setEntInfo(CouponsInfo entInfo) {
        this.entInfo = entInfo;
    }
}
