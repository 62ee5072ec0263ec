/*
 * Binds MyInvoiceActivity's title, tab bar and pager fields from the layout root and wires the
 * back view to the no-argument onClick, which finishes the activity. The activity has no field for
 * the back view, so it is kept privately to let unbind remove its listener. unbind follows the
 * constructor once; a second call throws.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MyInvoiceActivity_ViewBinding<T extends MyInvoiceActivity> implements Unbinder {
    protected T target;

    private View viewBack;

    @UiThread
    public MyInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'tvTitle'", TextView.class);
        target.mTablayoutInvioce = Utils.findRequiredViewAsType(source, R.id.tablayout_myinvoice, "field 'mTablayoutInvioce'", TabLayout.class);
        target.mViewpagerInvioceStatus = Utils.findRequiredViewAsType(source, R.id.viewpager_invoice_status, "field 'mViewpagerInvioceStatus'", ViewPager.class);
        // Looked up only for its click; a missing id fails with an error that names the method.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is discarded because the activity's onClick takes no arguments.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvTitle = null;
        target.mTablayoutInvioce = null;
        target.mViewpagerInvioceStatus = null;

        // The listener is detached before the reference is dropped, so the back view no longer
        // calls into the released activity.
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
