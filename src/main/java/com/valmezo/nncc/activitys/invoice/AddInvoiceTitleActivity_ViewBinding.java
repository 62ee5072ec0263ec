/*
 * Connects AddInvoiceTitleActivity's view fields to the views in its layout and routes clicks on
 * four of them to the activity's onClick. The constructor looks up each id in the source view,
 * casts the result to the field's type and assigns it to the target. For the back button, the add
 * button and the two type icons, it also installs a click listener and keeps the view, so that
 * unbind can remove that listener later. unbind reverses all of this and may run only once per
 * binding.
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

/**
 * T extends the activity, so the same binding can fill the fields of a subclass.
 */
public class AddInvoiceTitleActivity_ViewBinding<T extends AddInvoiceTitleActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * These four references exist only so that unbind can detach the click listeners after the
   * activity's own fields have been nulled.
   */
  private View viewBack;

  private View viewIvMakebillCompany;

  private View viewBtAddTitle;

  private View viewIvMakebillPerson;

  @UiThread
  public AddInvoiceTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout and uses the description string in
    // its message, so a missing view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks that the view is a RelativeLayout before assigning it to the field.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // handled the current one, then forwards to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvMyinvioceTitle = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'tvMyinvioceTitle'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.etCompanyDutyParagraph = Utils.findRequiredViewAsType(source, R.id.et_company_duty_paragraph, "field 'etCompanyDutyParagraph'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_add_title, "field 'btAddTitle' and method 'onClick'");
    target.btAddTitle = Utils.castView(view, R.id.bt_add_title, "field 'btAddTitle'", Button.class);
    viewBtAddTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTitleName = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'etTitleName'", EditText.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_makebill_company, "field 'ivMakebillCompany' and method 'onClick'");
    target.ivMakebillCompany = Utils.castView(view, R.id.iv_makebill_company, "field 'ivMakebillCompany'", ImageView.class);
    viewIvMakebillCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeMakeInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_company, "field 'tvTypeMakeInvoiceCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_makebill_person, "field 'ivMakebillPerson' and method 'onClick'");
    target.ivMakebillPerson = Utils.castView(view, R.id.iv_makebill_person, "field 'ivMakebillPerson'", ImageView.class);
    viewIvMakebillPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTypeMakeInvoicePerson = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_person, "field 'tvTypeMakeInvoicePerson'", TextView.class);
    // The checkbox is only bound here; the activity sets its change listener itself.
    target.checkboxAddInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.checkbox_add_invoice_title, "field 'checkboxAddInvoiceTitle'", CheckBox.class);
    target.llAddtitleComPart = Utils.findRequiredViewAsType(source, R.id.ll_addtitle_comPart, "field 'llAddtitleComPart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's hold on its views.
    target.back = null;
    target.tvMyinvioceTitle = null;
    target.ivRightIcon = null;
    target.etCompanyDutyParagraph = null;
    target.etCompanyPhone = null;
    target.etCompanyAddress = null;
    target.etBankName = null;
    target.etBankNum = null;
    target.btAddTitle = null;
    target.etTitleName = null;
    target.rlRight = null;
    target.tvRightText = null;
    target.rlTextRight = null;
    target.actionBarLay = null;
    target.ivMakebillCompany = null;
    target.tvTypeMakeInvoiceCompany = null;
    target.ivMakebillPerson = null;
    target.tvTypeMakeInvoicePerson = null;
    target.checkboxAddInvoiceTitle = null;
    target.llAddtitleComPart = null;

    // Listeners are removed along with the references, so the views no longer call back into the
    // released target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtAddTitle.setOnClickListener(null);
    viewBtAddTitle = null;
    viewIvMakebillCompany.setOnClickListener(null);
    viewIvMakebillCompany = null;
    viewIvMakebillPerson.setOnClickListener(null);
    viewIvMakebillPerson = null;

    // Cleared last; this is the value checked at the top of the method.
    this.target = null;
  }
}
