/*
 * Looks up the seven views of one shopping-cart row by resource id and stores them in the matching
 * fields of the row holder, then nulls those fields on unbind. The constructor fills every field.
 * A second unbind throws, because the first one clears the stored target.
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
import com.valmezo.nncc.view.AddOrSubLinearLayout;

public class ShoppingCarAdapter$ViewHolder_ViewBinding<T extends ShoppingCarAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind. Null means the bindings are already cleared,
   * which unbind checks.
   */
  protected T target;

  @UiThread
  public ShoppingCarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.tv_dish_type = Utils.findRequiredViewAsType(source, R.id.tv_dish_type, "field 'tv_dish_type'", TextView.class);
    target.tv_dish_name = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tv_dish_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_dish_list = Utils.findRequiredViewAsType(source, R.id.tv_dish_list, "field 'tv_dish_list'", TextView.class);
    target.iv_special_dish_flag = Utils.findRequiredViewAsType(source, R.id.iv_special_dish_flag, "field 'iv_special_dish_flag'", ImageView.class);
    // The id differs from the field name: this field is filled from tv_original_total_price_price.
    target.tv_original_total_price = Utils.findRequiredViewAsType(source, R.id.tv_original_total_price_price, "field 'tv_original_total_price'", TextView.class);
    target.add_or_sub_lay = Utils.findRequiredViewAsType(source, R.id.add_or_sub_lay, "field 'add_or_sub_lay'", AddOrSubLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_dish_type = null;
    target.tv_dish_name = null;
    target.tv_price = null;
    target.tv_dish_list = null;
    target.iv_special_dish_flag = null;
    target.tv_original_total_price = null;
    target.add_or_sub_lay = null;

    // Cleared last, so any later unbind fails the null check above instead of nulling fields
    // twice.
    this.target = null;
  }
}
