/*
 * Holds one merchant activity or coupon promotion as seven plain string fields, set and read
 * through paired setters and getters with no checks, parsing or derived values.
 */
package com.valmezo.nncc.bean.home;

public class EntActivityInfo {
    private String activityType;
    /**
     * Kept as a String, so no numeric check or rounding happens here; callers that compare amounts
     * must parse it themselves.
     */
    private String amountLimit;
    private String content;
    private String couponType;
    /**
     * Stored independently of url; nothing in this class derives one link from the other.
     */
    private String shortUrl;
    private String title;
    private String url;

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAmountLimit(String amountLimit) {
        this.amountLimit = amountLimit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getAmountLimit() {
        return amountLimit;
    }

    public String getContent() {
        return content;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
