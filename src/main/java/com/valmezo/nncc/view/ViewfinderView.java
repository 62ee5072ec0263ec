/*
 * Draws the scanning overlay around the rectangle that the CameraManager reports. setCameraManager
 * must be called first; until then onDraw returns without drawing. Each frame paints a translucent
 * mask outside the frame, corner brackets and a moving scan line. It then schedules a redraw of
 * only the frame region 20 ms later, so the animation keeps itself going. The scan line position
 * is the only state carried between frames.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valmezo.nncc.camera.CameraManager;

/**
 * 扫码取景框：扫描框外半透明遮罩，四角标记和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF4ABDF3;
    private static final int LINE_COLOR = 0xFF4ABDF3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cornerLength;
    private final int cornerWidth;
    private final int lineSpeed;
    private CameraManager cameraManager;
    /**
     * Y of the scan line, carried from frame to frame. It is reset to the frame top whenever it
     * falls outside the frame.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
        // At least 1 px per frame, so the line still moves on screens where 2*density would
        // truncate to 0.
        lineSpeed = Math.max(1, (int) (2 * density));
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * 重画取景框
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 扫描框外的遮罩
        paint.setColor(MASK_COLOR);
        // Four bands cover the areas above, left of, right of and below the frame without
        // overlapping, so the mask alpha stays even.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // 四个角
        paint.setColor(CORNER_COLOR);
        // Each corner is two rectangles, one horizontal and one vertical, each cornerLength long
        // and cornerWidth thick, drawn inside the frame edges.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // 扫描线从上往下移动，到底后回到顶部
        lineTop += lineSpeed;
        // Resets when the line is above the frame (for example on the first frame) or reaches one
        // corner thickness from the bottom. This makes it loop from top to bottom.
        if (lineTop < frame.top || lineTop >= frame.bottom - cornerWidth) {
            lineTop = frame.top;
        }
        paint.setColor(LINE_COLOR);
        // The line is inset by the corner width on both sides and is half a corner width tall. At
        // density 2, cornerWidth is 8, so the line is 4 px.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + cornerWidth / 2, paint);

        // Only the frame area is invalidated, because the mask and corners look the same in every
        // frame.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
