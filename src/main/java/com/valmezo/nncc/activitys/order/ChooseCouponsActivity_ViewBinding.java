/*
 * Connects ChooseCouponsActivity's annotated fields and its click method to the views in source
 * for ButterKnife. The constructor looks up each required view, stores the typed ones in the
 * target's fields and routes clicks on the confirm button, the add-coupons row and the back view
 * to onBtnClicked through debouncing listeners. unbind clears the target's view fields, removes
 * the three listeners and drops the target, so calling it a second time throws.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ChooseCouponsActivity_ViewBinding<T extends ChooseCouponsActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that carry click listeners are kept here so that unbind can remove them.
   */
  private View viewBtConfrim;

  private View viewRlCheckNewCoupons;

  /**
   * The back view is looked up only for its click, so the activity has no field for it.
   */
  private View viewBack;

  @UiThread
  public ChooseCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so
    // binding fails at once instead of later on a null field.
    view = Utils.findRequiredView(source, R.id.bt_confrim, "field 'bt_confrim' and method 'onBtnClicked'");
    target.bt_confrim = Utils.castView(view, R.id.bt_confrim, "field 'bt_confrim'", Button.class);
    viewBtConfrim = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap on confirm reaches onBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_hint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'll_hint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_check_new_coupons, "field 'rl_check_new_coupons' and method 'onBtnClicked'");
    target.rl_check_new_coupons = Utils.castView(view, R.id.rl_check_new_coupons, "field 'rl_check_new_coupons'", RelativeLayout.class);
    viewRlCheckNewCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
    target.recycler_coupons_list = Utils.findRequiredViewAsType(source, R.id.recycler_coupons_list, "field 'recycler_coupons_list'", RecyclerView.class);
    target.rl_confrim = Utils.findRequiredViewAsType(source, R.id.rl_confrim, "field 'rl_confrim'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBtnClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_confrim = null;
    target.tv_title = null;
    target.ll_hint = null;
    target.rl_check_new_coupons = null;
    target.recycler_coupons_list = null;
    target.rl_confrim = null;

    viewBtConfrim.setOnClickListener(null);
    viewBtConfrim = null;
    viewRlCheckNewCoupons.setOnClickListener(null);
    viewRlCheckNewCoupons = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
