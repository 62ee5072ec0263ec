/*
 * Tracks the fragment's user-visible hint in isVisible. lazyLoad runs on every change to visible,
 * not just the first, so a subclass that should load only once needs its own guard.
 */
package com.valmezo.nncc.fragments;

import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment基类：在ViewPager中切换到该页（对用户可见）时调用lazyLoad()
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();
}
