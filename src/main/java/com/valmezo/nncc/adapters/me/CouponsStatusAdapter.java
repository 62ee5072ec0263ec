/*
 * Adds nothing to AllOrderAdapter. Its pages and tab titles are whatever addFragment is given, in
 * call order.
 */
package com.valmezo.nncc.adapters.me;

import android.support.v4.app.FragmentManager;

import com.valmezo.nncc.adapters.order.AllOrderAdapter;

/**
 * 我的优惠券的三页：已领取、已使用、已过期，标题供 TabLayout 显示。
 */
public class CouponsStatusAdapter extends AllOrderAdapter {

    public CouponsStatusAdapter(FragmentManager fm) {
        super(fm);
    }
}
