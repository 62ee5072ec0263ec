/*
 * Binds the in-app web page screen: the WebView, the title text and the action bar layout are
 * found by id and written to the activity, with no click handling. unbind nulls all three and then
 * target, so a repeat call throws.
 */
package com.valmezo.nncc.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // Id and field names differ here: the view with id tv_title is stored in titleTxt.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.action_bar_lay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'action_bar_lay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleTxt = null;
    target.action_bar_lay = null;

    this.target = null;
  }
}
