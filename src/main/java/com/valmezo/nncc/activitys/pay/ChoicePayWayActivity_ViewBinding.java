/*
 * Attaches ChoicePayWayActivity's layout views to its fields and routes clicks to its handlers
 * using ButterKnife's lookup helpers. Each clickable view is fetched once, cast when it also fills
 * a field, stored in a private field and given a debouncing listener. Four field-only views are
 * fetched with findRequiredViewAsType and are not kept here. unbind nulls the activity's fields,
 * removes the six listeners and clears target, so a second call throws.
 */
package com.valmezo.nncc.activitys.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ChoicePayWayActivity_ViewBinding<T extends ChoicePayWayActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewBestPayLay;

  private View viewWxPayLay;

  private View viewAlPayLay;

  private View viewPayBtn;

  private View viewPosPayLay;

  @UiThread
  public ChoicePayWayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing required view makes findRequiredView throw, with this string naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivEntLogo = Utils.findRequiredViewAsType(source, R.id.iv_ent_logo, "field 'ivEntLogo'", ImageView.class);
    target.tvEntName = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'tvEntName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.bestPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.best_pay_selected_img, "field 'bestPaySelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.best_pay_lay, "field 'bestPayLay' and method 'onClick'");
    target.bestPayLay = Utils.castView(view, R.id.best_pay_lay, "field 'bestPayLay'", LinearLayout.class);
    viewBestPayLay = view;
    // The best-pay, wx and al rows all call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.posPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.pos_pay_selected_img, "field 'posPaySelectedImg'", ImageView.class);
    target.wxPayImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_img, "field 'wxPayImg'", ImageView.class);
    target.wxPayTxt = Utils.findRequiredViewAsType(source, R.id.wx_pay_txt, "field 'wxPayTxt'", TextView.class);
    target.wxPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_selected_img, "field 'wxPaySelectedImg'", ImageView.class);
    target.wxNoneTxt = Utils.findRequiredViewAsType(source, R.id.wx_none_txt, "field 'wxNoneTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_pay_lay, "field 'wxPayLay' and method 'onClick'");
    target.wxPayLay = Utils.castView(view, R.id.wx_pay_lay, "field 'wxPayLay'", LinearLayout.class);
    viewWxPayLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.alPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.al_pay_selected_img, "field 'alPaySelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.al_pay_lay, "field 'alPayLay' and method 'onClick'");
    target.alPayLay = Utils.castView(view, R.id.al_pay_lay, "field 'alPayLay'", LinearLayout.class);
    viewAlPayLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button runs onPayClick first and then onClick; onClick has no case for pay_btn, so
    // only onPayClick has an effect.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn', method 'onPayClick', and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
        target.onClick(p0);
      }
    });
    // pos_pay_lay has only a click method and no activity field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.pos_pay_lay, "method 'onClick'");
    viewPosPayLay = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.tvTitle = null;
    target.ivEntLogo = null;
    target.tvEntName = null;
    target.tvPayType = null;
    target.amountTv = null;
    target.bestPaySelectedImg = null;
    target.bestPayLay = null;
    target.posPaySelectedImg = null;
    target.wxPayImg = null;
    target.wxPayTxt = null;
    target.wxPaySelectedImg = null;
    target.wxNoneTxt = null;
    target.wxPayLay = null;
    target.alPaySelectedImg = null;
    target.alPayLay = null;
    target.payBtn = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBestPayLay.setOnClickListener(null);
    viewBestPayLay = null;
    viewWxPayLay.setOnClickListener(null);
    viewWxPayLay = null;
    viewAlPayLay.setOnClickListener(null);
    viewAlPayLay = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewPosPayLay.setOnClickListener(null);
    viewPosPayLay = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
