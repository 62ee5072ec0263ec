/*
 * Scroller that replaces every requested scroll duration with its own mDuration. It is installed
 * into a ViewPager by reflection on the pager's private mScroller field. setDuration both stores
 * the time and swaps the pager's scroller, so nothing changes until it is called.
 */
package com.valmezo.nncc.view.aotosrcollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定翻页时长的 Scroller，通过反射替换 ViewPager 的 mScroller。
 */
public class FixedSpeedScroller extends Scroller {

    private int mDuration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setDuration(ViewPager viewPager, int duration) {
        mDuration = duration;
        try {
            // The field is looked up on ViewPager itself. If the lookup or the assignment throws,
            // the stack trace is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
