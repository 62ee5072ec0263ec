package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.GetDishResult;

public interface OnGetDish {
    void onGet(boolean IsGetDish, GetDishResult result);
}
