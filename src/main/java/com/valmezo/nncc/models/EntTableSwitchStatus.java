/*
 * A BaseInfo response that adds one switchStatus string, kept as received without parsing.
 */
package com.valmezo.nncc.models;

public class EntTableSwitchStatus extends BaseInfo {

    private String switchStatus;

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}
