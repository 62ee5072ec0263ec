/*
 * Binds the large-image browse screen: the price text, the dish-count layout, the ready layout and
 * the swipe-card view go into activity fields, and three views route taps to the activity's single
 * onClick(View). Because one handler serves all three, onClick must tell them apart by the view it
 * receives. Each clickable view is also kept in a private field so unbind can strip its listener
 * after nulling the activity's fields.
 */
package com.valmezo.nncc.activitys.dish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.swipcard.SwipeFlingAdapterView;

public class LargeImgBrowseActivity_ViewBinding<T extends LargeImgBrowseActivity> implements Unbinder {
  protected T target;

  private View rlDishNumView;

  private View llCloseView;

  private View getReadyView;

  @UiThread
  public LargeImgBrowseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    View view;
    // rl_dish_num is both a field and a click source: it's fetched once as a plain View, cast to
    // RelativeLayout for the activity, and kept uncast for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_dish_num, "field 'rl_dish_num' and method 'onClick'");
    target.rl_dish_num = Utils.castView(view, R.id.rl_dish_num, "field 'rl_dish_num'", RelativeLayout.class);
    rlDishNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.get_ready_lay = Utils.findRequiredViewAsType(source, R.id.get_ready_lay, "field 'get_ready_lay'", RelativeLayout.class);
    target.adapterView_swipe_card = Utils.findRequiredViewAsType(source, R.id.adapterView_swipe_card, "field 'adapterView_swipe_card'", SwipeFlingAdapterView.class);
    // ll_close and get_ready are click-only; the activity never holds them, so these private
    // fields are their only references.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_ready, "method 'onClick'");
    getReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_total_price = null;
    target.rl_dish_num = null;
    target.get_ready_lay = null;
    target.adapterView_swipe_card = null;

    rlDishNumView.setOnClickListener(null);
    rlDishNumView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
    getReadyView.setOnClickListener(null);
    getReadyView = null;

    this.target = null;
  }
}
