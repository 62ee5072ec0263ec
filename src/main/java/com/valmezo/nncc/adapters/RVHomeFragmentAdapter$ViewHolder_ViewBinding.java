/*
 * Connects the home list row holder's nine view fields to views in the row, and routes clicks on
 * the rl_ent container to the holder's onItemClick. The container view is also kept in its own
 * field, so unbind can remove its click listener after the fields are nulled. Each lookup throws
 * if a view is missing or has the wrong type.
 */
package com.valmezo.nncc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class RVHomeFragmentAdapter$ViewHolder_ViewBinding<T extends RVHomeFragmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View viewRlEnt;

  @UiThread
  public RVHomeFragmentAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = Utils.findRequiredView(source, R.id.rl_ent, "field 'rl_ent' and method 'onItemClick'");
    target.rl_ent = Utils.castView(view, R.id.rl_ent, "field 'rl_ent'", RelativeLayout.class);
    viewRlEnt = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_dian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'iv_dian'", ImageView.class);
    target.iv_shan = Utils.findRequiredViewAsType(source, R.id.iv_shan, "field 'iv_shan'", ImageView.class);
    target.iv_wai = Utils.findRequiredViewAsType(source, R.id.iv_wai, "field 'iv_wai'", ImageView.class);
    target.tv_dish_style = Utils.findRequiredViewAsType(source, R.id.tv_dish_style, "field 'tv_dish_style'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.ll_coupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_ent = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.iv_dian = null;
    target.iv_shan = null;
    target.iv_wai = null;
    target.tv_dish_style = null;
    target.tv_distance = null;
    target.ll_coupons = null;

    // Removing the listener drops the anonymous handler, which holds the holder through target.
    viewRlEnt.setOnClickListener(null);
    viewRlEnt = null;

    this.target = null;
  }
}
