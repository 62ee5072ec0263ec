/*
 * Callback whose only boolean is named isFailure, despite the interface's name.
 */
package com.valmezo.nncc.listener;

public interface IsHaveSeatSuccessListener {

    void isHaveSeatSuccess(boolean isFailure);
}
