/*
 * Callback that gives a success flag and the fetched GetDishResult.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.bean.GetDishResult;

public interface OnGetDish {
    void onGet(boolean IsGetDish, GetDishResult result);
}
