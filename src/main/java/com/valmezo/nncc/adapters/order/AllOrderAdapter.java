/*
 * Builds a tab pager from pairs added through addFragment. Each call appends a fragment and its
 * title at the same index, which keeps getItem, getCount and getPageTitle in step. The lists only
 * grow, and addFragment does not call notifyDataSetChanged, so pages are added before the adapter
 * is set on the ViewPager.
 */
package com.valmezo.nncc.adapters.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的两页：点菜订单、店内付，标题供 TabLayout 显示（我的优惠券、我的发票的页也由它的子类排列）。
 */
public class AllOrderAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public AllOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public List<Fragment> getFragments() {
        // Returns the live backing list, so changes the caller makes to it change the pager's
        // pages.
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
