/*
 * Adds a fixed gap below RecyclerView items by setting only the bottom offset of each item.
 */
package com.valmezo.nncc.adapters.me;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 发票、抬头列表条目之间的间距：每个条目下方留出 space 像素。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This applies to every item, including the last. The value is in pixels, so callers
        // convert from dp themselves.
        outRect.bottom = space;
    }
}
