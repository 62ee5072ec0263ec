/*
 * GridView that measures its height against a huge AT_MOST limit, so it sizes itself to every row
 * and leaves scrolling to the enclosing container.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 或列表里的 GridView：高度撑开显示全部条目，自身不滚动。
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right shift by two keeps the size within MeasureSpec's size bits, so the mode stored
        // in the top two bits is not overwritten.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
