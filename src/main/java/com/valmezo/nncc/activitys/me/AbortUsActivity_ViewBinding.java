/*
 * Binds the about screen: the title and version text views go into activity fields, and the
 * welcome row, the user-agreement row and the back view are click-only, all routed to the
 * activity's onClick(View). Since one handler serves three sources, it must branch on the view it
 * receives. The binding keeps those three views itself, as the activity has no fields for them,
 * and detaches their listeners in unbind.
 */
package com.valmezo.nncc.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class AbortUsActivity_ViewBinding<T extends AbortUsActivity> implements Unbinder {
  protected T target;

  private View relativelayoutWelcomeView;

  private View relativelayoutUserAgreementView;

  private View backView;

  @UiThread
  public AbortUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    View view;
    // Click-only lookup: the view is required but not typed, so any widget with this id works; a
    // missing id throws with the 'onClick' description.
    view = Utils.findRequiredView(source, R.id.relativelayout_welcome, "method 'onClick'");
    relativelayoutWelcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_user_agreement, "method 'onClick'");
    relativelayoutUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.app_version = null;

    // These private fields are the only way unbind can reach the three click views to remove their
    // listeners.
    relativelayoutWelcomeView.setOnClickListener(null);
    relativelayoutWelcomeView = null;
    relativelayoutUserAgreementView.setOnClickListener(null);
    relativelayoutUserAgreementView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
