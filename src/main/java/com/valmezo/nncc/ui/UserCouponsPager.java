/*
 * A ViewPager that, while noScroll is set, neither intercepts nor handles touches. Swipes
 * therefore pass through to its pages without turning them, and pages change only through
 * setCurrentItem.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 我的优惠券的页面容器：setNoScroll(true) 时禁止左右滑动，只由标签切换页面。
 */
public class UserCouponsPager extends ViewPager {

	private boolean noScroll;

	public UserCouponsPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !noScroll && super.onTouchEvent(ev);
	}
}
