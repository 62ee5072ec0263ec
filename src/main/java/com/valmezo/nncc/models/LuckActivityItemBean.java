/*
 * Mutable record for one offer entry, such as a lottery or coupon. Most fields are strings,
 * including dates, top and remains, so callers must parse them. id, url and editTime have setters
 * but no getters here, so they cannot be read back through this class.
 */
package com.valmezo.nncc.models;

/**
 * 优惠活动（抽奖、优惠券）列表项
 */
public class LuckActivityItemBean {
    /**
     * id, url and editTime are write-only through this class.
     */
    private String id;
    private String name;
    private String title;
    private String intro;
    private String landmark;
    private String imgPath;
    private String url;
    /**
     * The privilege and coupon ids and types are free strings; this class does not check that they
     * agree.
     */
    private String privilegeId;
    private String privilegeType;
    private String couponId;
    private String couponTrade;
    private String couponType;
    private String entId;
    /**
     * The only floating-point field; it is 0.0 until set, and this class does no unit conversion.
     */
    private double distance;
    /**
     * The three dates are kept as raw strings, with no parsing or ordering check between start,
     * end and last.
     */
    private String startDate;
    private String endDate;
    private String lastDate;
    private String editTime;
    /**
     * top and remains are strings, so numeric use needs parsing by the caller.
     */
    private String top;
    private String remains;
    private String content;
    private String shareUrl;
    /**
     * An int flag that is 0 until set; this class gives no meaning to its values.
     */
    private int isGeneral;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(String privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponTrade() {
        return couponTrade;
    }

    public void setCouponTrade(String couponTrade) {
        this.couponTrade = couponTrade;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getRemains() {
        return remains;
    }

    public void setRemains(String remains) {
        this.remains = remains;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(int isGeneral) {
        this.isGeneral = isGeneral;
    }
}
