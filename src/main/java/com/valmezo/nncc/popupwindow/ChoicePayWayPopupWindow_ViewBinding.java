/*
 * Connects ChoicePayWayPopupWindow's view fields to the inflated layout and installs debouncing
 * click listeners on six ids. Five of them call onClick with the tapped view, which then switches
 * on the view's id; out_lay calls onCloseClick. A reference to each clicked view is kept so that
 * unbind can remove exactly those listeners, clear every bound field, and then refuse a second
 * call.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ChoicePayWayPopupWindow_ViewBinding<T extends ChoicePayWayPopupWindow> implements Unbinder {
  protected T target;

  private View bestPayLayView;

  private View wxPayLayView;

  private View payBtnView;

  private View alPayLayView;

  private View outLayView;

  private View unionPosPayLayView;

  @UiThread
  public ChoicePayWayPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener; castView then checks the type. The
    // error message names both uses, so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.best_pay_lay, "field 'bestPayLay' and method 'onClick'");
    target.bestPayLay = Utils.castView(view, R.id.best_pay_lay, "field 'bestPayLay'", LinearLayout.class);
    bestPayLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_lay, "field 'wxPayLay' and method 'onClick'");
    target.wxPayLay = Utils.castView(view, R.id.wx_pay_lay, "field 'wxPayLay'", LinearLayout.class);
    wxPayLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field, with no click handling, are fetched and type-checked in one
    // call.
    target.wxPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_selected_img, "field 'wxPaySelectedImg'", ImageView.class);
    target.bestPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.best_pay_selected_img, "field 'bestPaySelectedImg'", ImageView.class);
    target.unionPosPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.union_pos_pay_selected_img, "field 'unionPosPaySelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wxPayImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_img, "field 'wxPayImg'", ImageView.class);
    target.wxPayTxt = Utils.findRequiredViewAsType(source, R.id.wx_pay_txt, "field 'wxPayTxt'", TextView.class);
    target.wxNoneTxt = Utils.findRequiredViewAsType(source, R.id.wx_none_txt, "field 'wxNoneTxt'", TextView.class);
    target.alPaySelectedImg = Utils.findRequiredViewAsType(source, R.id.al_pay_selected_img, "field 'alPaySelectedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.al_pay_lay, "field 'alPayLay' and method 'onClick'");
    target.alPayLay = Utils.castView(view, R.id.al_pay_lay, "field 'alPayLay'", LinearLayout.class);
    alPayLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // out_lay and union_pos_pay_lay have no field in the target. Only their listener and a local
    // reference, used by unbind, are kept.
    view = Utils.findRequiredView(source, R.id.out_lay, "method 'onCloseClick'");
    outLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.union_pos_pay_lay, "method 'onClick'");
    unionPosPayLayView = view;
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
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bestPayLay = null;
    target.wxPayLay = null;
    target.wxPaySelectedImg = null;
    target.bestPaySelectedImg = null;
    target.unionPosPaySelectedImg = null;
    target.payBtn = null;
    target.wxPayImg = null;
    target.wxPayTxt = null;
    target.wxNoneTxt = null;
    target.alPaySelectedImg = null;
    target.alPayLay = null;

    // Removing each listener drops the anonymous classes' references to target before the stored
    // views are released.
    bestPayLayView.setOnClickListener(null);
    bestPayLayView = null;
    wxPayLayView.setOnClickListener(null);
    wxPayLayView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    alPayLayView.setOnClickListener(null);
    alPayLayView = null;
    outLayView.setOnClickListener(null);
    outLayView = null;
    unionPosPayLayView.setOnClickListener(null);
    unionPosPayLayView = null;

    this.target = null;
  }
}
