/*
 * Binds an OrderFragment's tab strip and view pager from the layout when constructed and sets both
 * back to null on unbind. Each lookup throws if its view is missing or of another type. unbind
 * clears target at the end, so calling it twice throws IllegalStateException.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayoutAllOrder = Utils.findRequiredViewAsType(source, R.id.tablayout_all_order, "field 'tablayoutAllOrder'", TabLayout.class);
    target.viewpagerAllorder = Utils.findRequiredViewAsType(source, R.id.viewpager_allorder, "field 'viewpagerAllorder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayoutAllOrder = null;
    target.viewpagerAllorder = null;

    this.target = null;
  }
}
