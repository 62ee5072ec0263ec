/*
 * A BaseInfo response that carries a list of DistrictDetailInfo entries and nothing else.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class DistrictInfo extends BaseInfo {

    private List<DistrictDetailInfo> list;

    public List<DistrictDetailInfo> getList() {
        return list;
    }

    public void setList(List<DistrictDetailInfo> list) {
        this.list = list;
    }
}
