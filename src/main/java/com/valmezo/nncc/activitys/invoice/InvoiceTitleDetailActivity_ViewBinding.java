/*
 * Binds the invoice title detail screen: twenty-four views are looked up by id and written to
 * activity fields, most of them text rows and their layouts, plus icons and an action bar. The
 * back layout, the delete button and the edit icon all call the activity's single onClick(View),
 * which must tell them apart by the view passed in. Those three views are also held privately, so
 * unbind can detach their listeners after it has nulled every activity field, and then it nulls
 * target so a repeat call throws.
 */
package com.valmezo.nncc.activitys.invoice;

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

public class InvoiceTitleDetailActivity_ViewBinding<T extends InvoiceTitleDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Private handles to the three clickable views, duplicating the activity's back, btDelete and
   * ivInvoiceTitleEdit fields so that listener removal still works after those fields are nulled.
   */
  private View backView;

  private View btDeleteView;

  private View ivInvoiceTitleEditView;

  @UiThread
  public InvoiceTitleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // actionBarLay is bound before back here; binding order only matters for which lookup throws
    // first when the layout lacks several ids.
    target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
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
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
    // The title text uses id tv_myinvioce_title, the same id the other invoice screens bind to
    // their title field.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'title'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.titleQn = Utils.findRequiredViewAsType(source, R.id.title_qn, "field 'titleQn'", ImageView.class);
    target.tvCompanyNum = Utils.findRequiredViewAsType(source, R.id.tv_company_num, "field 'tvCompanyNum'", TextView.class);
    target.llCompanyTaxNum = Utils.findRequiredViewAsType(source, R.id.ll_company_tax_num, "field 'llCompanyTaxNum'", LinearLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // btDelete is found as a View, checked and cast to Button for the activity, and kept uncast
    // for unbind; a non-Button at this id throws with the 'btDelete' description.
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onClick'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    btDeleteView = view;
    // Debounced: a second tap, here or on any other debounced view, is dropped until the main
    // thread re-enables clicks, so a quick double tap on delete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invoice_title_edit, "field 'ivInvoiceTitleEdit' and method 'onClick'");
    target.ivInvoiceTitleEdit = Utils.castView(view, R.id.iv_invoice_title_edit, "field 'ivInvoiceTitleEdit'", ImageView.class);
    ivInvoiceTitleEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llCompanyAdress = Utils.findRequiredViewAsType(source, R.id.ll_company_adress, "field 'llCompanyAdress'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.llCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ll_company_phone, "field 'llCompanyPhone'", LinearLayout.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.llBankCount = Utils.findRequiredViewAsType(source, R.id.ll_bank_count, "field 'llBankCount'", LinearLayout.class);
    // Field and id names differ here: titleInvoiceDefaultImage is bound from
    // iv_title_invoice_default, so searching by field name won't find the layout id.
    target.titleInvoiceDefaultImage = Utils.findRequiredViewAsType(source, R.id.iv_title_invoice_default, "field 'titleInvoiceDefaultImage'", ImageView.class);
    target.ivTitleDetailCompany = Utils.findRequiredViewAsType(source, R.id.iv_title_detail_company, "field 'ivTitleDetailCompany'", ImageView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops the listener removal below from
    // dereferencing the already-nulled view handles.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionBarLay = null;
    target.back = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.rlTextRight = null;
    target.title = null;
    target.tvRightText = null;
    target.titleQn = null;
    target.tvCompanyNum = null;
    target.llCompanyTaxNum = null;
    target.tvTitleName = null;
    target.btDelete = null;
    target.ivInvoiceTitleEdit = null;
    target.tvAddress = null;
    target.llCompanyAdress = null;
    target.tvPhoneNumber = null;
    target.llCompanyPhone = null;
    target.tvBankNumber = null;
    target.llBankCount = null;
    target.titleInvoiceDefaultImage = null;
    target.ivTitleDetailCompany = null;
    target.textType = null;
    target.tvBankName = null;
    target.llBankName = null;

    // Listener removal comes last; each anonymous listener holds target, so leaving one attached
    // would keep the activity reachable from its views.
    backView.setOnClickListener(null);
    backView = null;
    btDeleteView.setOnClickListener(null);
    btDeleteView = null;
    ivInvoiceTitleEditView.setOnClickListener(null);
    ivInvoiceTitleEditView = null;

    this.target = null;
  }
}
