/*
 * Result model wrapping a single list of Order objects in the field info.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class OderResult extends BaseInfo {
    private List<Order> info;

    public List<Order> getInfo() {
        return info;
    }

    public void setInfo(List<Order> info) {
        this.info = info;
    }
}
