/*
 * Callback that gives a boolean flag and a String message about opening a table.
 */
package com.valmezo.nncc.listener;

public interface OnGetIsTableOpenListener {
    void isOpenTable(boolean flag, String message);
}
