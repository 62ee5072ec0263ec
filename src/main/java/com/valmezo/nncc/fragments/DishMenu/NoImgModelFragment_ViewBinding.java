/*
 * Binds the NoImgModelFragment's recyclerviewNoImage field to the RecyclerView with id
 * recyclerview_no_image, and sets it back to null on unbind. Construction throws if that view is
 * missing or has another type; a repeated unbind throws, since target is cleared after the first.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class NoImgModelFragment_ViewBinding<T extends NoImgModelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoImgModelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerviewNoImage = Utils.findRequiredViewAsType(source, R.id.recyclerview_no_image, "field 'recyclerviewNoImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerviewNoImage = null;

    this.target = null;
  }
}
