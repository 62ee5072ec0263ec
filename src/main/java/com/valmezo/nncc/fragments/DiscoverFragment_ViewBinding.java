/*
 * Binds the DiscoverFragment's recycler list field to its view when constructed and sets that
 * field back to null on unbind. findRequiredViewAsType throws if the view is absent or is not an
 * XRecyclerView. A second unbind throws, since the target reference is cleared at the end of the
 * first.
 */
package com.valmezo.nncc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_find, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
