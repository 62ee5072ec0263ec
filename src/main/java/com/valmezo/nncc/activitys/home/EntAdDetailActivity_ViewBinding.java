/*
 * Connects EntAdDetailActivity to its layout. The constructor looks up three views by id, stores
 * them in the target's fields, and wires the close button to onCloseClick. unbind reverses each
 * step and clears the target, so it can succeed only once.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class EntAdDetailActivity_ViewBinding<T extends EntAdDetailActivity> implements Unbinder {
  protected T target;

  private View ibCloseView;

  @UiThread
  public EntAdDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws with the quoted field name if the id is absent or the view has
    // another type.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgImg'", ImageView.class);
    target.entNameTxt = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'entNameTxt'", TextView.class);
    target.adDetailTxt = Utils.findRequiredViewAsType(source, R.id.tv_ad_detail, "field 'adDetailTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'onCloseClick'");
    ibCloseView = view;
    // The debouncing listener ignores rapid repeat taps before it calls onCloseClick.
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
    // A second call throws here because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgImg = null;
    target.entNameTxt = null;
    target.adDetailTxt = null;

    ibCloseView.setOnClickListener(null);
    ibCloseView = null;

    this.target = null;
  }
}
