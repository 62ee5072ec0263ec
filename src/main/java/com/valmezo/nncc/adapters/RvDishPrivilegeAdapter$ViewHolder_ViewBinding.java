/*
 * Connects the dish privilege row holder's icon and text fields to views found by id, throwing if
 * either is missing or has another type. unbind nulls both fields so the row views can be
 * released.
 */
package com.valmezo.nncc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class RvDishPrivilegeAdapter$ViewHolder_ViewBinding<T extends RvDishPrivilegeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RvDishPrivilegeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_privilege = Utils.findRequiredViewAsType(source, R.id.iv_privilege, "field 'iv_privilege'", ImageView.class);
    target.tv_dish_privilege = Utils.findRequiredViewAsType(source, R.id.tv_dish_privilege, "field 'tv_dish_privilege'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_privilege = null;
    target.tv_dish_privilege = null;

    this.target = null;
  }
}
