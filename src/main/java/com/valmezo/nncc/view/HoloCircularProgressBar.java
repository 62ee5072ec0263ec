/*
 * Draws a ring progress indicator in onDraw from fields that the setters change. Each setter
 * stores its value and calls invalidate, so the next frame repaints. One shared Paint is reused
 * for every shape, so draw order and style switches matter: background ring, progress arc, the
 * optional marker line, then the thumb dot on top. All geometry is recomputed from the current
 * view size on every draw, so a resize needs no extra call.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：背景圆环、从顶部顺时针的进度弧、进度末端的圆点(thumb)和可选的标记线(marker)。
 * 进度取值 0~1。
 */
public class HoloCircularProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();
    /**
     * Stroke width in pixels, 10dp scaled by screen density. It serves as the ring thickness, as
     * the marker's half-length on each side and as the thumb radius.
     */
    private final float mStrokeWidth;
    private float mProgress = 0.3f;
    private float mMarkerProgress = 0f;
    private boolean mMarkerEnabled = false;
    private int mProgressColor = Color.CYAN;
    private int mProgressBackgroundColor = Color.GREEN;
    private int mThumbColor = Color.CYAN;

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = 10 * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Leaves one stroke width of margin so the thumb, whose radius equals the stroke width,
        // stays inside the view. For example, a 200x300 view at density 2 gives 100 - 20 = 80.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mCircleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mProgressBackgroundColor);
        canvas.drawArc(mCircleBounds, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        // Start angle -90 puts zero at twelve o'clock, and the sweep of 360*mProgress runs
        // clockwise, so 0.25 ends at three o'clock. mProgress is used as given.
        canvas.drawArc(mCircleBounds, -90, 360 * mProgress, false, mPaint);

        if (mMarkerEnabled) {
            // Uses the same -90 offset as the arc, so the marker sits markerProgress of the way
            // round. It spans one stroke width inside and outside the ring's centre line and is
            // drawn in the progress colour still set on the paint.
            double angle = Math.toRadians(360 * mMarkerProgress - 90);
            float inner = radius - mStrokeWidth;
            float outer = radius + mStrokeWidth;
            canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
                    cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)), mPaint);
        }

        double thumbAngle = Math.toRadians(360 * mProgress - 90);
        // Switches to fill after the strokes so the thumb is a solid dot of radius mStrokeWidth,
        // centred on the end point of the arc.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(cx + (float) (radius * Math.cos(thumbAngle)), cy + (float) (radius * Math.sin(thumbAngle)),
                mStrokeWidth, mPaint);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 属性动画通过 "progress" 调用
     */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        mMarkerProgress = markerProgress;
        invalidate();
    }

    public void setMarkerEnabled(boolean enabled) {
        mMarkerEnabled = enabled;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mProgressBackgroundColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        mThumbColor = color;
        invalidate();
    }
}
