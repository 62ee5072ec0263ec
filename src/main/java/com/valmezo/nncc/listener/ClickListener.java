/*
 * Callback that receives a click as an int position.
 */
package com.valmezo.nncc.listener;

public interface ClickListener {
    void click(int position);
}
