/*
 * Binds the wait order screen's title and two text controls into the activity and attaches four
 * debounced click listeners, each calling onButtonClicked with the clicked view. Because one
 * handler receives check order, back home, back and scan order, only that view argument tells them
 * apart. The constructor throws IllegalStateException if any id is absent. unbind releases the
 * three fields and four listeners, and works only once.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WaitOrderActivity_ViewBinding<T extends WaitOrderActivity> implements Unbinder {
  protected T target;

  private View tvCheckOrderView;

  private View tvBackHomeView;

  private View backView;

  /**
   * Scan order is bound for its click only, so this private field is the only reference used to
   * detach its listener later.
   */
  private View btScanOrderView;

  @UiThread
  public WaitOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'checkOrderTxt' and method 'onButtonClicked'");
    target.checkOrderTxt = Utils.castView(view, R.id.tv_check_order, "field 'checkOrderTxt'", TextView.class);
    tvCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'backHomeTxt' and method 'onButtonClicked'");
    target.backHomeTxt = Utils.castView(view, R.id.tv_back_home, "field 'backHomeTxt'", TextView.class);
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onButtonClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    // Each lookup reuses the local view variable, so its value must be saved into the matching
    // field before the next findRequiredView overwrites it.
    view = Utils.findRequiredView(source, R.id.bt_scan_order, "method 'onButtonClicked'");
    btScanOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTxt = null;
    target.checkOrderTxt = null;
    target.backHomeTxt = null;

    // The four listener fields are nulled after detaching, so the binding no longer holds views of
    // the old layout.
    tvCheckOrderView.setOnClickListener(null);
    tvCheckOrderView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
    backView.setOnClickListener(null);
    backView = null;
    btScanOrderView.setOnClickListener(null);
    btScanOrderView = null;

    this.target = null;
  }
}
