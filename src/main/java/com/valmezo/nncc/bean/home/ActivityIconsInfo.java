/*
 * Holds five independent boolean flags that say which ordering modes a restaurant offers, each
 * starting false until its setter runs. Nothing links the flags, so any mix, including all false,
 * is allowed; callers read them through the isX getters to choose which icons to show.
 */
package com.valmezo.nncc.bean.home;

/**
 * 饭店活动优惠及消费方式显示图标bean类
 */
public class ActivityIconsInfo {
    private boolean orderInRestaurant;//店内点餐
    private boolean smallTicket;//小二订单
    private boolean electronicMenu;//电子菜单
    private boolean takeAway;//外卖
    private boolean flashEat;//闪吃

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
