/*
 * Reports a 0 to 1 fade value to a registered listener as the content scrolls, computed on every
 * scroll change from the vertical offset over a fixed distance of 190 dp converted to pixels.
 */
package com.valmezo.nncc.view.PullToZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valmezo.nncc.utils.LogUtils;

public class AlphaScrollView extends ScrollView {

    private static final int FIXED_HEIGHT = 190;// 固定距离

    /**
     * Kept only to read the display density on each scroll change.
     */
    private Context context;
    private OnAlphaChangedListener listener;

    public AlphaScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public AlphaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AlphaScrollView(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // FIXED_HEIGHT is in dp; multiplying by density gives pixels, e.g. density 3 gives 570 px.
        int height = (int) (context.getResources().getDisplayMetrics().density * FIXED_HEIGHT);
        // With height 570, t = 285 gives 0.5 and t = 900 gives 1, since the ratio is capped.
        float alpha = Math.min((float) t / (float) height, 1f);// 透明度
        LogUtils.i("onScrollChanged", t + "    " + height + "   " + alpha);
        // Updates are sent while t is within height, and once more when a scroll leaves that range,
        // with alpha capped at 1. Past that point the listener keeps the last value it got.
        if (t <= height || oldt <= height) {// 如果顶部是headerView,在这个范围内不透明度都要改变
            // Without a listener the value is only logged and dropped.
            if (listener != null) {
                listener.setAlpha(alpha);
            } else {
                LogUtils.i("onScrollChanged", "为null");
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {

        return super.computeVerticalScrollRange();
    }

    /**
     * 设置透明度的接口
     *
     */

    public interface OnAlphaChangedListener {
        void setAlpha(float alpha);
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        this.listener = listener;
    }
}
