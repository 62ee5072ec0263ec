/*
 * Callback that carries no values, so any new count or price must come from elsewhere.
 */
package com.valmezo.nncc.listener;

public interface NotifyShoppingCartNumAndPriceListener {

    /**
     * 通知购物车更新数量和价格
     */
    void notifyNumAndPrice();
}
