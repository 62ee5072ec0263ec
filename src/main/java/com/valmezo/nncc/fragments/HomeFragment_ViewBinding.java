/*
 * Binds a HomeFragment's refreshable list and its loading-group layout from the source view, and
 * clears both on unbind. Either lookup throws if its view is missing or of another type. unbind
 * throws on a second call, because target is set to null once the fields are reset.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_loading_group = Utils.findRequiredViewAsType(source, R.id.ll_loading_group, "field 'll_loading_group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.ll_loading_group = null;

    this.target = null;
  }
}
