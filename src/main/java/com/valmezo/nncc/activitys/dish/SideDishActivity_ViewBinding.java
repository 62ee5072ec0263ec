/*
 * Connects SideDishActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view by id and assigns it to the target; tv_sure and back get
 * debouncing listeners that forward to onSureClicked and onBackClic. unbind reverses every
 * assignment and listener.
 */
package com.valmezo.nncc.activitys.dish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.NoScrollListView;

public class SideDishActivity_ViewBinding<T extends SideDishActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View tvSureView;

  private View backView;

  @UiThread
  public SideDishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description when the id is missing from the layout or the
    // view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_dish_name = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tv_dish_name'", TextView.class);
    target.tv_dish_price = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tv_dish_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_dish_unit = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'tv_dish_unit'", TextView.class);
    target.rv_property_item = Utils.findRequiredViewAsType(source, R.id.rv_property_item, "field 'rv_property_item'", NoScrollListView.class);
    target.rv_side_item = Utils.findRequiredViewAsType(source, R.id.rv_side_item, "field 'rv_side_item'", NoScrollListView.class);
    // tv_sure is looked up once and serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onSureClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClic'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClic();
      }
    });
  }

  /**
   * Clears target at the end, so a second call fails the null check instead of touching views
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_dish_name = null;
    target.tv_dish_price = null;
    target.tv_original_price = null;
    target.tv_dish_unit = null;
    target.rv_property_item = null;
    target.rv_side_item = null;
    target.tv_sure = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
