/*
 * Callback that gives a success flag and the fetched OrderResult.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.OrderResult;

public interface OnGetOrder {
    void onGet(boolean isGetSuccess, OrderResult result);
}
