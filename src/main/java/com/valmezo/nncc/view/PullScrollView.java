/*
 * A LinearLayout that, while SMALL, takes an upward, mostly vertical drag away from its children.
 * Once one move jumps more than 200 px between events, it switches to LARGE and calls
 * OnScrollToMaxListener. In LARGE it never intercepts, so children get every touch, and the
 * callback fires again only after setStatus(SMALL) sets it back.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PullScrollView extends LinearLayout {

    /**
     * These are the only states: setStatus maps any other value to SMALL.
     */
    public static final int SMALL = 0;
    public static final int LARGE = 1;
    private int mLastY;
    private int mLastXIntercept;
    private int mLastYIntercept;
    private int status = SMALL;

    public void setStatus(int status) {
        switch (status) {
            case LARGE:
                this.status = LARGE;
                break;
            case SMALL:
            default:
                this.status = SMALL;
                break;
        }
    }

    private boolean isLarge() {
        return status == LARGE;
    }

    public PullScrollView(Context context) {
        this(context, null);
    }

    private OnScrollToMaxListener onScrollToMaxListener = null;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        if (isLarge()) {
            return intercepted;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;

                // A move is taken only when the finger goes up and the vertical travel is larger
                // than the horizontal. For example, dx 3 and dy -10 is intercepted, but dx 12 and
                // dy -10 is not.
                if (deltaY < 0 && Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
            default:
                break;
        }

        // Positions are saved after every event, including DOWN, so each MOVE delta is measured
        // from the previous event. mLastY lets onTouchEvent continue from the point where
        // interception happened.
        mLastXIntercept = x;
        mLastYIntercept = y;
        mLastY = y;

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                int offsetY = y - mLastY;
                // offsetY is the change between two consecutive events, not the whole drag, so
                // only a single jump over 200 px in either direction counts. Setting LARGE before
                // the callback keeps later moves from firing it again.
                if (!isLarge() && Math.abs(offsetY) > 200) {
                    setStatus(LARGE);
                    // 在这回调onScrollToMax
                    if (onScrollToMaxListener != null) {
                        onScrollToMaxListener.scrollToMax();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
            default:
                break;
        }
        mLastY = y;
        // The return value comes from LinearLayout's own handling, and this method only watches
        // the movement.
        return super.onTouchEvent(event);
    }

    public void setOnScrollToMaxListener(OnScrollToMaxListener onScrollToMaxListener) {
        this.onScrollToMaxListener = onScrollToMaxListener;
    }

    public interface OnScrollToMaxListener {
        void scrollToMax();
    }
}
