/*
 * Wires the four clickable views of a SelectPicDialog to its single onClick method and later
 * detaches them. The constructor looks up each view by id in the source view, keeps it in a
 * private field and installs a debouncing listener that forwards the clicked view to
 * target.onClick. unbind removes those listeners, clears the fields and finally drops the target,
 * so each binding can be unbound only once.
 */
package com.valmezo.nncc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class SelectPicDialog_ViewBinding<T extends SelectPicDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener later; the dialog itself receives no field for
   * these views.
   */
  private View linearlayoutOutView;

  private View textviewTakePhotoView;

  private View textviewSelectPhotoView;

  private View textviewCancalView;

  @UiThread
  public SelectPicDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain all
    // four views; the string only labels that error.
    view = Utils.findRequiredView(source, R.id.linearlayout_out, "method 'onClick'");
    linearlayoutOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same method with themselves as argument, so the dialog tells
        // them apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_take_photo, "method 'onClick'");
    textviewTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_select_photo, "method 'onClick'");
    textviewSelectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_cancal, "method 'onClick'");
    textviewCancalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    linearlayoutOutView.setOnClickListener(null);
    linearlayoutOutView = null;
    textviewTakePhotoView.setOnClickListener(null);
    textviewTakePhotoView = null;
    textviewSelectPhotoView.setOnClickListener(null);
    textviewSelectPhotoView = null;
    textviewCancalView.setOnClickListener(null);
    textviewCancalView = null;

    this.target = null;
  }
}
