/*
 * Connects the fragment's two bound fields, the order list and the state view group, to views in
 * the inflated layout, and clears them on unbind. Each lookup fails at once if the id is missing
 * or the view has another type. The quoted field name is used in that error message.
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

public class OrderNotPayInsideFragment_ViewBinding<T extends OrderNotPayInsideFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderNotPayInsideFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.xrecyclerview_order_list = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_order_list, "field 'xrecyclerview_order_list'", XRecyclerView.class);
        target.ll_order_view_group = Utils.findRequiredViewAsType(source, R.id.ll_order_view_group, "field 'll_order_view_group'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xrecyclerview_order_list = null;
        target.ll_order_view_group = null;

        // Drops the fragment reference so the binding no longer holds it.
        this.target = null;
    }
}
