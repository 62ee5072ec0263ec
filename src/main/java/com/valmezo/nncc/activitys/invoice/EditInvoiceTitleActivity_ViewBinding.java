/*
 * Binds the invoice title edit form: thirty views are found by id and written to activity fields,
 * among them six text inputs, a checkbox, the person and company type icons and several layout
 * rows. Four of them (the back layout, both type icons and the keep button) send taps to the
 * activity's one onClick(View), so that method must branch on the view it gets. The binding holds
 * those four views itself so it can strip their listeners in unbind, which then nulls target so a
 * second call throws.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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

public class EditInvoiceTitleActivity_ViewBinding<T extends EditInvoiceTitleActivity> implements Unbinder {
  protected T target;

  /**
   * Private handles to the four clickable views; each duplicates an activity field, but unbind
   * clears the activity's copy first and needs its own to reach the listener.
   */
  private View backView;

  private View ivMakebillPersonView;

  private View ivMakebillCompanyView;

  private View btTitleKeepView;

  /**
   * If any lookup fails, an IllegalStateException names the field, and the fields and listeners
   * set before it are left as they are.
   */
  @UiThread
  public EditInvoiceTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'title'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    target.tvTypeMakeInvoicePerson = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_person, "field 'tvTypeMakeInvoicePerson'", TextView.class);
    // The person icon is found once, cast to ImageView for the field and kept uncast for listener
    // cleanup; the company icon below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_makebill_person, "field 'ivMakebillPerson' and method 'onClick'");
    target.ivMakebillPerson = Utils.castView(view, R.id.iv_makebill_person, "field 'ivMakebillPerson'", ImageView.class);
    ivMakebillPersonView = view;
    // Debouncing: after one tap, any other debounced click is ignored until a post on the main
    // thread re-enables clicks, so quick taps on person and company can't both fire.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeMakeInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_company, "field 'tvTypeMakeInvoiceCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_makebill_company, "field 'ivMakebillCompany' and method 'onClick'");
    target.ivMakebillCompany = Utils.castView(view, R.id.iv_makebill_company, "field 'ivMakebillCompany'", ImageView.class);
    ivMakebillCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six inputs from here to etBankNum are plain fields with no listener; reading or
    // validating them is left to the activity.
    target.etTitleName = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'etTitleName'", EditText.class);
    target.etCompanyDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_company_duty_paragraph, "field 'etCompanyDutyParagraph'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    // A CheckBox lookup fails if the view with this id is any other widget type, since
    // findRequiredViewAsType casts the result.
    target.checkboxEditInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.checkbox_edit_invoice_title, "field 'checkboxEditInvoiceTitle'", CheckBox.class);
    // btTitleKeep must be a Button, not just any View, or castView throws after the lookup
    // succeeds.
    view = Utils.findRequiredView(source, R.id.bt_title_keep, "field 'btTitleKeep' and method 'onClick'");
    target.btTitleKeep = Utils.castView(view, R.id.bt_title_keep, "field 'btTitleKeep'", Button.class);
    btTitleKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEdittitleCompart = Utils.findRequiredViewAsType(source, R.id.ll_edittitle_compart, "field 'llEdittitleCompart'", LinearLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.llBankCou = Utils.findRequiredViewAsType(source, R.id.ll_bank_cou, "field 'llBankCou'", LinearLayout.class);
    // view1 to view5 are bound as plain View with no type check, so any widget with these ids is
    // accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAdress = Utils.findRequiredViewAsType(source, R.id.ll_adress, "field 'llAdress'", LinearLayout.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is nulled only at the very end, so this check is what
    // marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirty activity fields are cleared before any listener is removed, which is why the
    // private view handles are needed below.
    target.back = null;
    target.title = null;
    target.rlRight = null;
    target.actionBarLay = null;
    target.tvTypeMakeInvoicePerson = null;
    target.ivMakebillPerson = null;
    target.tvTypeMakeInvoiceCompany = null;
    target.ivMakebillCompany = null;
    target.etTitleName = null;
    target.etCompanyDutyParagraph = null;
    target.etCompanyPhone = null;
    target.etCompanyAddress = null;
    target.etBankName = null;
    target.etBankNum = null;
    target.checkboxEditInvoiceTitle = null;
    target.btTitleKeep = null;
    target.llEdittitleCompart = null;
    target.tvRightText = null;
    target.ivRightIcon = null;
    target.rlTextRight = null;
    target.llTax = null;
    target.llBankCou = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.llPhone = null;
    target.llAdress = null;
    target.llBank = null;

    // Each listener captures target, so removing it keeps the view tree from holding the activity
    // after unbind.
    backView.setOnClickListener(null);
    backView = null;
    ivMakebillPersonView.setOnClickListener(null);
    ivMakebillPersonView = null;
    ivMakebillCompanyView.setOnClickListener(null);
    ivMakebillCompanyView = null;
    btTitleKeepView.setOnClickListener(null);
    btTitleKeepView = null;

    this.target = null;
  }
}
