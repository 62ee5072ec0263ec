/*
 * Connects a MakebillActivity to the views of its layout. The constructor looks up each required
 * view by id in the given root, casts it to the field's type and stores it on the activity. It
 * also sends clicks from five views to the activity's single onClick(View). Those five clicked
 * views are also kept in private fields so that unbind can detach their listeners. unbind then
 * clears every field the constructor set and drops the activity, so it runs once, after the
 * constructor, on the UI thread.
 */
package com.valmezo.nncc.activitys.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmezo.nncc.R;

public class MakebillActivity_ViewBinding<T extends MakebillActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled as the last step of unbind; a null value is what makes a
     * second unbind call fail.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the back view's click listener after the activity's own back
     * field has been cleared.
     */
    private View viewBack;

    private View viewBtMakeInvoice;

    private View viewTvChooseTitle;

    private View viewIvMakebillCompany;

    private View viewIvMakebillPerson;

    @UiThread
    public MakebillActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_myinvioce_title, "field 'title'", TextView.class);
        // The clickable views are fetched untyped first, then cast for the field. The same untyped
        // reference is stored privately and given the listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        viewBack = view;
        // A DebouncingOnClickListener ignores further clicks on this or any other debounced view
        // until its posted reset runs, so a quick double tap reaches onClick only once. The
        // clicked view is passed on so the activity can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.rlTextRight = Utils.findRequiredViewAsType(source, R.id.rl_text_right, "field 'rlTextRight'", RelativeLayout.class);
        target.actionBarLay = Utils.findRequiredViewAsType(source, R.id.action_bar_lay, "field 'actionBarLay'", RelativeLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etTitleName = Utils.findRequiredViewAsType(source, R.id.et_title_name, "field 'etTitleName'", EditText.class);
        target.etCompanyTaxNum = Utils.findRequiredViewAsType(source, R.id.et_company_tax_num, "field 'etCompanyTaxNum'", EditText.class);
        target.etPhoneCompany = Utils.findRequiredViewAsType(source, R.id.et_phone_company, "field 'etPhoneCompany'", EditText.class);
        target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
        target.etBankCompany = Utils.findRequiredViewAsType(source, R.id.et_bank_company, "field 'etBankCompany'", EditText.class);
        target.etBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'etBankNum'", EditText.class);
        target.llStateMakeinvoice = Utils.findRequiredViewAsType(source, R.id.ll_state_makeinvoice, "field 'llStateMakeinvoice'", LinearLayout.class);
        // The make-invoice button follows the same pattern as back: the listener goes on the
        // untyped reference, and the cast result is kept as btMakeInvoice.
        view = Utils.findRequiredView(source, R.id.bt_make_invoice, "field 'btMakeInvoice' and method 'onClick'");
        target.btMakeInvoice = Utils.castView(view, R.id.bt_make_invoice, "field 'btMakeInvoice'", Button.class);
        viewBtMakeInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEntName = Utils.findRequiredViewAsType(source, R.id.tv_ent_name, "field 'tvEntName'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
        target.tvInvoiceMon = Utils.findRequiredViewAsType(source, R.id.tv_invoice_mon, "field 'tvInvoiceMon'", TextView.class);
        // The title chooser text view is also clickable and shares the same onClick(View) as the
        // button and the back view.
        view = Utils.findRequiredView(source, R.id.tv_choose_title, "field 'tvChooseTitle' and method 'onClick'");
        target.tvChooseTitle = Utils.castView(view, R.id.tv_choose_title, "field 'tvChooseTitle'", TextView.class);
        viewTvChooseTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The company and person icons both forward to the same onClick. Telling the two apart
        // depends on the activity checking the clicked view's id.
        view = Utils.findRequiredView(source, R.id.iv_makebill_company, "field 'ivMakebillCompany' and method 'onClick'");
        target.ivMakebillCompany = Utils.castView(view, R.id.iv_makebill_company, "field 'ivMakebillCompany'", ImageView.class);
        viewIvMakebillCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_makebill_person, "field 'ivMakebillPerson' and method 'onClick'");
        target.ivMakebillPerson = Utils.castView(view, R.id.iv_makebill_person, "field 'ivMakebillPerson'", ImageView.class);
        viewIvMakebillPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivEntMakeInvoice = Utils.findRequiredViewAsType(source, R.id.iv_ent_make_invlice, "field 'ivEntMakeInvoice'", ImageView.class);
        target.tvTypeMakeInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_company, "field 'tvTypeMakeInvoiceCompany'", TextView.class);
        target.tvTypeMakeInvoicePerson = Utils.findRequiredViewAsType(source, R.id.tv_type_make_invoice_person, "field 'tvTypeMakeInvoicePerson'", TextView.class);
        // The remaining layouts are bound without any listener, as fields for the activity to
        // show, hide or fill.
        target.ll22 = Utils.findRequiredViewAsType(source, R.id.ll22, "field 'll22'", LinearLayout.class);
        target.ll33 = Utils.findRequiredViewAsType(source, R.id.ll33, "field 'll33'", LinearLayout.class);
        target.ll44 = Utils.findRequiredViewAsType(source, R.id.ll44, "field 'll44'", LinearLayout.class);
        target.ll55 = Utils.findRequiredViewAsType(source, R.id.ll55, "field 'll55'", LinearLayout.class);
        target.ll66 = Utils.findRequiredViewAsType(source, R.id.ll66, "field 'll66'", LinearLayout.class);
        // v1 to v5 are fetched as plain View with no cast, so any view type at these ids is
        // accepted.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.v5 = Utils.findRequiredView(source, R.id.v5, "field 'v5'");
        target.v4 = Utils.findRequiredView(source, R.id.v4, "field 'v4'");
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.back = null;
        target.ivRightIcon = null;
        target.rlRight = null;
        target.tvRightText = null;
        target.rlTextRight = null;
        target.actionBarLay = null;
        target.etPhone = null;
        target.etTitleName = null;
        target.etCompanyTaxNum = null;
        target.etPhoneCompany = null;
        target.etCompanyAddress = null;
        target.etBankCompany = null;
        target.etBankNum = null;
        target.llStateMakeinvoice = null;
        target.btMakeInvoice = null;
        target.tvEntName = null;
        target.tvOrderId = null;
        target.tvOrderDate = null;
        target.tvInvoiceMon = null;
        target.tvChooseTitle = null;
        target.ivMakebillCompany = null;
        target.ivMakebillPerson = null;
        target.ivEntMakeInvoice = null;
        target.tvTypeMakeInvoiceCompany = null;
        target.tvTypeMakeInvoicePerson = null;
        target.ll22 = null;
        target.ll33 = null;
        target.ll44 = null;
        target.ll55 = null;
        target.ll66 = null;
        target.v1 = null;
        target.v5 = null;
        target.v4 = null;
        target.v3 = null;
        target.v2 = null;

        // Listeners are removed only after the target's fields are cleared, because these private
        // references still point at the clicked views. Each reference is then nulled too.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBtMakeInvoice.setOnClickListener(null);
        viewBtMakeInvoice = null;
        viewTvChooseTitle.setOnClickListener(null);
        viewTvChooseTitle = null;
        viewIvMakebillCompany.setOnClickListener(null);
        viewIvMakebillCompany = null;
        viewIvMakebillPerson.setOnClickListener(null);
        viewIvMakebillPerson = null;

        // Clearing target last both releases the activity and arms the check that rejects a second
        // unbind.
        this.target = null;
    }
}
