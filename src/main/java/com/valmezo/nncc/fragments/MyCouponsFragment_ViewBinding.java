/*
 * Binds MyCouponsFragment's recycler view and helper layout from an inflated view, and clears both
 * fields again on unbind.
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

public class MyCouponsFragment_ViewBinding<T extends MyCouponsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyCouponsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.mXRecyclerviewCoupons = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_coupons, "field 'mXRecyclerviewCoupons'", XRecyclerView.class);
        target.mLinearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.linearlayout_helper, "field 'mLinearlayoutHelper'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is set to null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXRecyclerviewCoupons = null;
        target.mLinearlayoutHelper = null;

        this.target = null;
    }
}
