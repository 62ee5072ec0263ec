/*
 * Binds ScanInfoActivity's title, share area, coupon button, Cordova web view and state container
 * by id. It routes the share area, the coupon button and a back area to the activity's shared
 * onClick through debouncing listeners. A missing id or a wrong view type makes the constructor
 * throw. unbind nulls the fields, detaches all three listeners and clears target. A repeated
 * unbind throws.
 */
package com.valmezo.nncc.activitys.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

import org.apache.cordova.CordovaWebView;

public class ScanInfoActivity_ViewBinding<T extends ScanInfoActivity> implements Unbinder {
  protected T target;

  private View viewLinearlayoutShare;

  private View viewButtonGetCoupon;

  private View viewLinearLayoutBack;

  @UiThread
  public ScanInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.layoutTitleBtn = Utils.findRequiredViewAsType(source, R.id.layout_title_btn, "field 'layoutTitleBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_share, "field 'linearlayoutShare' and method 'onClick'");
    target.linearlayoutShare = Utils.castView(view, R.id.linearlayout_share, "field 'linearlayoutShare'", LinearLayout.class);
    viewLinearlayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_get_coupon, "field 'buttonGetCoupon' and method 'onClick'");
    target.buttonGetCoupon = Utils.castView(view, R.id.button_get_coupon, "field 'buttonGetCoupon'", Button.class);
    viewButtonGetCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The web view must be a CordovaWebView; a view of any other type under this id makes the bind
    // fail.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_scaninfo, "field 'mWebView'", CordovaWebView.class);
    target.linearlayoutViewhelper = Utils.findRequiredViewAsType(source, R.id.linearlayout_viewhelper, "field 'linearlayoutViewhelper'", LinearLayout.class);
    // This back area gets no field on the activity, only the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.linearLayout_back, "method 'onClick'");
    viewLinearLayoutBack = view;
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
    // target is null only after a previous unbind, so this check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTV = null;
    target.layoutTitleBtn = null;
    target.linearlayoutShare = null;
    target.buttonGetCoupon = null;
    target.mWebView = null;
    target.linearlayoutViewhelper = null;

    // Each of the three clickable views loses its listener here, so it no longer reaches the
    // unbound activity.
    viewLinearlayoutShare.setOnClickListener(null);
    viewLinearlayoutShare = null;
    viewButtonGetCoupon.setOnClickListener(null);
    viewButtonGetCoupon = null;
    viewLinearLayoutBack.setOnClickListener(null);
    viewLinearLayoutBack = null;

    this.target = null;
  }
}
