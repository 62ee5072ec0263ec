/*
 * Bottom-anchored popup with one toggle: showPopupWindow shows it along the bottom of the parent's
 * window, or dismisses it if it is already showing.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class CapacityOrderPopupWindow extends PopupWindow {
    public CapacityOrderPopupWindow(Context context) {
        super(context);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()){
            this.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }else {
            this.dismiss();
        }
    }
}
