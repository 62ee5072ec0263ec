/*
 * Binds the popup's rcChoiceCategory field to the RecyclerView with id rc_choice_category inside
 * source, and nulls that field again on unbind.
 */
package com.valmezo.nncc.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class NoImageChoiceCategoryPopup_ViewBinding<T extends NoImageChoiceCategoryPopup> implements Unbinder {
  protected T target;

  @UiThread
  public NoImageChoiceCategoryPopup_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so the layout must contain it.
    target.rcChoiceCategory = Utils.findRequiredViewAsType(source, R.id.rc_choice_category, "field 'rcChoiceCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcChoiceCategory = null;

    this.target = null;
  }
}
