/*
 * Binds each view field of the dish-row holder to its child view in an inflated row, and clears
 * those fields again on unbind. The constructor looks up every id under the source view and casts
 * it to the field's type. It fails if an id is absent or has another type. unbind nulls the same
 * eight fields and then drops the holder reference, so a second call throws.
 */
package com.valmezo.nncc.adapters.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class OrderDishListAdapter$ViewHolder_ViewBinding<T extends OrderDishListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public OrderDishListAdapter$ViewHolder_ViewBinding(T target, View source){
    this.target = target;

    // The quoted field name goes into the error thrown when the id is missing or the view has a
    // different class.
    target.dishLay = Utils.findRequiredViewAsType(source, R.id.ll_dish, "field 'dishLay'", LinearLayout.class);
    target.tvDishName = Utils.findRequiredViewAsType(source, R.id.text_dish_name, "field 'tvDishName'", TextView.class);
    target.dishSignTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_sign, "field 'dishSignTxt'", TextView.class);
    target.tvDishNum = Utils.findRequiredViewAsType(source, R.id.text_dish_num, "field 'tvDishNum'", TextView.class);
    target.tvDishPrice = Utils.findRequiredViewAsType(source, R.id.text_dish_price, "field 'tvDishPrice'", TextView.class);
    target.sideDishTxt = Utils.findRequiredViewAsType(source, R.id.tv_side_dish, "field 'sideDishTxt'", TextView.class);
    target.iv_special_dish_flag = Utils.findRequiredViewAsType(source, R.id.iv_special_dish_flag, "field 'iv_special_dish_flag'", ImageView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind reaches this check because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dishLay = null;
    target.tvDishName = null;
    target.dishSignTxt = null;
    target.tvDishNum = null;
    target.tvDishPrice = null;
    target.sideDishTxt = null;
    target.iv_special_dish_flag = null;
    target.tv_original_price = null;

    this.target = null;
  }
}
