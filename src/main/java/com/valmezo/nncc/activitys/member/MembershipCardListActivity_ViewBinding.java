/*
 * Fills the membership card list screen's title, card RecyclerView and helper layout into the
 * activity's fields, and sends back clicks to the activity's no-argument onClick. unbind nulls
 * those fields, detaches the listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.valmezo.nncc.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MembershipCardListActivity_ViewBinding<T extends MembershipCardListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MembershipCardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", RecyclerView.class);
    target.helperLay = Utils.findRequiredViewAsType(source, R.id.linearlayout_helper, "field 'helperLay'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
    // clicks after the previous one. A quick double tap on back therefore yields a single onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.cardList = null;
    target.helperLay = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
