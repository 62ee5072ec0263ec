/*
 * Binds the discover web screen: three views go into activity fields, and the back view gets a
 * click listener that calls onBackClick. The listener's view is remembered in backView so unbind
 * can detach it after the activity's fields are nulled.
 */
package com.valmezo.nncc.activitys.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WebDiscoverActivity_ViewBinding<T extends WebDiscoverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View backView;

  @UiThread
  public WebDiscoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_cover = Utils.findRequiredViewAsType(source, R.id.ll_cover, "field 'll_cover'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_discover, "field 'mWebView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // Debouncing swallows further taps until the main thread runs its re-enable post, so a fast
    // double tap triggers one onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_cover = null;
    target.mWebView = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
