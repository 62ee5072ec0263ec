package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.OrderDetailResult;

public interface OnGetOrderDetail {
    void onGetOrderDetail(boolean isGetSuccess, OrderDetailResult result);
}
