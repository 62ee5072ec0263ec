/*
 * Binds the coupons screen: a tab layout, a pager and the title text go into activity fields, and
 * the back view gets a listener that calls the activity's no-argument onClick(). unbind nulls the
 * three fields, detaches that listener through the privately kept backView, and nulls target so a
 * second call throws.
 */
package com.valmezo.nncc.activitys.me;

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

public class MyCouponsActivity_ViewBinding<T extends MyCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * Only reference to the back view, held so unbind can reach its listener.
   */
  private View backView;

  @UiThread
  public MyCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTablayoutCoupons = Utils.findRequiredViewAsType(source, R.id.tablayout_coupons, "field 'mTablayoutCoupons'", TabLayout.class);
    target.mViewpagerConponsStatus = Utils.findRequiredViewAsType(source, R.id.viewpager_conpons_status, "field 'mViewpagerConponsStatus'", ViewPager.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped; onClick here takes no argument, so it can't distinguish
        // sources and serves only the back view.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayoutCoupons = null;
    target.mViewpagerConponsStatus = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
