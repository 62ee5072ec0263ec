/*
 * A scroll view whose one child is a vertical layout: a header frame followed by a content view.
 * The frame stacks the zoom view behind any header views. At scroll position 0, dragging down
 * enlarges the header by half the drag and releasing restores it. With parallax on, scrolling
 * shifts the zoom view down by half the scroll.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valmezo.nncc.view.PullToZoom.AlphaScrollView;

/**
 * 顶部可下拉放大的 ScrollView：头部（缩放背景 + 头部视图）在上，内容视图在下。
 * 滚动时按滚动距离回调透明度（AlphaScrollView），视差模式下背景随滚动半速移动。
 */
public class PullToZoomScrollViewEx extends AlphaScrollView {

	private final LinearLayout root;
	private final FrameLayout header;
	private View zoomView;
	private View contentView;
	private boolean parallax = true;
	/**
	 * The base height set by setHeaderLayoutParams. Zooming stays off while it is 0 or a negative
	 * size constant such as MATCH_PARENT.
	 */
	private int headerHeight;
	/**
	 * -1 means no touch-down position is known yet.
	 */
	private float downY = -1;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		header = new FrameLayout(context);
		root.addView(header);
		addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		headerHeight = params.height;
		header.setLayoutParams(params);
	}

	public void setZoomView(View view) {
		if (zoomView != null) {
			header.removeView(zoomView);
		}
		zoomView = view;
		// Index 0 places the zoom view beneath any header views added later by setHeaderView.
		header.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setHeaderView(View view) {
		header.addView(view);
	}

	public void setScrollContentView(View view) {
		if (contentView != null) {
			root.removeView(contentView);
		}
		contentView = view;
		root.addView(view);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (parallax && zoomView != null) {
			// Translating by half of t makes the background move half as fast as the content.
			zoomView.setTranslationY(t / 2f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerHeight > 0 && getScrollY() == 0) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (downY < 0) {
						downY = ev.getY();
					}
					float pull = ev.getY() - downY;
					if (pull > 0) {
						// Example: a base of 300 and a 120 px pull give a 360 px header. Returning
						// true keeps the scroll view from also scrolling.
						setHeaderHeight(headerHeight + (int) (pull / 2));
						return true;
					}
					break;
				default:
					downY = -1;
					setHeaderHeight(headerHeight);
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
	}
}
