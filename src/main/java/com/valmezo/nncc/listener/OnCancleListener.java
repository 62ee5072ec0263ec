/*
 * Callback that gives a success flag, a BaseInfo reply and a free-form String flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.BaseInfo;

public interface OnCancleListener {
    void isCancleSuccess(boolean isSuccess, BaseInfo info, String flag);
}
