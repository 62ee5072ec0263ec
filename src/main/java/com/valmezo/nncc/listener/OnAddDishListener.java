/*
 * Callback that pairs a completion flag with a BaseInfo reply for adding dishes.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.BaseInfo;

public interface OnAddDishListener {
    void isAddDishComplete(boolean isAddComplete, BaseInfo info);
}
