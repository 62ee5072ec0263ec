/*
 * Callback that delivers a LocalToDinnerInfo object in a single call.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.LocalToDinnerInfo;

public interface LocalToDinnerListener {
    void localTodinner(LocalToDinnerInfo info);
}
