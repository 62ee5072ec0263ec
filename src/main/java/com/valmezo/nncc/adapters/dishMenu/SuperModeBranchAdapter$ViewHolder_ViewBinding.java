/*
 * Looks up each view that a SuperModeBranchAdapter.ViewHolder needs in the row's root view and
 * stores it in the matching holder field, then clears those fields again on unbind. The
 * constructor fills every field at once, so a row layout missing any listed id fails during
 * construction. unbind nulls the same fields plus the stored holder, so it works only once per
 * binding.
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

public class SuperModeBranchAdapter$ViewHolder_ViewBinding<T extends SuperModeBranchAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public SuperModeBranchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source; the quoted field text names the
    // holder field in that error.
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
    // The AsType variant also casts the found view to the given class, so a view of another type
    // fails here rather than at first use.
    target.tv_block = Utils.findRequiredViewAsType(source, R.id.tv_block, "field 'tv_block'", TextView.class);
    target.f1_button = Utils.findRequiredViewAsType(source, R.id.f1_button, "field 'f1_button'", RelativeLayout.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    // The layout id add_or_sub_lay differs from the field name ll_add_or_sub; both must be renamed
    // together.
    target.ll_add_or_sub = Utils.findRequiredViewAsType(source, R.id.add_or_sub_lay, "field 'll_add_or_sub'", AddOrSubLinearLayout.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    target.iv_dish = Utils.findRequiredViewAsType(source, R.id.iv_dish, "field 'iv_dish'", ImageView.class);
    target.tv_dish_name = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'tv_dish_name'", TextView.class);
    target.tv_dish_price = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'tv_dish_price'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_select_side_dish = Utils.findRequiredViewAsType(source, R.id.tv_select_side_dish, "field 'tv_select_side_dish'", TextView.class);
    target.tv_numLimit = Utils.findRequiredViewAsType(source, R.id.tv_numLimit, "field 'tv_numLimit'", TextView.class);
    target.textViewOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'textViewOriginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the holder was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line_bottom = null;
    target.line_top = null;
    target.tv_block = null;
    target.f1_button = null;
    target.ll_item = null;
    target.ll_add_or_sub = null;
    target.tv_sold_out = null;
    target.iv_dish = null;
    target.tv_dish_name = null;
    target.tv_dish_price = null;
    target.tv_unit = null;
    target.tv_select_side_dish = null;
    target.tv_numLimit = null;
    target.textViewOriginalPrice = null;

    // Clearing the holder reference makes any later unbind hit the guard above.
    this.target = null;
  }
}
