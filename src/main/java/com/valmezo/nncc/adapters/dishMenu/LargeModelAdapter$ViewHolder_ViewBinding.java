/*
 * Binds the view fields of LargeModelAdapter.ViewHolder to a row view with ButterKnife, and clears
 * them again. The constructor fills every field from the row and keeps the holder in target.
 * unbind clears the fields and may run only once for each binding.
 */
package com.valmezo.nncc.adapters.dishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.AddOrSubLinearLayout;

public class LargeModelAdapter$ViewHolder_ViewBinding<T extends LargeModelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Looks up each view by its id inside source and casts it to the field's type.
   * Utils.findRequiredViewAsType fails with an error naming the quoted field when a required view
   * is absent or has another type.
   */
  @UiThread
  public LargeModelAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.fl_button = Utils.findRequiredViewAsType(source, R.id.fl_button, "field 'fl_button'", RelativeLayout.class);
    target.item_lay = Utils.findRequiredViewAsType(source, R.id.item_lay, "field 'item_lay'", LinearLayout.class);
    target.add_or_sub_lay = Utils.findRequiredViewAsType(source, R.id.add_or_sub_lay, "field 'add_or_sub_lay'", AddOrSubLinearLayout.class);
    target.soldOutTxt = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'soldOutTxt'", TextView.class);
    target.iv_dish = Utils.findRequiredViewAsType(source, R.id.iv_dish, "field 'iv_dish'", ImageView.class);
    target.tv_dish_name = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tv_dish_name'", TextView.class);
    target.tv_dish_price = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tv_dish_price'", TextView.class);
    target.unitTxt = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitTxt'", TextView.class);
    target.tv_numLimit = Utils.findRequiredViewAsType(source, R.id.tv_numLimit, "field 'tv_numLimit'", TextView.class);
    target.textViewOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'textViewOriginalPrice'", TextView.class);
    target.tv_select_side_dish = Utils.findRequiredViewAsType(source, R.id.tv_select_side_dish, "field 'tv_select_side_dish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_button = null;
    target.item_lay = null;
    target.add_or_sub_lay = null;
    target.soldOutTxt = null;
    target.iv_dish = null;
    target.tv_dish_name = null;
    target.tv_dish_price = null;
    target.unitTxt = null;
    target.tv_numLimit = null;
    target.textViewOriginalPrice = null;
    target.tv_select_side_dish = null;

    this.target = null;
  }
}
