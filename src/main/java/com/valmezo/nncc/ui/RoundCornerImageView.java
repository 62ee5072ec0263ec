/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundCornerImageView extends ImageView {

	private final Path path = new Path();

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 8 dp in pixels; a density of 2 gives a 16 px radius.
		float radius = 8 * getResources().getDisplayMetrics().density;
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// Clipping before super.onDraw means the image is drawn only inside the rounded shape.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
