/*
 * Callback whose single boolean is named isFailure, so true means failure.
 */
package com.valmezo.nncc.listener;

public interface OnGetRefundResultListener {
    void getRefundResult(boolean isFailure);
}
