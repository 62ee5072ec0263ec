/*
 * Binds WaitOrderSelectDishPopupWindow's views and click handlers to a layout for ButterKnife,
 * which uses it when that popup calls ButterKnife.bind. The constructor resolves five required
 * views into the target's fields and attaches debounced listeners to three clickable views that
 * forward to the target's handlers. unbind reverses all of this, nulling the fields and listeners,
 * and may run only once.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WaitOrderSelectDishPopupWindow_ViewBinding<T extends WaitOrderSelectDishPopupWindow> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can detach the listeners later.
   */
  private View closeView;
  private View takeOrderView;
  private View showLayView;

  @UiThread
  public WaitOrderSelectDishPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.dishInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'dishInfoTxt'", TextView.class);
    target.deskInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_desk_info, "field 'deskInfoTxt'", TextView.class);
    target.dishNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_num, "field 'dishNumTxt'", TextView.class);
    target.dishPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_privilege, "field 'dishPrivilegeTxt'", TextView.class);
    target.dishRV = Utils.findRequiredViewAsType(source, R.id.rv_dish, "field 'dishRV'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    closeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_order, "method 'onTakeOrderClicked'");
    takeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show, "method 'onShowLayLicked'");
    showLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLayLicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dishInfoTxt = null;
    target.deskInfoTxt = null;
    target.dishNumTxt = null;
    target.dishPrivilegeTxt = null;
    target.dishRV = null;

    // Listeners are removed so the views no longer hold references to this binding or the target.
    closeView.setOnClickListener(null);
    closeView = null;
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;
    showLayView.setOnClickListener(null);
    showLayView = null;

    this.target = null;
  }
}
