/*
 * Callback that pairs a boolean named isPrePayFail with a PayResult, so the flag is named for
 * failure.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.bean.pay.PayResult;

public interface GetPrePayResultListener {
    void getPrePayResult(boolean isPrePayFail, PayResult info);
}
