/*
 * Copies views out of an inflated layout into four fields of a MainActivity and clears them again.
 * The constructor looks up each view by id and casts it, and unbind nulls the same fields. unbind
 * must follow construction and may run only once.
 */
package com.valmezo.nncc.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;
import com.valmezo.nncc.view.MyTabView;
import com.valmezo.nncc.view.MyViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.status_bar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'status_bar'", TextView.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", RelativeLayout.class);
    target.mvp = Utils.findRequiredViewAsType(source, R.id.mvp, "field 'mvp'", MyViewPager.class);
    target.myTab = Utils.findRequiredViewAsType(source, R.id.myTab, "field 'myTab'", MyTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_bar = null;
    target.main_title = null;
    target.mvp = null;
    target.myTab = null;

    this.target = null;
  }
}
