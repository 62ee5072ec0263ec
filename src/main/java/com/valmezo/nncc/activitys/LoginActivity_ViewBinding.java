/*
 * Wires LoginActivity's views and click handlers from a root view. The constructor fills the
 * activity's five view fields by id and attaches debounced click listeners that call
 * getVerifyCode, startUserAgreement, back and logIn. unbind reverses this by nulling those fields,
 * detaching each listener and clearing the target.
 */
package com.valmezo.nncc.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class LoginActivity_ViewBinding <T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners; the back and login views have
   * no field in the activity and are held only here.
   */
  private View viewButttonGetVerifyCode;

  private View viewTextviewUserAgreement;

  private View viewLinearlayoutBack;

  private View viewButtonLogin;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edittext_phone_number, "field 'mEditTextPhoneNumber'", EditText.class);
    target.mEditTextVerifyCode = Utils.findRequiredViewAsType(source, R.id.edittext_verify_code, "field 'mEditTextVerifyCode'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'mCheckBox'", CheckBox.class);
    // The description names both the field and the method and is used in ButterKnife's error if
    // the id is missing; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.buttton_get_verify_code, "field 'mButttonGetVerifyCode' and method 'getVerifyCode'");
    target.mButttonGetVerifyCode = Utils.castView(view, R.id.buttton_get_verify_code, "field 'mButttonGetVerifyCode'", Button.class);
    viewButttonGetVerifyCode = view;
    // The debouncing listener forwards the click to the activity's handler; the same pattern
    // repeats for the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_user_agreement, "field 'textviewUserAgreement' and method 'startUserAgreement'");
    target.textviewUserAgreement = Utils.castView(view, R.id.textview_user_agreement, "field 'textviewUserAgreement'", TextView.class);
    viewTextviewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_back, "method 'back'");
    viewLinearlayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'logIn'");
    viewButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logIn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextPhoneNumber = null;
    target.mEditTextVerifyCode = null;
    target.mCheckBox = null;
    target.mButttonGetVerifyCode = null;
    target.textviewUserAgreement = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewButttonGetVerifyCode.setOnClickListener(null);
    viewButttonGetVerifyCode = null;
    viewTextviewUserAgreement.setOnClickListener(null);
    viewTextviewUserAgreement = null;
    viewLinearlayoutBack.setOnClickListener(null);
    viewLinearlayoutBack = null;
    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;

    this.target = null;
  }
}
