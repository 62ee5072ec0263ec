/*
 * Wires a shopping-cart popup to its layout. The constructor finds each required view in source by
 * id and stores it in the matching field of target. It also routes clicks on ib_back, ll_dismiss,
 * clear_shopping_car and choose_ok to target.onClick, passing along the clicked view. unbind nulls
 * those fields and detaches the four listeners; it may run only once.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.PullScrollView;

public class ShoppingCarPopupWindow_ViewBinding<T extends ShoppingCarPopupWindow> implements Unbinder {
  protected T target;

  /**
   * This field and the three below are kept only so unbind can remove each view's click listener
   * and drop the reference.
   */
  private View ibBackView;

  private View llDismissView;

  private View clearShoppingCarView;

  private View chooseOkView;

  @UiThread
  public ShoppingCarPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_shopping_car = Utils.findRequiredViewAsType(source, R.id.tv_shopping_car, "field 'tv_shopping_car'", TextView.class);
    target.img_order = Utils.findRequiredViewAsType(source, R.id.img_order, "field 'img_order'", ImageView.class);
    target.tv_total_original_price = Utils.findRequiredViewAsType(source, R.id.tv_total_original_price, "field 'tv_total_original_price'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.rv_shopping_car = Utils.findRequiredViewAsType(source, R.id.rv_shopping_car, "field 'rv_shopping_car'", RecyclerView.class);
    target.ll_car = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'll_car'", PullScrollView.class);
    // The field dataLay is bound to id ll_data. The description string only names the field in the
    // error thrown when the view is missing.
    target.dataLay = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'dataLay'", LinearLayout.class);
    View view;
    // findRequiredView throws when ib_back is absent. castView then checks that it is an
    // ImageButton before storing it in backImb, and the same view also gets a click handler.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'backImb' and method 'onClick'");
    target.backImb = Utils.castView(view, R.id.ib_back, "field 'backImb'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dishNumLay = Utils.findRequiredViewAsType(source, R.id.fl_num, "field 'dishNumLay'", LinearLayout.class);
    target.dishJoinPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_join_privilege, "field 'dishJoinPrivilegeTxt'", TextView.class);
    // This view and the two after it are needed only for clicks, so target has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_dismiss, "method 'onClick'");
    llDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_shopping_car, "method 'onClick'");
    clearShoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ok, "method 'onClick'");
    chooseOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_shopping_car = null;
    target.img_order = null;
    target.tv_total_original_price = null;
    target.tv_total_price = null;
    target.rv_shopping_car = null;
    target.ll_car = null;
    target.dataLay = null;
    target.backImb = null;
    target.dishNumLay = null;
    target.dishJoinPrivilegeTxt = null;

    // Each listener captures target, so removing it stops the views from keeping the popup
    // reachable.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llDismissView.setOnClickListener(null);
    llDismissView = null;
    clearShoppingCarView.setOnClickListener(null);
    clearShoppingCarView = null;
    chooseOkView.setOnClickListener(null);
    chooseOkView = null;

    this.target = null;
  }
}
