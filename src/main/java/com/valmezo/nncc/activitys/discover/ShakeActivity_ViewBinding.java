/*
 * Connects ShakeActivity's two range checkboxes and its circular progress bar to views found in a
 * source view. Taps on the two checkboxes and on the back button go to the activity's
 * selectAround, selectWholeCity and back methods. The constructor must run on the UI thread before
 * the activity uses these fields. unbind undoes both halves once, nulling the activity fields and
 * detaching the three listeners it registered.
 */
package com.valmezo.nncc.activitys.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.HoloCircularProgressBar;

public class ShakeActivity_ViewBinding<T extends ShakeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  private View checkboxAroundView;

  private View checkboxWholeCityView;

  private View backBtnView;

  @UiThread
  public ShakeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method when the
    // id is absent, and castView fails the same way if the view is not a CheckBox, so a layout
    // mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.checkbox_around, "field 'mCheckBoxAround' and method 'selectAround'");
    target.mCheckBoxAround = Utils.castView(view, R.id.checkbox_around, "field 'mCheckBoxAround'", CheckBox.class);
    checkboxAroundView = view;
    // The debouncing listener drops a tap that arrives before the main thread re-enables clicks
    // after the previous one, so a quick double tap runs selectAround once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAround();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_whole_city, "field 'mCheckBoxWholeCity' and method 'selectWholeCity'");
    target.mCheckBoxWholeCity = Utils.castView(view, R.id.checkbox_whole_city, "field 'mCheckBoxWholeCity'", CheckBox.class);
    checkboxWholeCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWholeCity();
      }
    });
    target.mHoloCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.holoCircularProgressBar, "field 'mHoloCircularProgressBar'", HoloCircularProgressBar.class);
    // The back button is kept only as a listener holder; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back'");
    backBtnView = view;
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
    // A second unbind throws rather than dereferencing view references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBoxAround = null;
    target.mCheckBoxWholeCity = null;
    target.mHoloCircularProgressBar = null;

    checkboxAroundView.setOnClickListener(null);
    checkboxAroundView = null;
    checkboxWholeCityView.setOnClickListener(null);
    checkboxWholeCityView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
