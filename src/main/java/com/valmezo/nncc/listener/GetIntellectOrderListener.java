/*
 * Callback that delivers a single IntellectResultInfo with no status flag.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.IntellectResultInfo;

public interface GetIntellectOrderListener {
    void getIntellect(IntellectResultInfo info);
}
