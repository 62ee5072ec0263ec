// Stand-in for the xyzlf vertical auto-scroll view (library not served): shows one adapter item at a time and,
// once started, moves to the next item every few seconds while attached to a window.
package com.xyzlf.vertical.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class VerticalScrollView extends LinearLayout {

    private static final long INTERVAL = 3000;

    private VerticalScrollAdapter<Object> adapter;
    private View itemView;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || adapter.getCount() < 2) return;
            position = (position + 1) % adapter.getCount();
            adapter.setItem(itemView, adapter.getItem(position));
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(VerticalScrollAdapter<?> adapter) {
        removeCallbacks(next);
        removeAllViews();
        this.adapter = (VerticalScrollAdapter<Object>) adapter;
        position = 0;
        if (adapter == null || adapter.getCount() == 0) return;
        itemView = this.adapter.getView(this);
        this.adapter.setItem(itemView, this.adapter.getItem(0));
        addView(itemView);
    }

    public void start() {
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
