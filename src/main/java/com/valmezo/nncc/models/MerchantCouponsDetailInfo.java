/*
 * Describes one merchant: location, activity icons, favourite state, id, contact details, logo,
 * opening hours and name. It has no behaviour beyond accessors, and it neither extends BaseInfo
 * nor implements Parcelable, so unlike the order classes it cannot be put into a Bundle as a
 * Parcelable.
 */
package com.valmezo.nncc.models;

import com.valmezo.nncc.bean.me.ActivityIcons;

public class MerchantCouponsDetailInfo{
    /**
     * Coordinates are kept as strings, so any distance or map use has to parse them and cope with
     * null or malformed text.
     */
    private String latitude;  //纬度
    private String longitude; //经度
    private ActivityIcons activityIcons;
    /**
     * A Boolean object rather than a primitive, so it can be null when the value is absent;
     * unboxing it into a boolean without a null check would throw.
     */
    private Boolean attention;  //是否收藏
    private String entId;      //商家ID
    private String entAdress;   //店面地址
    private String entPhone;    //商家电话
    /**
     * Stored as a plain string; nothing here checks or loads it.
     */
    private String logo;
    private String shopHours;   //营业时间
    private String entName;

    public ActivityIcons getActivityIcons() {
        return activityIcons;
    }

    public void setActivityIcons(ActivityIcons activityIcons) {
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
