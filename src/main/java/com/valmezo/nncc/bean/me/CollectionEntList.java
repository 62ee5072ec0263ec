/*
 * Describes one entry of a collection list: name, district, picture, id, cuisine and price per
 * person, plus its activity icons, activity entries and return-coupon strings. MyCollection keeps
 * a list of these. Every member is a plain getter or setter with no checks.
 */
package com.valmezo.nncc.bean.me;

import java.util.List;

public class CollectionEntList {

    private String entName;
    private String districtName;
    private String pic;
    private String entId;
    /**
     * Uses ActivityIcons, whose flags may be null, rather than the primitive-flag
     * ActivityIconsEntity used by CollectionEntListEntity. Callers must null-check both this
     * reference and each flag.
     */
    private ActivityIcons activityIcons;
    private List<ActivityEntity> activity;
    private List<String> returnCouponActivities;
    private String majorCuisine;
    /**
     * A primitive double, so an unset price reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double pricePerPerson;

    public String getMajorCuisine() {
        return majorCuisine;
    }

    public void setMajorCuisine(String majorCuisine) {
        this.majorCuisine = majorCuisine;
    }

    public double getPricePerPerson() {
        return pricePerPerson;
    }

    public void setPricePerPerson(double pricePerPerson) {
        this.pricePerPerson = pricePerPerson;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setActivityIcons(ActivityIcons activityIcons) {
        this.activityIcons = activityIcons;
    }

    /**
     * The lists are stored and returned by reference, with no copy, and stay null until set.
     */
    public void setActivity(List<ActivityEntity> activity) {
        this.activity = activity;
    }

    public void setReturnCouponActivities(List<String> returnCouponActivities) {
        this.returnCouponActivities = returnCouponActivities;
    }

    public String getEntName() {
        return entName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getPic() {
        return pic;
    }

    public String getEntId() {
        return entId;
    }

    public ActivityIcons getActivityIcons() {
        return activityIcons;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }

    public List<String> getReturnCouponActivities() {
        return returnCouponActivities;
    }

}
