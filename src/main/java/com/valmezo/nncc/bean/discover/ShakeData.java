/*
 * Holds one shake result item: ids, names, links, an image path, text, coupon fields, a distance,
 * start and end dates, a title and a top value. It is a plain bean with a getter and setter for
 * each field, and its methods neither check nor convert any value.
 */
package com.valmezo.nncc.bean.discover;

public class ShakeData {
    /**
     * Stays 0 until it is set, because it is an int field.
     */
    private int lastDate;
    private String shareUrl;

    /**
     * Its getter and setter keep the underscored field name as it stands, as do the other
     * underscored fields below.
     */
    private String ent_id;
    private String name;
    private String id;
    private String coupon_id;
    private String landmark;
    private String coupon_trade;
    private String url;
    private String img_path;

    private String intro;
    /**
     * This and the start and end dates are kept as raw strings and are never parsed here, so any
     * date format passes through unchanged.
     */
    private String edit_time;
    private String coupon_type;
    private String content;
    private String privilege_type;
    /**
     * Defaults to 0.0 when never set, so a zero distance cannot be told apart from a missing one.
     */
    private double distance;
    private String start_date;
    private String end_date;
    private String title;
    /**
     * Stays 0 until it is set.
     */
    private int top;

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getEnt_id() {

        return ent_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setCoupon_trade(String coupon_trade) {
        this.coupon_trade = coupon_trade;
    }

    public String getCoupon_trade() {
        return coupon_trade;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPrivilege_type(String privilege_type) {
        this.privilege_type = privilege_type;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }


    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLastDate(int lastDate) {
        this.lastDate = lastDate;
    }

    public int getLastDate() {
        return lastDate;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
