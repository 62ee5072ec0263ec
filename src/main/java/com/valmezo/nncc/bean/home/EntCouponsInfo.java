/*
 * Groups a coupon list, dish privilege texts and one return-coupon activity, with a helper that
 * picks which privilege text to show.
 */
package com.valmezo.nncc.bean.home;

import java.util.List;

public class EntCouponsInfo {
    private List<CouponsDetailInfo> dataList;
    private List<String> dishPrivilegeInfo;
    private ReturnCouponsDetail returnCouponActivityInfo;

    public ReturnCouponsDetail getReturnCouponActivityInfo() {
        return returnCouponActivityInfo;
    }

    public void setReturnCouponActivityInfo(ReturnCouponsDetail returnCouponActivityInfo) {
        this.returnCouponActivityInfo = returnCouponActivityInfo;
    }

    public List<CouponsDetailInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<CouponsDetailInfo> dataList) {
        this.dataList = dataList;
    }

    public List<String> getDishPrivilegeInfo() {
        return dishPrivilegeInfo;
    }

    public void setDishPrivilegeInfo(List<String> dishPrivilegeInfo) {
        this.dishPrivilegeInfo = dishPrivilegeInfo;
    }

    public String getShowDishPrivilegeInfo() {
        // Shows only the first privilege text and falls back to an empty string when the list is
        // null or empty, so it never returns null; for example ["A", "B"] gives "A".
        return dishPrivilegeInfo == null || dishPrivilegeInfo.size() == 0 ? "" : dishPrivilegeInfo.get(0);
    }
}
