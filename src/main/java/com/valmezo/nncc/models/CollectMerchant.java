/*
 * Read-only record of a collected merchant: id, name, picture, main cuisine, offer list and icons.
 * No setters or constructor assign fields, so every value is null unless filled by reflection.
 */
package com.valmezo.nncc.models;

import com.valmezo.nncc.bean.me.ActivityIcons;
import java.util.List;

/**
 * 收藏的商家
 */
public class CollectMerchant {
    private String entId;
    private String entName;
    private String pic;
    private String majorCuisine;
    private List<CollectCouponInfo> activity;
    private ActivityIcons activityIcons;

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getPic() {
        return pic;
    }

    public String getMajorCuisine() {
        return majorCuisine;
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this object; it may be
     * null.
     */
    public List<CollectCouponInfo> getActivity() {
        return activity;
    }

    public ActivityIcons getActivityIcons() {
        return activityIcons;
    }
}
