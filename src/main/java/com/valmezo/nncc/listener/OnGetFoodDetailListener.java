/*
 * Callback that gives a success flag and a FoodDetailInfo for one food.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.FoodDetailInfo;

public interface OnGetFoodDetailListener {
    void onGetFoodDetail(boolean isGetSuccess, FoodDetailInfo info);
}
