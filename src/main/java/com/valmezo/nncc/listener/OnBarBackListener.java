/*
 * Argument-free callback for a bar's back action.
 */
package com.valmezo.nncc.listener;

public interface OnBarBackListener {

    void onBarBack();
}
