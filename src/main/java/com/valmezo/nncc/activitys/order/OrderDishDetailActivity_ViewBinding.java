/*
 * Binds the dish detail screen's title text and dish ListView into the activity and forwards back
 * clicks to onBackClick. unbind releases both fields and the listener, and throws if the bindings
 * were already cleared.
 */
package com.valmezo.nncc.activitys.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class OrderDishDetailActivity_ViewBinding<T extends OrderDishDetailActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public OrderDishDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.dishListLv = Utils.findRequiredViewAsType(source, R.id.list, "field 'dishListLv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    // The anonymous listener captures the final target, so the back view keeps a reference to the
    // activity until unbind replaces the listener with null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets one null check guard the whole teardown; a second
    // unbind finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTxt = null;
    target.dishListLv = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
