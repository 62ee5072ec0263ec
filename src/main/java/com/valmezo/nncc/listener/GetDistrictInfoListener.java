/*
 * Callback that delivers a list of DistrictDetailInfo entries in one call.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.DistrictDetailInfo;

import java.util.List;

public interface GetDistrictInfoListener {
    void getDistrictInfo(List<DistrictDetailInfo> districtDetailInfos);
}
