/*
 * Wires the invoice-detail screen's views into an InvoiceDetailActivity and later releases them.
 * The constructor finds each layout id under the source view, casts it to the declared widget type
 * and stores it in the matching activity field. Four of those views also get a click listener that
 * forwards to the activity's single onClick. unbind reverses all of this by nulling the fields and
 * listeners, so it can run only once, after the constructor.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the back view. The three View fields below
   * do the same for their own clickable views.
   */
  private View backView;

  private View llWatchMoreView;

  private View btDownloadInvoiceView;

  private View btWatchInvoiceView;

  /**
   * Must run on the main thread; source is the root whose descendants are searched. If an id is
   * missing, ButterKnife throws IllegalStateException naming the field, and a view of the wrong
   * class also throws. So the layout must contain every id used here.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // raw View is also needed, both to attach the listener and to remember it for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one onClick, so the activity must tell them apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    // From here on, plain field bindings do the lookup and type check in one call and attach no
    // listener.
    target.tvMyinvioceTitle = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'tvMyinvioceTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.tvEntname = Utils.findRequiredViewAsType(source, R.id.tv_entname, "field 'tvEntname'", TextView.class);
    target.tvTitlename = Utils.findRequiredViewAsType(source, R.id.tv_titlename, "field 'tvTitlename'", TextView.class);
    target.tvInvoiceMone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mone, "field 'tvInvoiceMone'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvWithoutTax = Utils.findRequiredViewAsType(source, R.id.tv_without_tax, "field 'tvWithoutTax'", TextView.class);
    target.tvInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_invoice_time, "field 'tvInvoiceTime'", TextView.class);
    target.tvIncoiceId = Utils.findRequiredViewAsType(source, R.id.tv_incoice_id, "field 'tvIncoiceId'", TextView.class);
    target.tvInvoiceNum = Utils.findRequiredViewAsType(source, R.id.tv_invoice_num, "field 'tvInvoiceNum'", TextView.class);
    // The watch-more layout follows the same pattern as the back view: it is both a bound field
    // and a click source.
    view = Utils.findRequiredView(source, R.id.ll_watch_more, "field 'llWatchMore' and method 'onClick'");
    target.llWatchMore = Utils.castView(view, R.id.ll_watch_more, "field 'llWatchMore'", LinearLayout.class);
    llWatchMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_check_code, "field 'tvCheckCode'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvReceiverSide = Utils.findRequiredViewAsType(source, R.id.tv_receiver_side, "field 'tvReceiverSide'", TextView.class);
    target.tvSideTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_side_tax_num, "field 'tvSideTaxNum'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    // The download and watch buttons repeat that pattern and also route into target.onClick.
    view = Utils.findRequiredView(source, R.id.bt_download_invoice, "field 'btDownloadInvoice' and method 'onClick'");
    target.btDownloadInvoice = Utils.castView(view, R.id.bt_download_invoice, "field 'btDownloadInvoice'", Button.class);
    btDownloadInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_watch_invoice, "field 'btWatchInvoice' and method 'onClick'");
    target.btWatchInvoice = Utils.castView(view, R.id.bt_watch_invoice, "field 'btWatchInvoice'", Button.class);
    btWatchInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svInvoice = Utils.findRequiredViewAsType(source, R.id.sv_invoice, "field 'svInvoice'", ScrollView.class);
    target.tvInvoiceSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_invoice_see_more, "field 'tvInvoiceSeeMore'", TextView.class);
    target.ivInvoiceSeeMore = Utils.findRequiredViewAsType(source, R.id.iv_invoice_see_more, "field 'ivInvoiceSeeMore'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides this must still call it. A second call throws,
   * because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // lives on.
    target.back = null;
    target.tvMyinvioceTitle = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.tvEntname = null;
    target.tvTitlename = null;
    target.tvInvoiceMone = null;
    target.tvTax = null;
    target.tvWithoutTax = null;
    target.tvInvoiceTime = null;
    target.tvIncoiceId = null;
    target.tvInvoiceNum = null;
    target.llWatchMore = null;
    target.tvCheckCode = null;
    target.tvOrderNum = null;
    target.tvOrderDate = null;
    target.tvReceiverSide = null;
    target.tvSideTaxNum = null;
    target.llMore = null;
    target.btDownloadInvoice = null;
    target.btWatchInvoice = null;
    target.svInvoice = null;
    target.tvInvoiceSeeMore = null;
    target.ivInvoiceSeeMore = null;
    target.llBottom = null;

    // The listeners are anonymous classes that hold target. Removing them stops the views from
    // keeping the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    llWatchMoreView.setOnClickListener(null);
    llWatchMoreView = null;
    btDownloadInvoiceView.setOnClickListener(null);
    btDownloadInvoiceView = null;
    btWatchInvoiceView.setOnClickListener(null);
    btWatchInvoiceView = null;

    // Marks the binding as spent; any later unbind throws.
    this.target = null;
  }
}
