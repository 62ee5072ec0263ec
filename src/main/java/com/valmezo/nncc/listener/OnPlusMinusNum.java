package com.valmezo.nncc.listener;

/**
 * Callback that reports the direction through isPlus and a double num.
 */
public interface OnPlusMinusNum {
    void onChange(boolean isPlus, double num);
}
