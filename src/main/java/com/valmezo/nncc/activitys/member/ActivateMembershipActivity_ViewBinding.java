/*
 * Connects ActivateMembershipActivity's annotated fields and click handlers to the views under a
 * given layout root, and undoes that in unbind. The constructor looks up each id and casts the
 * view into the target field. For clickable ids it also keeps the view in a private field and
 * installs a debouncing listener that forwards to onClick or onGenderClick. unbind clears the
 * target's fields, removes those listeners and drops the target, so it can succeed only once per
 * binding.
 */
package com.valmezo.nncc.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class ActivateMembershipActivity_ViewBinding<T extends ActivateMembershipActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Each view field like this holds a view that got a click listener, and is kept only so unbind
   * can remove that listener.
   */
  private View viewBack;

  private View viewManGenderIv;

  private View viewLaddyGenderIv;

  private View viewBirthdayTv;

  private View viewUserAgreementTv;

  private View viewActivateBtn;

  private View viewManLay;

  private View viewWomanLay;

  private View viewManGenderTv;

  private View viewLaddyGenderTv;

  @UiThread
  public ActivateMembershipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view used both as a field and as a click source is found once, cast into the target field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener passes the clicked view to the activity's onClick, whose id selects
    // the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views used only as fields get no listener and no private reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.man_gender_iv, "field 'manGenderIv' and method 'onGenderClick'");
    target.manGenderIv = Utils.castView(view, R.id.man_gender_iv, "field 'manGenderIv'", ImageView.class);
    viewManGenderIv = view;
    // Gender views forward to onGenderClick rather than onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laddy_gender_iv, "field 'laddyGenderIv' and method 'onGenderClick'");
    target.laddyGenderIv = Utils.castView(view, R.id.laddy_gender_iv, "field 'laddyGenderIv'", ImageView.class);
    viewLaddyGenderIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv' and method 'onClick'");
    target.birthdayTv = Utils.castView(view, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    viewBirthdayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement box is only read when activation is tapped, so it needs no listener.
    target.agreementCbx = Utils.findRequiredViewAsType(source, R.id.agreement_cbx, "field 'agreementCbx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "field 'userAgreementTv' and method 'onClick'");
    target.userAgreementTv = Utils.castView(view, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
    viewUserAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_btn, "field 'activateBtn' and method 'onClick'");
    target.activateBtn = Utils.castView(view, R.id.activate_btn, "field 'activateBtn'", TextView.class);
    viewActivateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.man_lay, "field 'man_lay' and method 'onGenderClick'");
    target.man_lay = Utils.castView(view, R.id.man_lay, "field 'man_lay'", LinearLayout.class);
    viewManLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman_lay, "field 'woman_lay' and method 'onGenderClick'");
    target.woman_lay = Utils.castView(view, R.id.woman_lay, "field 'woman_lay'", LinearLayout.class);
    viewWomanLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    // The two gender labels have no target field; they are looked up only so their clicks reach
    // onGenderClick.
    view = Utils.findRequiredView(source, R.id.man_gender_tv, "method 'onGenderClick'");
    viewManGenderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laddy_gender_tv, "method 'onGenderClick'");
    viewLaddyGenderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.back = null;
    target.tvTitle = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.nameEdit = null;
    target.manGenderIv = null;
    target.laddyGenderIv = null;
    target.birthdayTv = null;
    target.agreementCbx = null;
    target.userAgreementTv = null;
    target.activateBtn = null;
    target.phoneTv = null;
    target.man_lay = null;
    target.woman_lay = null;

    // Listeners are removed from the stored views before the references go, so clicks can no
    // longer reach the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewManGenderIv.setOnClickListener(null);
    viewManGenderIv = null;
    viewLaddyGenderIv.setOnClickListener(null);
    viewLaddyGenderIv = null;
    viewBirthdayTv.setOnClickListener(null);
    viewBirthdayTv = null;
    viewUserAgreementTv.setOnClickListener(null);
    viewUserAgreementTv = null;
    viewActivateBtn.setOnClickListener(null);
    viewActivateBtn = null;
    viewManLay.setOnClickListener(null);
    viewManLay = null;
    viewWomanLay.setOnClickListener(null);
    viewWomanLay = null;
    viewManGenderTv.setOnClickListener(null);
    viewManGenderTv = null;
    viewLaddyGenderTv.setOnClickListener(null);
    viewLaddyGenderTv = null;

    // Cleared last; this is what makes a repeated unbind throw.
    this.target = null;
  }
}
