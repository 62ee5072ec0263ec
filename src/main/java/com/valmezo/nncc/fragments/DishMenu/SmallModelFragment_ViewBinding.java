/*
 * Binds SmallModelFragment's two RecyclerViews from its inflated view and nulls them on unbind.
 * Unbinding a second time throws IllegalStateException.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class SmallModelFragment_ViewBinding<T extends SmallModelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SmallModelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView.
    target.recyclerviewCategory = Utils.findRequiredViewAsType(source, R.id.recyclerview_category, "field 'recyclerviewCategory'", RecyclerView.class);
    target.recyclerviewDishs = Utils.findRequiredViewAsType(source, R.id.recyclerview_dishs, "field 'recyclerviewDishs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerviewCategory = null;
    target.recyclerviewDishs = null;

    // Clearing target is what makes a repeated unbind call fail the check above.
    this.target = null;
  }
}
