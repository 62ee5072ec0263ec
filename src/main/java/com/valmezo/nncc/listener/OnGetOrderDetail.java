/*
 * Callback that gives a success flag and an OrderDetailResult for one order.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.bean.OrderDetailResult;

public interface OnGetOrderDetail {
    void onGetOrderDetail(boolean isGetSuccess, OrderDetailResult result);
}
