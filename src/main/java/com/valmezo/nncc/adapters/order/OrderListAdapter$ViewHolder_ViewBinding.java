/*
 * Looks up each view field of an OrderListAdapter.ViewHolder in a row view by resource id, and
 * sets every one of them back to null on unbind. The constructor fills all fields before
 * returning, so the holder's views are ready as soon as binding finishes. unbind may run once per
 * binding. After it runs, this object drops its target, so it no longer references the holder or
 * its views.
 */
package com.valmezo.nncc.adapters.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class OrderListAdapter$ViewHolder_ViewBinding<T extends OrderListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields this binding fills. It is null once unbind has run, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup is required: if the layout lacks the id or the view has
   * another type, ButterKnife's Utils fails with an exception naming the field from the
   * description string. A layout that drops any of these ids therefore cannot be bound at all.
   */
  @UiThread
  public OrderListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_ent_name_item = Utils.findRequiredViewAsType(source, R.id.tv_ent_name_item, "field 'tv_ent_name_item'", TextView.class);
    target.tv_ent_num_item = Utils.findRequiredViewAsType(source, R.id.tv_ent_num_item, "field 'tv_ent_num_item'", TextView.class);
    target.tv_total_prices_item = Utils.findRequiredViewAsType(source, R.id.tv_total_prices_item, "field 'tv_total_prices_item'", TextView.class);
    target.tv_total_prices_decimal_item = Utils.findRequiredViewAsType(source, R.id.tv_total_prices_decimal_item, "field 'tv_total_prices_decimal_item'", TextView.class);
    target.tv_already_pay_item = Utils.findRequiredViewAsType(source, R.id.tv_already_pay_item, "field 'tv_already_pay_item'", TextView.class);
    target.tv_already_pay_decimal_item = Utils.findRequiredViewAsType(source, R.id.tv_already_pay_decimal_item, "field 'tv_already_pay_decimal_item'", TextView.class);
    target.tv_all_dishes_item = Utils.findRequiredViewAsType(source, R.id.tv_all_dishes_item, "field 'tv_all_dishes_item'", TextView.class);
    target.tv_customer_status_item = Utils.findRequiredViewAsType(source, R.id.tv_customer_status_item, "field 'tv_customer_status_item'", TextView.class);
    target.bt_customer_status_item = Utils.findRequiredViewAsType(source, R.id.bt_customer_status_item, "field 'bt_customer_status_item'", Button.class);
    target.rl_finished_order_remind = Utils.findRequiredViewAsType(source, R.id.rl_finished_order_remind, "field 'rl_finished_order_remind'", RelativeLayout.class);
    target.ll_order_info_item = Utils.findRequiredViewAsType(source, R.id.ll_order_info_item, "field 'll_order_info_item'", LinearLayout.class);
    target.rl_button_confrim_item = Utils.findRequiredViewAsType(source, R.id.rl_button_confrim_item, "field 'rl_button_confrim_item'", RelativeLayout.class);
    target.ll_bottom_block = Utils.findRequiredViewAsType(source, R.id.ll_bottom_block, "field 'll_bottom_block'", LinearLayout.class);
    target.ll_order_list_item = Utils.findRequiredViewAsType(source, R.id.ll_order_list_item, "field 'll_order_list_item'", LinearLayout.class);
    target.img_ent_logo_item = Utils.findRequiredViewAsType(source, R.id.img_ent_logo_item, "field 'img_ent_logo_item'", ImageView.class);
    target.tv_count_down_time_item = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time_item, "field 'tv_count_down_time_item'", TextView.class);
    target.tv_refund_item = Utils.findRequiredViewAsType(source, R.id.tv_refund_item, "field 'tv_refund_item'", TextView.class);
    target.tv_refund_decimal_item = Utils.findRequiredViewAsType(source, R.id.tv_refund_decimal_item, "field 'tv_refund_decimal_item'", TextView.class);
    // The two divider lines are bound as plain View, so no cast is checked for them, unlike the
    // typed lookups above.
    target.line_order_list_item = Utils.findRequiredView(source, R.id.line_order_list_item, "field 'line_order_list_item'");
    target.line_top_item = Utils.findRequiredView(source, R.id.line_top_item, "field 'line_top_item'");
    target.ll_dish_prices_item = Utils.findRequiredViewAsType(source, R.id.ll_dish_prices_item, "field 'll_dish_prices_item'", LinearLayout.class);
    target.img_red_doc_item = Utils.findRequiredViewAsType(source, R.id.img_red_doc_item, "field 'img_red_doc_item'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so the fields are still cleared and the target
   * is released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing, because target was set to null
    // at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the row's views be released even if the holder object itself stays
    // referenced elsewhere.
    target.tv_ent_name_item = null;
    target.tv_ent_num_item = null;
    target.tv_total_prices_item = null;
    target.tv_total_prices_decimal_item = null;
    target.tv_already_pay_item = null;
    target.tv_already_pay_decimal_item = null;
    target.tv_all_dishes_item = null;
    target.tv_customer_status_item = null;
    target.bt_customer_status_item = null;
    target.rl_finished_order_remind = null;
    target.ll_order_info_item = null;
    target.rl_button_confrim_item = null;
    target.ll_bottom_block = null;
    target.ll_order_list_item = null;
    target.img_ent_logo_item = null;
    target.tv_count_down_time_item = null;
    target.tv_refund_item = null;
    target.tv_refund_decimal_item = null;
    target.line_order_list_item = null;
    target.line_top_item = null;
    target.ll_dish_prices_item = null;
    target.img_red_doc_item = null;

    // Cleared last, so the guard at the top can catch any repeat call.
    this.target = null;
  }
}
