/*
 * Holds five on/off flags for activity icons, each with a plain getter and setter.
 */
package com.valmezo.nncc.bean.me;

public class ActivityIcons {

    /**
     * The flags are Boolean objects rather than primitives, so an unset flag is null. Assigning a
     * getter result to a boolean, or testing it in an if, throws NullPointerException in that
     * case. CollectionEntListEntity.ActivityIconsEntity holds the same flags as primitives that
     * default to false.
     */
    private Boolean smallTicket;
    private Boolean orderInRestaurant;
    private Boolean takeAway;
    private Boolean flashEat;
    private Boolean electronicMenu;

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

    public Boolean getElectronicMenu() {
        return electronicMenu;
    }

    public void setElectronicMenu(Boolean electronicMenu) {
        this.electronicMenu = electronicMenu;
    }
}
