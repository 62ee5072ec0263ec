package com.valmezo.nncc.listener;

/**
 * Callback that carries one boolean flag about closing an activity.
 */
public interface ControlActivityClose {
    void closeActivity(boolean isClose);
}
