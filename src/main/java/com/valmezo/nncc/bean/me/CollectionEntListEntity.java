/*
 * Describes one collection entry with the same name, district, picture, id, activity and
 * return-coupon fields as CollectionEntList, but without cuisine or price, and with its own nested
 * icon-flag type. All members are plain getters and setters that store and return references
 * unchanged, so unset fields read as null.
 */
package com.valmezo.nncc.bean.me;

import java.util.List;

public class CollectionEntListEntity {

    private String entName;
    private String districtName;
    private String pic;
    private String entId;
    /**
     * Typed as the nested ActivityIconsEntity rather than ActivityIcons, so this class and
     * CollectionEntList cannot share an icons instance. The reference itself is still null until
     * set.
     */
    private ActivityIconsEntity activityIcons;
    private List<ActivityEntity> activity;
    private List<String> returnCouponActivities;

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

    public void setActivityIcons(ActivityIconsEntity activityIcons) {
        this.activityIcons = activityIcons;
    }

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

    public ActivityIconsEntity getActivityIcons() {
        return activityIcons;
    }

    public List<ActivityEntity> getActivity() {
        return activity;
    }

    public List<String> getReturnCouponActivities() {
        return returnCouponActivities;
    }

    /**
     * Holds the same five flags as ActivityIcons, stored as primitive booleans and read through
     * is-prefixed getters.
     */
    public static class ActivityIconsEntity {

        /**
         * Primitive fields default to false, so a flag that was never set reads as false and no
         * getter can throw on unboxing. A missing value therefore cannot be told apart from an
         * explicit false.
         */
        private boolean smallTicket;
        private boolean orderInRestaurant;
        private boolean takeAway;
        private boolean flashEat;
        private boolean electronicMenu;

        public void setOrderInRestaurant(boolean orderInRestaurant) {
            this.orderInRestaurant = orderInRestaurant;
        }

        public void setSmallTicket(boolean smallTicket) {
            this.smallTicket = smallTicket;
        }

        public void setElectronicMenu(boolean electronicMenu) {
            this.electronicMenu = electronicMenu;
        }

        public void setTakeAway(boolean takeAway) {
            this.takeAway = takeAway;
        }

        public void setFlashEat(boolean flashEat) {
            this.flashEat = flashEat;
        }

        public boolean isOrderInRestaurant() {
            return orderInRestaurant;
        }

        public boolean isSmallTicket() {
            return smallTicket;
        }

        public boolean isElectronicMenu() {
            return electronicMenu;
        }

        public boolean isTakeAway() {
            return takeAway;
        }

        public boolean isFlashEat() {
            return flashEat;
        }
    }
}
