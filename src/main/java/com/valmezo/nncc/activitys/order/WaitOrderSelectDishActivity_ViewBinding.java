/*
 * Binds the dish-selection screen's views onto the activity's fields and wires two click handlers,
 * then undoes all of it in unbind. The constructor looks up each required view in source by id,
 * casts it where needed and assigns it to the target. The take-order and back views are also kept
 * in private fields so that unbind can detach their listeners. unbind works once after
 * construction; a second call throws because target is cleared at its end.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.NoScrollListView;

public class WaitOrderSelectDishActivity_ViewBinding<T extends WaitOrderSelectDishActivity> implements Unbinder {
  protected T target;

  private View viewTvTakeOrder;

  private View viewBack;

  @UiThread
  public WaitOrderSelectDishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dataLay = Utils.findRequiredViewAsType(source, R.id.data_lay, "field 'dataLay'", ScrollView.class);
    target.hintLay = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'hintLay'", LinearLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.seatLay = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'seatLay'", LinearLayout.class);
    target.tableTxt = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tableTxt'", TextView.class);
    target.dishNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_num, "field 'dishNumTxt'", TextView.class);
    target.dishPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_price, "field 'dishPriceTxt'", TextView.class);
    target.privilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'privilegeTxt'", TextView.class);
    // tv_take_order both fills a field and carries a click method, so it is fetched once as a
    // plain View, then cast for the field and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_take_order, "field 'takeOrderTxt' and method 'onTakeOrderClicked'");
    target.takeOrderTxt = Utils.castView(view, R.id.tv_take_order, "field 'takeOrderTxt'", TextView.class);
    viewTvTakeOrder = view;
    // ButterKnife's debouncing listener ignores a second click until the first has been handled,
    // so a double tap does not run onTakeOrderClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeOrderClicked();
      }
    });
    target.dishRv = Utils.findRequiredViewAsType(source, R.id.rv_dish, "field 'dishRv'", NoScrollListView.class);
    // The back view has no field on the target; it is held here only so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target is how the binding records that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLay = null;
    target.hintLay = null;
    target.titleTxt = null;
    target.seatLay = null;
    target.tableTxt = null;
    target.dishNumTxt = null;
    target.dishPriceTxt = null;
    target.privilegeTxt = null;
    target.takeOrderTxt = null;
    target.dishRv = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewTvTakeOrder.setOnClickListener(null);
    viewTvTakeOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
