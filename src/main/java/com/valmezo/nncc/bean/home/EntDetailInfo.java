/*
 * Holds a merchant's detail record: name, address, phone, logo, opening hours, coordinates,
 * activity icons and whether the user follows it. Every field is stored and returned unchanged,
 * with no checks or derived values.
 */
package com.valmezo.nncc.bean.home;

public class EntDetailInfo {
    private ActivityIconsInfo activityIcons;
    /**
     * A boxed Boolean, so it stays null until set; unboxing a null value into a boolean throws
     * NullPointerException, so callers must check for null first.
     */
    private Boolean attention;
    private String entAdress;//商户地址
    private String entId;//ID
    private String entName;//门店名称
    private String entPhone;//门店电话
    private String logo;//logo
    private String shopHours; //营业时间
    /**
     * Coordinates are kept as Strings and not parsed or range-checked here, so callers must
     * convert them before any map or distance use.
     */
    private String latitude;
    private String longitude;

    /**
     * Returns the stored reference, not a copy, so changes made through it show up in this object.
     */
    public ActivityIconsInfo getActivityIcons() {
        return activityIcons;
    }

    public void setActivityIcons(ActivityIconsInfo activityIcons) {
        this.activityIcons = activityIcons;
    }

    public Boolean getAttention() {
        return attention;
    }

    public void setAttention(Boolean attention) {
        this.attention = attention;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEntPhone() {
        return entPhone;
    }

    public void setEntPhone(String entPhone) {
        this.entPhone = entPhone;
    }

    public String getEntAdress() {
        return entAdress;
    }

    public void setEntAdress(String entAdress) {
        this.entAdress = entAdress;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }
}
