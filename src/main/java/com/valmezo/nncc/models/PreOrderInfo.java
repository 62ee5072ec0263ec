/*
 * Holds an entId, a deskNum and a list of ShoppingCartDishInfo. The field dishList is reached only
 * through getShopping_cart_list and setShopping_cart_list, which store and return the list
 * reference as passed.
 */
package com.valmezo.nncc.models;

import java.util.List;

public class  PreOrderInfo{
   private String entId;
   private String deskNum;
   private List<ShoppingCartDishInfo> dishList;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public List<ShoppingCartDishInfo> getShopping_cart_list() {
        return dishList;
    }

    public void setShopping_cart_list(List<ShoppingCartDishInfo> dishList) {
        this.dishList = dishList;
    }
}
