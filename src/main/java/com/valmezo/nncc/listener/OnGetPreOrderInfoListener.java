/*
 * Callback whose boolean is named IsLogin, paired with a CommitOrderResult.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;

public interface OnGetPreOrderInfoListener {
    void onGetPreOrderInfoListener(boolean IsLogin, CommitOrderResult result);
}
