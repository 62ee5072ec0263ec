/*
 * Callback that reports the commit result as a String, not a boolean, together with a
 * GetVerifyCodeResult.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.models.GetVerifyCodeResult;

public interface OnCommitOrderListener {
    void commitOrderResult(String isCommitSuccess, GetVerifyCodeResult result);
}
