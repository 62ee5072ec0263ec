/*
 * Connects the activation success screen's title, hint text and two buttons to the activity's
 * fields, and routes three controls' clicks to one onClick(View) handler. The constructor resolves
 * every id under the source view and fails at once if one is absent or of the wrong type. unbind
 * reverses the work and may run only once, because it checks target and then clears it.
 */
package com.valmezo.nncc.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ActivateSuccessActivity_ViewBinding<T extends ActivateSuccessActivity> implements Unbinder {
  protected T target;

  private View viewMyMemberCardBtnView;

  private View orderNowBtnView;

  private View backView;

  @UiThread
  public ActivateSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException quoting the field text when the id is
    // not found under source, so a layout without tv_title fails here rather than later with a
    // null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_my_member_card_btn, "field 'viewMyMemberCardBtn' and method 'onClick'");
    target.viewMyMemberCardBtn = Utils.castView(view, R.id.view_my_member_card_btn, "field 'viewMyMemberCardBtn'", Button.class);
    viewMyMemberCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_now_btn, "field 'orderNowBtn' and method 'onClick'");
    target.orderNowBtn = Utils.castView(view, R.id.order_now_btn, "field 'orderNowBtn'", Button.class);
    orderNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.memberHintTxt = Utils.findRequiredViewAsType(source, R.id.member_hint_txt, "field 'memberHintTxt'", TextView.class);
    // The back control is looked up only for its click listener and is never stored on the
    // activity. The handler receives the clicked view, which is all that separates back from the
    // two buttons that share it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.viewMyMemberCardBtn = null;
    target.orderNowBtn = null;
    target.memberHintTxt = null;

    viewMyMemberCardBtnView.setOnClickListener(null);
    viewMyMemberCardBtnView = null;
    orderNowBtnView.setOnClickListener(null);
    orderNowBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
