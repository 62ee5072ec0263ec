/*
 * Wires a guide screen's pager and its indicator views into the activity's fields, and later
 * clears them. The constructor looks up each view by id in source and stores it on the target.
 * unbind reverses that once and marks the binding spent by nulling target, so it must follow
 * construction and can't be repeated.
 */
package com.valmezo.nncc.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewpagerGuide = Utils.findRequiredViewAsType(source, R.id.viewpager_guide, "field 'viewpagerGuide'", ViewPager.class);
    target.linearlayoutPoints = Utils.findRequiredViewAsType(source, R.id.linearlayout_points, "field 'linearlayoutPoints'", LinearLayout.class);
    target.imageviewPoint1 = Utils.findRequiredViewAsType(source, R.id.imageview_point_1, "field 'imageviewPoint1'", ImageView.class);
    target.imageviewPoint2 = Utils.findRequiredViewAsType(source, R.id.imageview_point_2, "field 'imageviewPoint2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagerGuide = null;
    target.linearlayoutPoints = null;
    target.imageviewPoint1 = null;
    target.imageviewPoint2 = null;

    this.target = null;
  }
}
