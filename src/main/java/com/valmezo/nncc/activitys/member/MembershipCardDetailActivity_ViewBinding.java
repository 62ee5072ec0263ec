/*
 * Connects MembershipCardDetailActivity's annotated fields to views found by id in a source view,
 * and sends clicks on back and sure_btn to its onClick method. The constructor looks up each
 * required view, casts it to the field's declared type, and keeps the two clickable views so their
 * listeners can be removed later. unbind nulls every bound field and detaches those listeners, and
 * it may be called only once per binding.
 */
package com.valmezo.nncc.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MembershipCardDetailActivity_ViewBinding<T extends MembershipCardDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewBack;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View viewSureBtn;

  @UiThread
  public MembershipCardDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, and it is used in the error
    // raised when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.entNameTv = Utils.findRequiredViewAsType(source, R.id.ent_name_tv, "field 'entNameTv'", TextView.class);
    target.memberLevelTv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'memberLevelTv'", TextView.class);
    target.benefitsTxt = Utils.findRequiredViewAsType(source, R.id.benefits_txt, "field 'benefitsTxt'", TextView.class);
    target.validateTxt = Utils.findRequiredViewAsType(source, R.id.validate_txt, "field 'validateTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    viewSureBtn = view;
    // Both buttons share one onClick method, so the id check there tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.benefitsHintTxt = Utils.findRequiredViewAsType(source, R.id.benefits_hint_txt, "field 'benefitsHintTxt'", TextView.class);
    target.validateHintTxt = Utils.findRequiredViewAsType(source, R.id.validate_hint_txt, "field 'validateHintTxt'", TextView.class);
    target.memberNoteTv = Utils.findRequiredViewAsType(source, R.id.member_note_tv, "field 'memberNoteTv'", TextView.class);
    target.memberNoteLay = Utils.findRequiredViewAsType(source, R.id.member_note_lay, "field 'memberNoteLay'", LinearLayout.class);
    target.linearlayoutHelper = Utils.findRequiredViewAsType(source, R.id.linearlayout_helper, "field 'linearlayoutHelper'", LinearLayout.class);
    target.has_data_lay = Utils.findRequiredViewAsType(source, R.id.has_data_lay, "field 'has_data_lay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the activity's references to the views.
    target.back = null;
    target.tvTitle = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.entNameTv = null;
    target.memberLevelTv = null;
    target.benefitsTxt = null;
    target.validateTxt = null;
    target.sureBtn = null;
    target.benefitsHintTxt = null;
    target.validateHintTxt = null;
    target.memberNoteTv = null;
    target.memberNoteLay = null;
    target.linearlayoutHelper = null;
    target.has_data_lay = null;

    // Removing the listeners drops the anonymous classes that hold the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;

    // Marks this binding as released, so later unbind calls fail at the check above.
    this.target = null;
  }
}
