/*
 * Looks up the special-dish flag image and the original-price text in an add-dish row and stores
 * them in an OrderAddDishListAdapter.ViewHolder, then clears both on unbind. Both lookups are
 * required and throw if the id is missing. A second unbind throws because target is already null.
 */
package com.valmezo.nncc.adapters.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class OrderAddDishListAdapter$ViewHolder_ViewBinding<T extends OrderAddDishListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAddDishListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_special_dish_flag = Utils.findRequiredViewAsType(source, R.id.iv_special_dish_flag, "field 'iv_special_dish_flag'", ImageView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_special_dish_flag = null;
    target.tv_original_price = null;

    this.target = null;
  }
}
