/*
 * Connects the fragment's two bound fields, the order list and the helper group, to views in the
 * inflated layout, and clears them on unbind. Each lookup fails at once if the id is missing or
 * the view has another type. The quoted field name appears in that error message.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class OrderPayInsideFragment_ViewBinding<T extends OrderPayInsideFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderPayInsideFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.xrecyclerviewOrderPayinside = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_order_payinside, "field 'xrecyclerviewOrderPayinside'", XRecyclerView.class);
        target.linearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.linearlayout_helper, "field 'linearlayoutHelper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xrecyclerviewOrderPayinside = null;
        target.linearlayoutHelper = null;

        // Drops the fragment reference so the binding no longer holds it.
        this.target = null;
    }
}
