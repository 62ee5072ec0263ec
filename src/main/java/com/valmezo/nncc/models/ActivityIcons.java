/*
 * Holds five nullable Boolean feature flags describing a restaurant's ordering options, each with
 * a plain getter and setter and no logic between them.
 */
package com.valmezo.nncc.models;

public class ActivityIcons {
    /**
     * The flags are Boolean wrappers, so a flag that was never set reads null, and unboxing it in
     * a boolean condition throws NullPointerException; check for null before testing any of the
     * five.
     */
    private Boolean electronicMenu;// 电子点菜
    private Boolean smallTicket;// 小票
    private Boolean orderInRestaurant;// 下单设备
    private Boolean takeAway;// 外送
    private Boolean flashEat;// 闪吃

    public Boolean getElectronicMenu() {
        return electronicMenu;
    }

    public void setElectronicMenu(Boolean electronicMenu) {
        this.electronicMenu = electronicMenu;
    }

    public Boolean getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(Boolean smallTicket) {
        this.smallTicket = smallTicket;
    }

    public Boolean getOrderInRestaurant() {
        return orderInRestaurant;
    }

    public void setOrderInRestaurant(Boolean orderInRestaurant) {
        this.orderInRestaurant = orderInRestaurant;
    }

    public Boolean getTakeAway() {
        return takeAway;
    }

    public void setTakeAway(Boolean takeAway) {
        this.takeAway = takeAway;
    }

    public Boolean getFlashEat() {
        return flashEat;
    }

    public void setFlashEat(Boolean flashEat) {
        this.flashEat = flashEat;
    }
}
