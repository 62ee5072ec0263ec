package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.CommitOrderResult;

public interface OnGetPreOrderInfoListener {
    void onGetPreOrderInfoListener(boolean IsLogin, CommitOrderResult result);
}
