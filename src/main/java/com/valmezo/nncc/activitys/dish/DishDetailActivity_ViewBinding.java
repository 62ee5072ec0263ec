/*
 * Attaches DishDetailActivity's dish-detail views, found by id in a source view, to the activity's
 * fields. Clicks on three views go to its handlers: the dish-count layout and the get-ready button
 * both call onGetReadClick, and the back control calls onBackClicked. Every lookup is required, so
 * a layout without one of these ids fails during construction. unbind reverses the work exactly
 * once, clearing each field it set and removing the three listeners.
 */
package com.valmezo.nncc.activitys.dish;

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
import com.valmezo.nncc.view.AddOrSubLinearLayout;
import com.valmezo.nncc.view.NoScrollListView;

public class DishDetailActivity_ViewBinding<T extends DishDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * A reference is kept for each clickable view so unbind can remove its listener, including views
   * the activity holds no field for.
   */
  private View dishNumLayView;

  private View civBackView;

  private View getReadyView;

  @UiThread
  public DishDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException quoting the field name if the id is
    // missing or the view is not of the given class.
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImg'", ImageView.class);
    target.dishNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'dishNameTxt'", TextView.class);
    target.dishPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'dishPriceTxt'", TextView.class);
    target.dishUnitTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_unit, "field 'dishUnitTxt'", TextView.class);
    target.soldOutTxt = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'soldOutTxt'", TextView.class);
    target.confirmTxt = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTxt'", TextView.class);
    target.selectSideDishTxt = Utils.findRequiredViewAsType(source, R.id.tv_select_side_dish, "field 'selectSideDishTxt'", TextView.class);
    target.addOrSubLay = Utils.findRequiredViewAsType(source, R.id.lay_add_sub, "field 'addOrSubLay'", AddOrSubLinearLayout.class);
    target.attrDishTxt = Utils.findRequiredViewAsType(source, R.id.tv_attr_dish, "field 'attrDishTxt'", TextView.class);
    target.list_property = Utils.findRequiredViewAsType(source, R.id.list_property, "field 'list_property'", NoScrollListView.class);
    target.sideDishLay = Utils.findRequiredViewAsType(source, R.id.ll_side_dish, "field 'sideDishLay'", LinearLayout.class);
    target.dishInfoHintTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_describe_hint, "field 'dishInfoHintTxt'", TextView.class);
    target.dishInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_describe, "field 'dishInfoTxt'", TextView.class);
    target.getReadLay = Utils.findRequiredViewAsType(source, R.id.get_ready_lay, "field 'getReadLay'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for the bottom line.
    target.bottomLine = Utils.findRequiredView(source, R.id.line_bottom, "field 'bottomLine'");
    // This layout is both a field and a click source, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_dish_num, "field 'dishNumLay' and method 'onGetReadClick'");
    target.dishNumLay = Utils.castView(view, R.id.rl_dish_num, "field 'dishNumLay'", RelativeLayout.class);
    dishNumLayView = view;
    // Same handler as the get-ready button, so tapping the dish count runs the same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetReadClick();
      }
    });
    target.totalPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPriceTxt'", TextView.class);
    target.originalTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_total_original_price, "field 'originalTotalPriceTxt'", TextView.class);
    target.originalPriceText = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'originalPriceText'", TextView.class);
    target.dishJoinPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_join_privilege, "field 'dishJoinPrivilegeTxt'", TextView.class);
    target.tv_numLimit = Utils.findRequiredViewAsType(source, R.id.tv_numLimit, "field 'tv_numLimit'", TextView.class);
    // The back control is only a click source; its view is stored here and nowhere else.
    view = Utils.findRequiredView(source, R.id.civ_back, "method 'onBackClicked'");
    civBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_ready, "method 'onGetReadClick'");
    getReadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetReadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.logoImg = null;
    target.dishNameTxt = null;
    target.dishPriceTxt = null;
    target.dishUnitTxt = null;
    target.soldOutTxt = null;
    target.confirmTxt = null;
    target.selectSideDishTxt = null;
    target.addOrSubLay = null;
    target.attrDishTxt = null;
    target.list_property = null;
    target.sideDishLay = null;
    target.dishInfoHintTxt = null;
    target.dishInfoTxt = null;
    target.getReadLay = null;
    target.bottomLine = null;
    target.dishNumLay = null;
    target.totalPriceTxt = null;
    target.originalTotalPriceTxt = null;
    target.originalPriceText = null;
    target.dishJoinPrivilegeTxt = null;
    target.tv_numLimit = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    dishNumLayView.setOnClickListener(null);
    dishNumLayView = null;
    civBackView.setOnClickListener(null);
    civBackView = null;
    getReadyView.setOnClickListener(null);
    getReadyView = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
