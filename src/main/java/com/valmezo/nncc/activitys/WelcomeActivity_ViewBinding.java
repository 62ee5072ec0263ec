/*
 * Looks up the welcome screen's single image view by id, stores it in the activity, and clears
 * both that field and the stored target on unbind.
 */
package com.valmezo.nncc.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if iv_wel is absent from source or isn't an
    // ImageView.
    target.iv_wel = Utils.findRequiredViewAsType(source, R.id.iv_wel, "field 'iv_wel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_wel = null;

    this.target = null;
  }
}
