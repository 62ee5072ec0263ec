/*
 * Holds one merchant entry of a listing as plain fields behind setters and getters, with no logic
 * of its own. The page and city it was fetched for are stored with it as the cache keys the class
 * comment names.
 */
package com.valmezo.nncc.models;

/**
 * 商家列表项（也缓存在数据库中，按页码和城市查询）
 */
public class Merchant {
    private int id;
    private int page;
    private String city;
    /**
     * Merchant identifier as a string. It and the other text fields stay null until their setter
     * is called.
     */
    private String entId;
    private String entName;
    private String logo;
    private String majorCuisine;
    /**
     * Distance is kept as text exactly as given, so no unit or numeric range is enforced here.
     */
    private String distance;
    private String activity;
    /**
     * The four flags default to false until set, so an entry built without them reports none of
     * these services.
     */
    private boolean smallTicket;
    private boolean orderInRestaurant;
    private boolean takeAway;
    private boolean flashEat;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMajorCuisine() {
        return majorCuisine;
    }

    public void setMajorCuisine(String majorCuisine) {
        this.majorCuisine = majorCuisine;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setSmallTicket(boolean smallTicket) {
        this.smallTicket = smallTicket;
    }

    public boolean isOrderInRestaurant() {
        return orderInRestaurant;
    }

    public void setOrderInRestaurant(boolean orderInRestaurant) {
        this.orderInRestaurant = orderInRestaurant;
    }

    public boolean isTakeAway() {
        return takeAway;
    }

    public void setTakeAway(boolean takeAway) {
        this.takeAway = takeAway;
    }

    public boolean isFlashEat() {
        return flashEat;
    }

    public void setFlashEat(boolean flashEat) {
        this.flashEat = flashEat;
    }
}
