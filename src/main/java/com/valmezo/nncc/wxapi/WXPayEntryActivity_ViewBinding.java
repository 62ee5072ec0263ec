/*
 * Binds the views WXPayEntryActivity uses to its fields with ButterKnife and wires five click
 * handlers. The constructor looks up each required view in source and assigns it to a target
 * field. For each clickable view it also keeps the view in a private field, so that unbind can
 * later remove its listener. unbind reverses these steps and clears target, so it can run only
 * once per binding.
 */
package com.valmezo.nncc.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  protected T target;

  private View viewTvCheckCoupon;

  private View viewTvGetCoupon;

  private View viewButtonPayresultMakeinvoice;

  private View viewBtBackToMain;

  private View viewBtContinueShopping;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout missing any of these ids
   * makes ButterKnife throw here, with the quoted field description in the message.
   */
  @UiThread
  public WXPayEntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.tip_txt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'tip_txt'", TextView.class);
    target.tip_pb = Utils.findRequiredViewAsType(source, R.id.tip_pb, "field 'tip_pb'", ProgressBar.class);
    target.sv_pay_success = Utils.findRequiredViewAsType(source, R.id.sv_pay_success, "field 'sv_pay_success'", ScrollView.class);
    target.tv_already_pay = Utils.findRequiredViewAsType(source, R.id.tv_already_pay, "field 'tv_already_pay'", TextView.class);
    target.tv_ent_name = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'tv_ent_name'", TextView.class);
    target.tv_total_pay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tv_total_pay'", TextView.class);
    target.privilegeLay = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'privilegeLay'", LinearLayout.class);
    target.tv_privilege = Utils.findRequiredViewAsType(source, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
    target.tv_real_pay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tv_real_pay'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.couponOutsideLay = Utils.findRequiredViewAsType(source, R.id.ll_coupon_outside, "field 'couponOutsideLay'", LinearLayout.class);
    target.alreadyGetCouponLay = Utils.findRequiredViewAsType(source, R.id.ll_already_get_coupon, "field 'alreadyGetCouponLay'", LinearLayout.class);
    target.couponAccountTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_account, "field 'couponAccountTV'", TextView.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType, because the untyped
    // view is also needed to attach the click listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_coupon, "field 'checkCouponTv' and method 'onCheckCouponClicked'");
    target.checkCouponTv = Utils.castView(view, R.id.tv_check_coupon, "field 'checkCouponTv'", TextView.class);
    viewTvCheckCoupon = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckCouponClicked();
      }
    });
    target.getCouponLay = Utils.findRequiredViewAsType(source, R.id.ll_get_coupon, "field 'getCouponLay'", LinearLayout.class);
    target.getCouponET = Utils.findRequiredViewAsType(source, R.id.et_get_coupon, "field 'getCouponET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'getCouponTV' and method 'onGetCouponClicked'");
    target.getCouponTV = Utils.castView(view, R.id.tv_get_coupon, "field 'getCouponTV'", TextView.class);
    viewTvGetCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCouponClicked();
      }
    });
    target.couponFl = Utils.findRequiredViewAsType(source, R.id.fl_coupon, "field 'couponFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_payresult_makeinvoice, "field 'makeInvoice' and method 'onMakeInvoice'");
    target.makeInvoice = Utils.castView(view, R.id.button_payresult_makeinvoice, "field 'makeInvoice'", Button.class);
    viewButtonPayresultMakeinvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeInvoice();
      }
    });
    // bt_back_to_main and bt_continue_shopping are bound only for clicks. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.bt_back_to_main, "method 'onBack'");
    viewBtBackToMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_continue_shopping, "method 'onToHomeClicked'");
    viewBtContinueShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToHomeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields releases the activity's view references once unbinding is done.
    target.tv_title = null;
    target.ll_progress = null;
    target.tip_txt = null;
    target.tip_pb = null;
    target.sv_pay_success = null;
    target.tv_already_pay = null;
    target.tv_ent_name = null;
    target.tv_total_pay = null;
    target.privilegeLay = null;
    target.tv_privilege = null;
    target.tv_real_pay = null;
    target.tv_pay_time = null;
    target.couponOutsideLay = null;
    target.alreadyGetCouponLay = null;
    target.couponAccountTV = null;
    target.checkCouponTv = null;
    target.getCouponLay = null;
    target.getCouponET = null;
    target.getCouponTV = null;
    target.couponFl = null;
    target.makeInvoice = null;

    // Removing each listener drops the view's reference to target that the anonymous listener
    // holds.
    viewTvCheckCoupon.setOnClickListener(null);
    viewTvCheckCoupon = null;
    viewTvGetCoupon.setOnClickListener(null);
    viewTvGetCoupon = null;
    viewButtonPayresultMakeinvoice.setOnClickListener(null);
    viewButtonPayresultMakeinvoice = null;
    viewBtBackToMain.setOnClickListener(null);
    viewBtBackToMain = null;
    viewBtContinueShopping.setOnClickListener(null);
    viewBtContinueShopping = null;

    // Cleared last, so a repeated unbind fails at the check above.
    this.target = null;
  }
}
