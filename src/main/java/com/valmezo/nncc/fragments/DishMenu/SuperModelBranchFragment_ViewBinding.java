/*
 * Binds the SuperModelBranchFragment's mRecyclerView field when constructed and nulls it on
 * unbind. The lookup throws if the view is absent or not a RecyclerView, and unbind can run only
 * once per binding.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class SuperModelBranchFragment_ViewBinding<T extends SuperModelBranchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SuperModelBranchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The layout id is rv_branch while the field is mRecyclerView; the error text names the field,
    // not the id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_branch, "field 'mRecyclerView'", RecyclerView.class);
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
