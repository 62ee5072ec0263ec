/*
 * Binds the user agreement screen's views into the activity's fields, wires its back control, and
 * undoes both in unbind. The constructor looks each view up by id under the source view and writes
 * it into the target. It gives back a debounced click listener that calls the target's no-argument
 * onClick. unbind must follow the constructor and may run only once: it clears the fields and the
 * listener, then target, so a repeat call throws IllegalStateException.
 */
package com.valmezo.nncc.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.back so unbind can still detach the listener after the activity's field
   * has been nulled.
   */
  private View backView;

  @UiThread
  public UserAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.action_bar_lay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'action_bar_lay'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webviewAgreementContent = Utils.findRequiredViewAsType(source, R.id.webview_agreement_content, "field 'webviewAgreementContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.action_bar_lay = null;
    target.tv_title = null;
    target.webviewAgreementContent = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
