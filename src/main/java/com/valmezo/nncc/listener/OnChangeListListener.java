/*
 * Callback that gives a cancel-all flag, a ShoppingCartDishInfo and its int position.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.ShoppingCartDishInfo;

public interface OnChangeListListener {
    void changeIt(boolean isChcncleAll, ShoppingCartDishInfo info, int position);
}
