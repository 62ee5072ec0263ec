/*
 * Holds one entry of the user's coupon list as plain fields with setters and getters and no logic
 * of its own. The fields cover ids, status and time values, descriptive text, an image path and
 * location details. Every value is stored exactly as passed, with no parsing or validation, so
 * callers decide what each string's format means.
 */
package com.valmezo.nncc.models;

/**
 * 我的优惠券列表项
 */
public class UserCouponsItemBean {
    /**
     * Entry id, kept apart from coupon_id and ent_id below. All three are strings, and nothing
     * here compares or validates them.
     */
    private String id;
    /**
     * Receive and use times are strings in whatever format they arrive in. No date parsing happens
     * here, so any comparison must parse them first.
     */
    private String receive_time;
    /**
     * Usage status as a string code; this class does not define its possible values.
     */
    private String use_status;
    private String use_time;
    private String coupon_id;
    private String ent_id;
    private String coupon_type;
    private String coupon_trade;
    private String privilege_id;
    private String privilege_type;
    private String intro;
    private String title;
    private String name;
    private String img_path;
    /**
     * start_date and end_date bound the validity period only as text. Ordering them by string
     * comparison works only if their format sorts that way.
     */
    private String start_date;
    private String end_date;
    private String landmark;
    private String url;
    private String content;
    private String theme_name;
    private String nextLoc;
    /**
     * Distance is a double that defaults to 0.0 when never set, which cannot be told apart from a
     * real zero distance.
     */
    private double distance;
    /**
     * lastTime and isGeneral are ints that default to 0. isGeneral is an int rather than a
     * boolean, so the caller must interpret any non-zero value.
     */
    private int lastTime;
    private int isGeneral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void setUse_status(String use_status) {
        this.use_status = use_status;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getEnt_id() {
        return ent_id;
    }

    public void setEnt_id(String ent_id) {
        this.ent_id = ent_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_trade() {
        return coupon_trade;
    }

    public void setCoupon_trade(String coupon_trade) {
        this.coupon_trade = coupon_trade;
    }

    public void setPrivilege_id(String privilege_id) {
        this.privilege_id = privilege_id;
    }

    public String getPrivilege_type() {
        return privilege_type;
    }

    public void setPrivilege_type(String privilege_type) {
        this.privilege_type = privilege_type;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public String getNextLoc() {
        return nextLoc;
    }

    public void setNextLoc(String nextLoc) {
        this.nextLoc = nextLoc;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(int isGeneral) {
        this.isGeneral = isGeneral;
    }
}
