/*
 * Binds the LargeModelItemFragment's rv_branch field to the RecyclerView with the same id, and
 * clears it on unbind. The lookup throws if that view is missing or of another type, and calling
 * unbind twice throws because target is nulled after the first call.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class LargeModelItemFragment_ViewBinding<T extends LargeModelItemFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LargeModelItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_branch = Utils.findRequiredViewAsType(source, R.id.rv_branch, "field 'rv_branch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_branch = null;

    this.target = null;
  }
}
