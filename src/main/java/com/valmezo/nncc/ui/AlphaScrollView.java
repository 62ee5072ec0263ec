/*
 * Maps the ScrollView's vertical offset onto an alpha between 0 and 1 over the first 190 dp and
 * passes it to a single listener. onScrollChanged works out the value on each scroll and calls
 * OnAlphaChangedListener.setAlpha while the scroll is within that range or is leaving it.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.valmezo.nncc.utils.LogUtils;

public class AlphaScrollView extends ScrollView
{

    /**
     * Only one listener is held; a later setOnAlphaChangedListener call replaces it.
     */
    private OnAlphaChangedListener listener;

    private Context context;

    // 最大高度
    private static final int FIXED_HEIGHT = 190;

    public AlphaScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AlphaScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

    }

    public AlphaScrollView(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        // Example: at density 3, h = 570, so t = 285 gives alpha 0.5. There is no callback once t
        // and the previous offset both exceed h.
        int h = (int) (FIXED_HEIGHT * context.getResources().getDisplayMetrics().density);
        // Capped at 1f, so any offset at or beyond h reports 1.
        float alpha = Math.min((float) t / h, 1f);
        LogUtils.i("onScrollChanged", t + "    " + h + "   " + alpha);
        // Checking oldt too means the scroll that crosses h still delivers the capped value 1, so
        // the listener ends at the limit and not at a value below it.
        if (t <= h || oldt <= h) {
            if (listener != null) {
                listener.setAlpha(alpha);
            }
            else {
                LogUtils.i("onScrollChanged", "为null");

            }
        }

    }

    @Override
    protected int computeVerticalScrollRange()
    {
        return super.computeVerticalScrollRange();
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener)
    {
        this.listener = listener;
    }

    public interface OnAlphaChangedListener
    {
        public void setAlpha(float alpha);
    }

}
