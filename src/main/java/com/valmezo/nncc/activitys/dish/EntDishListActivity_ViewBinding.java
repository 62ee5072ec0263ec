/*
 * Attaches EntDishListActivity's list-screen views, found by id in a source view, to its fields
 * and wires five click sources. Four of them call the single onClick(View) with the tapped view:
 * the right header area, the dish-count layout, the back control and the get-ready button. That
 * handler must tell them apart by the view it receives. The privilege layout calls
 * onPrivilegeClicked instead. unbind runs once, clearing the fields and then the listeners.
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
import com.xyzlf.vertical.autoscroll.VerticalScrollView;

public class EntDishListActivity_ViewBinding<T extends EntDishListActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, held only so unbind can detach its listener.
   */
  private View rlRightView;

  private View rlDishNumView;

  private View dishPrivilegeView;

  private View backView;

  private View getReadyView;

  @UiThread
  public EntDishListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The description names both the field and the method, so a missing rl_right id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onClick'");
    target.rl_right = Utils.castView(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the tapped view, lets the shared onClick switch on its id.
        target.onClick(p0);
      }
    });
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.get_ready_lay = Utils.findRequiredViewAsType(source, R.id.get_ready_lay, "field 'get_ready_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_dish_num, "field 'rl_dish_num' and method 'onClick'");
    target.rl_dish_num = Utils.castView(view, R.id.rl_dish_num, "field 'rl_dish_num'", RelativeLayout.class);
    rlDishNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_total_original_price = Utils.findRequiredViewAsType(source, R.id.tv_total_original_price, "field 'tv_total_original_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dish_privilege, "field 'dishPrivilegeLay' and method 'onPrivilegeClicked'");
    // Cast to RelativeLayout, so the view with id ll_dish_privilege must be a RelativeLayout or
    // binding fails.
    target.dishPrivilegeLay = Utils.castView(view, R.id.ll_dish_privilege, "field 'dishPrivilegeLay'", RelativeLayout.class);
    dishPrivilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivilegeClicked();
      }
    });
    // VerticalScrollView comes from a third-party library; binding checks that the view is of that
    // class.
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.vertical_scroll_view, "field 'verticalScrollView'", VerticalScrollView.class);
    target.ll_privilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'll_privilege'", LinearLayout.class);
    target.dishJoinPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tv_dish_join_privilege, "field 'dishJoinPrivilegeTxt'", TextView.class);
    // Back and get-ready have no fields; only their listener holders are kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_ready, "method 'onClick'");
    getReadyView = view;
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
    // A second unbind throws, since the references it would clear are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_data = null;
    target.ll_cover = null;
    target.tv_title = null;
    target.rl_right = null;
    target.iv_right_icon = null;
    target.get_ready_lay = null;
    target.rl_dish_num = null;
    target.tv_total_price = null;
    target.tv_total_original_price = null;
    target.dishPrivilegeLay = null;
    target.verticalScrollView = null;
    target.ll_privilege = null;
    target.dishJoinPrivilegeTxt = null;

    // Listeners are removed after the fields are cleared; each holder is non-null here because the
    // constructor set all five.
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlDishNumView.setOnClickListener(null);
    rlDishNumView = null;
    dishPrivilegeView.setOnClickListener(null);
    dishPrivilegeView = null;
    backView.setOnClickListener(null);
    backView = null;
    getReadyView.setOnClickListener(null);
    getReadyView = null;

    this.target = null;
  }
}
