/*
 * Wraps the hdodenhof library's CircleImageView under this package, keeping only the constructor
 * that layout inflation calls.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像/商家 logo
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
