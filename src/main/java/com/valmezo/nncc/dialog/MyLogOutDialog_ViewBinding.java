/*
 * Binds the two buttons of MyLogOutDialog's layout for ButterKnife. The constructor finds each
 * required view and attaches a debouncing click listener that forwards to cancal or logOut. unbind
 * removes both listeners and drops every reference it holds.
 */
package com.valmezo.nncc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MyLogOutDialog_ViewBinding<T extends MyLogOutDialog> implements Unbinder {
  protected T target;

  private View viewTextviewCancel;

  private View viewTextviewOk;

  @UiThread
  public MyLogOutDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted method name appears only in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.textview_cancel, "method 'cancal'");
    viewTextviewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancal();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_ok, "method 'logOut'");
    viewTextviewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewTextviewCancel.setOnClickListener(null);
    viewTextviewCancel = null;
    viewTextviewOk.setOnClickListener(null);
    viewTextviewOk = null;

    this.target = null;
  }
}
