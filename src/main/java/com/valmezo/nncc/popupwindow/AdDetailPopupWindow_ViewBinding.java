/*
 * Connects AdDetailPopupWindow's view fields to views in the inflated layout and routes the close
 * button to onCloseClick. ButterKnife.bind locates this class by the target's class name. Each
 * lookup throws if a required id is missing or has a different type, and unbind undoes every step
 * exactly once.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class AdDetailPopupWindow_ViewBinding<T extends AdDetailPopupWindow> implements Unbinder {
  protected T target;

  private View closeView;

  @UiThread
  public AdDetailPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.bgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgImg'", ImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
    target.adDetailTxt = Utils.findRequiredViewAsType(source, R.id.tv_ad_detail, "field 'adDetailTxt'", TextView.class);
    target.timeLay = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'timeLay'", LinearLayout.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTxt'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.ib_close, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener ignores a click that arrives immediately after another one, so a
    // quick double tap calls onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgImg = null;
    target.entNameTxt = null;
    target.adDetailTxt = null;
    target.timeLay = null;
    target.timeTxt = null;

    // Removing the listener drops the anonymous class's reference to target.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
