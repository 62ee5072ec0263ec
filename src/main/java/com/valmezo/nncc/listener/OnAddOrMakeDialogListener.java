/*
 * Callback that reports a dialog's two-way choice as one boolean isAdd flag.
 */
package com.valmezo.nncc.listener;

public interface OnAddOrMakeDialogListener {
    void isAddOrMake(boolean isAdd);
}
