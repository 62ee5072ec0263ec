/*
 * Pages through a list of Views that are already built. instantiateItem adds the view at a
 * position to the pager and returns that same view as its key. isViewFromObject compares by
 * identity, and destroyItem removes the view again. setViews replaces the list and tells the pager
 * to refresh.
 */
package com.valmezo.nncc.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的 ViewPager 适配器，每页是一个 View。
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 until views are supplied.
     */
    private List<View> views = new ArrayList<>();

    public ViewPagerAdapter() {
    }

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
