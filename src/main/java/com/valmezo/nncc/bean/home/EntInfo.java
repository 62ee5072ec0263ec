/*
 * Summarizes one merchant for a listing: id, logo, name, main cuisine, price per person, distance,
 * activity icons and an activity list. Each value is stored and returned as given, with no
 * parsing, defaults or derived fields.
 */
package com.valmezo.nncc.bean.home;

import java.util.List;

public class EntInfo {

    private String entId;
    private String logo;//logo
    private String entName;//商户名称
    private String majorCuisine;//主打菜式
    /**
     * Kept as a String, so no numeric formatting or currency handling happens here.
     */
    private String pricePerPerson;//人均
    /**
     * Stored as a String and returned unchanged; this class does not compute it from any
     * coordinates.
     */
    private String distance;//距离
    private ActivityIconsInfo activityIcons;
    /**
     * Separate from activityIcons; neither field is filled from the other.
     */
    private List<ActivityEntity> activity;

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setMajorCuisine(String majorCuisine) {
        this.majorCuisine = majorCuisine;
    }

    public void setPricePerPerson(String pricePerPerson) {
        this.pricePerPerson = pricePerPerson;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setActivityIcons(ActivityIconsInfo activityIcons) {
        this.activityIcons = activityIcons;
    }

    public void setActivity(List<ActivityEntity> activity) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getActivity.
        this.activity = activity;
    }

    public String getEntId() {
        return entId;
    }

    public String getLogo() {
        return logo;
    }

    public String getEntName() {
        return entName;
    }

    public String getMajorCuisine() {
        return majorCuisine;
    }

    public String getPricePerPerson() {
        return pricePerPerson;
    }

    public String getDistance() {
        return distance;
    }

    public ActivityIconsInfo getActivityIcons() {
        return activityIcons;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }
}
