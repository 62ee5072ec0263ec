/*
 * Binds the in-progress invoice detail layout onto an InvoiceDetailofMakingActivity's fields and
 * later releases them. The constructor finds each id under the source view and casts it to the
 * field's widget type. Only the back view also gets a click listener, which forwards to the
 * activity's onClick. unbind nulls every bound field, detaches that listener and clears target,
 * after which a further unbind throws.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class InvoiceDetailofMakingActivity_ViewBinding<T extends InvoiceDetailofMakingActivity> implements Unbinder {
  protected T target;

  /**
   * Held solely so unbind can remove the click listener from the back view.
   */
  private View backView;

  /**
   * Runs on the main thread. Every id looked up here must exist under source with the expected
   * widget class, or ButterKnife throws IllegalStateException naming the field.
   */
  @UiThread
  public InvoiceDetailofMakingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Debounced: further clicks are ignored until a re-enable step posted to the main thread has
    // run, so a double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMyinvioceTitle = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'tvMyinvioceTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    // These ids must match the activity's BindView annotations, for example tv_ent_name for
    // tvEntName. The string argument is used only in the error message.
    target.tvEntName = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'tvEntName'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvMoneyInvoice = Utils.findRequiredViewAsType(source, R.id.tv_money_invoice, "field 'tvMoneyInvoice'", TextView.class);
    target.tvMoneyTax = Utils.findRequiredViewAsType(source, R.id.tv_money_tax, "field 'tvMoneyTax'", TextView.class);
    target.tvMoneyWithoutTax = Utils.findRequiredViewAsType(source, R.id.tv_money_without_tax, "field 'tvMoneyWithoutTax'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvInvoiceReceivingSide = Utils.findRequiredViewAsType(source, R.id.tv_invoice_receiving_side, "field 'tvInvoiceReceivingSide'", TextView.class);
    target.tvInvoiceDutyParagraph = Utils.findRequiredViewAsType(source, R.id.tv_invoice_duty_paragraph, "field 'tvInvoiceDutyParagraph'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvMyinvioceTitle = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.tvEntName = null;
    target.tvTitleName = null;
    target.tvMoneyInvoice = null;
    target.tvMoneyTax = null;
    target.tvMoneyWithoutTax = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.tvInvoiceReceivingSide = null;
    target.tvInvoiceDutyParagraph = null;

    // The anonymous listener captures target. Detaching it keeps the view from holding the
    // activity after unbind.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
