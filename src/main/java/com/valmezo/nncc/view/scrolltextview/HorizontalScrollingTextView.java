/*
 * A text view that always answers true to isFocused, so TextView behaviour tied to focus, such as
 * a marquee set through ellipsize, runs even without real focus.
 */
package com.valmezo.nncc.view.scrolltextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class HorizontalScrollingTextView extends AppCompatTextView {

    @Override
    public boolean isFocused() {
        return true;
    }

    public HorizontalScrollingTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);

    }

    public HorizontalScrollingTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public HorizontalScrollingTextView(Context context) {
        super(context);

    }

    
}
