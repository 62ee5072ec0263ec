/*
 * Callback that gives a String flag, a success boolean and a PrePayResult.
 */
package com.valmezo.nncc.listener;

import com.valmezo.nncc.bean.pay.PrePayResult;

public interface OnGetPrePayInfoListener {
    void getPrePayInfo(String flag, boolean isPreSuccess, PrePayResult result);
}
