/*
 * Callback that gives an arrival flag, a BaseInfo reply and a back-key-pressed flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.BaseInfo;

public interface OnAlreadyArriveListener {
    void isAlreadyArrive(boolean isAlreadyArrive, BaseInfo info, boolean isBackKeyPressed);
}
