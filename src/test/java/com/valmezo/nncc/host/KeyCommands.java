package com.valmezo.nncc.host;

import android.view.KeyEvent;
import android.view.View;

/** The keyboard's keys for the console host: "enter ID-NAME" presses Enter (the search key) in a text field. */
public class KeyCommands {

    /** Presses and releases Enter in the view named by id (or text), as a keyboard sends it. */
    public static void enter(AppDriver d, String key) {
        View v = d.find(key.trim());
        v.requestFocus();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        d.idle();
    }
}
