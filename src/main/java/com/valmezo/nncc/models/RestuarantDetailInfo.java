/*
 * Read-only holder for a merchant's detail data: logo, address, phone, two pairs of open and close
 * times, coordinates and a promotion list. It has no setters, so only reflection-based code can
 * fill the fields; otherwise they stay null.
 */
package com.valmezo.nncc.models;

import java.util.List;

/**
 * 商家详情
 */
public class RestuarantDetailInfo {
    private String logo;
    private String merchantAdress;
    private String merchantPhone;
    private String restOpenTime;
    private String restCloseTime;
    private String workOpenTime;
    private String workCloseTime;
    /**
     * Latitude and longitude are strings, so callers must parse them before any map or distance
     * math.
     */
    private String latitude;
    private String longitude;
    /**
     * Stays null rather than empty when nothing filled it, so callers iterating it must check
     * first.
     */
    private List<ActivityInfo> activityList;

    public String getLogo() {
        return logo;
    }

    public String getMerchantAdress() {
        return merchantAdress;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getRestOpenTime() {
        return restOpenTime;
    }

    public String getRestCloseTime() {
        return restCloseTime;
    }

    public String getWorkOpenTime() {
        return workOpenTime;
    }

    public String getWorkCloseTime() {
        return workCloseTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<ActivityInfo> getActivityList() {
        return activityList;
    }

    /**
     * 商家的优惠活动：类型和内容
     */
    public static class ActivityInfo {
        /**
         * Promotion type as an int code; this class does not define what the values mean.
         */
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
