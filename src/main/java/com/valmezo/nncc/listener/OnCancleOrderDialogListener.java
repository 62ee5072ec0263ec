/*
 * Callback that reports a dialog outcome as one boolean, passed as isCancle.
 */
package com.valmezo.nncc.listener;

public interface OnCancleOrderDialogListener {

    void isCancle(boolean isCancle);
}
