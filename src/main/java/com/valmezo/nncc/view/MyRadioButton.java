/*
 * RadioButton subclass with only the three-argument constructor, so whoever creates it must pass a
 * default style attribute.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部标签按钮，由 MyTabView 创建
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
