/*
 * Wires the place order screen: four text views, the order button and the check order text are
 * written into the activity, and three controls get debounced click listeners. The order button
 * calls onPlaceClicked. The check order text and back both call onBackClick with the clicked view,
 * so that one handler serves two sources. unbind clears the six activity fields, the three
 * listeners and then target, and throws if called again.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class PlaceOrderActivity_ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
  protected T target;

  private View btPlaceOrderView;

  private View tvCheckOrderView;

  private View backView;

  @UiThread
  public PlaceOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_place_hint = Utils.findRequiredViewAsType(source, R.id.tv_place_hint, "field 'tv_place_hint'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_end_num = Utils.findRequiredViewAsType(source, R.id.tv_end_num, "field 'tv_end_num'", TextView.class);
    View view;
    // The third argument is the text put into the exception if the id is missing. castView then
    // checks that the same view is a Button.
    view = Utils.findRequiredView(source, R.id.bt_place_order, "field 'bt_place_order' and method 'onPlaceClicked'");
    target.bt_place_order = Utils.castView(view, R.id.bt_place_order, "field 'bt_place_order'", Button.class);
    btPlaceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order' and method 'onBackClick'");
    target.tv_check_order = Utils.castView(view, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
    tvCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // Back is not stored on the activity; only backView keeps it, so its listener can be removed
    // in unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_place_hint = null;
    target.tv_title = null;
    target.tv_order_id = null;
    target.tv_end_num = null;
    target.bt_place_order = null;
    target.tv_check_order = null;

    // Listeners are removed through the privately held views, not the target fields, since those
    // fields were nulled just above.
    btPlaceOrderView.setOnClickListener(null);
    btPlaceOrderView = null;
    tvCheckOrderView.setOnClickListener(null);
    tvCheckOrderView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
