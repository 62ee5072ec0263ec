/*
 * Binds LuckActivity's recycler view and state container by id, and connects the back button's
 * click to back(). unbind clears those fields, detaches the listener and nulls target. A second
 * unbind call throws.
 */
package com.valmezo.nncc.activitys.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class LuckActivity_ViewBinding<T extends LuckActivity> implements Unbinder {
  protected T target;

  private View viewBackBtn;

  @UiThread
  public LuckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLinearLayoutSomeCase = Utils.findRequiredViewAsType(source, R.id.linearlayout_viewhelper, "field 'mLinearLayoutSomeCase'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_luck, "field 'mRecyclerView'", XRecyclerView.class);
    View view;
    // The back button is looked up only for its click handler, so no field on the activity
    // receives it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearLayoutSomeCase = null;
    target.mRecyclerView = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;

    this.target = null;
  }
}
