/*
 * Callback that delivers a LocalDishMenuResult with no separate success flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.LocalDishMenuResult;

public interface GetLocalMenuListener {
    void getLocalMenu(LocalDishMenuResult result);
}
