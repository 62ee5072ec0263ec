/*
 * Same as AllOrderAdapter: the pages and titles are whatever addFragment receives, in the order
 * added.
 */
package com.valmezo.nncc.adapters.me;

import android.support.v4.app.FragmentManager;

import com.valmezo.nncc.adapters.order.AllOrderAdapter;

/**
 * 我的发票的两页：发票、抬头，标题供 TabLayout 显示。
 */
public class MyInvoiceAdapter extends AllOrderAdapter {

    public MyInvoiceAdapter(FragmentManager fm) {
        super(fm);
    }
}
