/*
 * View binding for ComonDialog in the ButterKnife style. The constructor looks up four required
 * TextViews by id and stores them on the target. It routes clicks on the left and right views to
 * target.onClick through a debouncing listener. unbind reverses this and can be called only once.
 */
package com.valmezo.nncc.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ComonDialog_ViewBinding<T extends ComonDialog> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners later.
   */
  private View leftTvView;

  private View rightTvView;

  @UiThread
  public ComonDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup throws at bind time when the id is missing from the layout, rather than
    // leaving a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'onClick'");
    target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
    leftTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // reset, so rapid repeated taps trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onClick'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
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
    // A second unbind fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.contentTv = null;
    target.leftTv = null;
    target.rightTv = null;

    // Removing the listeners breaks the link from the views back to the target, so the dialog is
    // not kept alive by its views.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    this.target = null;
  }
}
