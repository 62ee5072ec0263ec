/*
 * Binds the dialog's views and click handler for WaitOrderSelectDishPopupDialog. The constructor
 * looks up each required view in source by id and stores it in the target's fields, then wires the
 * take-order view to call target.onTakeOrderClicked(). unbind() reverses this by nulling the
 * fields and detaching the listener, and it must run at most once per binding.
 */
package com.valmezo.nncc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WaitOrderSelectDishPopupDialog_ViewBinding<T extends WaitOrderSelectDishPopupDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the click listener it set.
   */
  private View takeOrderView;

  @UiThread
  public WaitOrderSelectDishPopupDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the text
    // names the field in that error.
    target.dishInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_name, "field 'dishInfoTxt'", TextView.class);
    target.deskInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_desk_info, "field 'deskInfoTxt'", TextView.class);
    target.dishNumTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_num, "field 'dishNumTxt'", TextView.class);
    target.dishPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_privilege, "field 'dishPrivilegeTxt'", TextView.class);
    target.dishRV = Utils.findRequiredViewAsType(source, R.id.rv_dish, "field 'dishRV'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_order, "method 'onTakeOrderClicked'");
    takeOrderView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap triggers at most
    // one take-order call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeOrderClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dishInfoTxt = null;
    target.deskInfoTxt = null;
    target.dishNumTxt = null;
    target.dishPrivilegeTxt = null;
    target.dishRV = null;

    // Clearing the listener drops the anonymous class's reference to the target.
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;

    this.target = null;
  }
}
