/*
 * Plain holder for a home-screen advert: activity id, HTML, image path, date range and a show
 * flag. The start and end dates are stored as strings and have setters but no getters here, so
 * code outside this class cannot read them back through this class.
 */
package com.valmezo.nncc.models;

/**
 * 首页广告
 */
public class AdvertInfo {
    private String activityId;
    private String advertHtml;
    private String advertImgPath;
    private String startDate;
    private String endDate;
    /**
     * Stored as an int that is 0 until set; this class gives no meaning to its values.
     */
    private int isShow;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAdvertHtml() {
        return advertHtml;
    }

    public void setAdvertHtml(String advertHtml) {
        this.advertHtml = advertHtml;
    }

    public String getAdvertImgPath() {
        return advertImgPath;
    }

    public void setAdvertImgPath(String advertImgPath) {
        this.advertImgPath = advertImgPath;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
