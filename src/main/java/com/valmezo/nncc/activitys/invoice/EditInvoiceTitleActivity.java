/*
 * Lets the user edit an existing personal or company invoice title that arrives as a Parcelable
 * extra, together with its id. onCreate binds the views, registers the default-title checkbox
 * listener, copies the type and default flag from the parcel into mType and defaultHeader, and
 * then fills the form from them. The person and company icons switch mType and show or hide the
 * company-only block. The save button validates the fields for the current type, builds JSON
 * through initParams and passes it to the presenter. The presenter's result comes back through
 * onEditSuccessViewChange or onEditFailureViewChange.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.invoice.EditInvoiceTitleparamsHelperBean;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.presenter.impl.EditInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IEditInvoiceTitleView;
import com.valmezo.nncc.utils.ToastUtil;

public class EditInvoiceTitleActivity extends BaseActivity implements IEditInvoiceTitleView{
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_myinvioce_title)
    TextView title;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.tv_type_make_invoice_person)
    TextView tvTypeMakeInvoicePerson;
    @BindView(R.id.iv_makebill_person)
    ImageView ivMakebillPerson;
    @BindView(R.id.tv_type_make_invoice_company)
    TextView tvTypeMakeInvoiceCompany;
    @BindView(R.id.iv_makebill_company)
    ImageView ivMakebillCompany;
    @BindView(R.id.et_title_name)
    EditText etTitleName;
    @BindView(R.id.et_company_duty_paragraph)
    EditText etCompanyDutyParagraph;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.checkbox_edit_invoice_title)
    CheckBox checkboxEditInvoiceTitle;
    @BindView(R.id.bt_title_keep)
    Button btTitleKeep;
    @BindView(R.id.ll_edittitle_compart)
    LinearLayout llEdittitleCompart;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.ll_tax)
    LinearLayout llTax;
    @BindView(R.id.ll_bank_cou)
    LinearLayout llBankCou;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    EditInvoiceTitlePresenter presenter;
    String invoiceTitleId;
    // 1 = company title, 2 = personal title
    int mType;
    /**
     * Holds 1 when the checkbox is checked and 0 when it is not. It starts from the parcel's value
     * and initParams sends it unchanged.
     */
    int defaultHeader;
    /**
     * Rebuilt by initParams just before each save, so it always reflects the form as it was at the
     * last save press.
     */
    String paramsTitleJson;
    /**
     * The title being edited, read once in initData. It supplies the starting type, default flag
     * and field texts.
     */
    InvoiceTitleInfo.HeadersBean titleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invoice_title);
        ButterKnife.bind(this);
        // The listener is registered before initView calls setChecked, so a change of checked
        // state made there runs the listener and rewrites defaultHeader as 1 or 0.
        setListener();
        // initData must run before initView, because initView reads mType, defaultHeader and
        // titleData.
        initData();
        initView();
    }

    private void setListener() {
        // Keeps defaultHeader in step with the checkbox, so initParams sends 1 for checked and 0
        // otherwise.
        checkboxEditInvoiceTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    defaultHeader = 1;
                }else {
                    defaultHeader = 0;
                }
            }
        });
    }

    private void initData() {
        presenter = new EditInvoiceTitlePresenter(this);
        // The id comes as its own extra rather than from the parcel, and it is the id initParams
        // sends.
        invoiceTitleId = getIntent().getStringExtra("titleId");
        titleData = getIntent().getParcelableExtra("invoiceTitle");
        mType = titleData.getType();
        defaultHeader = titleData.getDefaultHeader();
    }

    private void initView() {
        // Any value other than 1, not only 0, leaves the box unchecked.
        if (defaultHeader ==1) {
            checkboxEditInvoiceTitle.setChecked(true);
        }else {
            checkboxEditInvoiceTitle.setChecked(false);
        }
        title.setText("编辑抬头");
        // Type 1 highlights company and shows the company block; any other value is shown as
        // personal. Only the chosen side is restyled, so the other icon keeps its layout default.
        if(mType == 1) {
            ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
            tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
            llEdittitleCompart.setVisibility(View.VISIBLE);
        }else {
            ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
            tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
            llEdittitleCompart.setVisibility(View.GONE);
        }
        // All six fields are filled whatever the type. For a personal title the company fields are
        // hidden but still hold their text.
        etTitleName.setText(titleData.getName());
        etCompanyDutyParagraph.setText(titleData.getTaxNo());
        etCompanyPhone.setText(titleData.getTelNo());
        etCompanyAddress.setText(titleData.getAddress());
        etBankName.setText(titleData.getBankName());
        etBankNum.setText(titleData.getBankAccount());
    }

    @OnClick({R.id.iv_makebill_person, R.id.iv_makebill_company, R.id.bt_title_keep, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_makebill_person:
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_gray));
                // Hiding the block does not clear its fields. initParams still reads them, so a
                // personal title is sent with whatever company text remains.
                llEdittitleCompart.setVisibility(View.GONE);
                mType = 2;
                break;
            case R.id.iv_makebill_company:
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_gray));
                llEdittitleCompart.setVisibility(View.VISIBLE);
                mType = 1;
                break;
            case R.id.bt_title_keep:
                // The checks measure the trimmed text, the same text initParams sends.
                // Lengths count Java chars, so a name of 30 chars passes and 31 is rejected.
                if(mType ==1) {
                    if(etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        return;
                    }
                    if(etTitleName.getText().toString().trim().length()>30) {
                        ToastUtil.showToast("抬头名称最多可输入32个汉字");
                        return;
                    }
                    if(etCompanyDutyParagraph.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入公司税号");
                        return;
                    }
                    // The accepted tax-number length is 15 to 20 inclusive: 18 characters pass,
                    // while 14 or 21 are rejected.
                    if(etCompanyDutyParagraph.getText().toString().trim().length()<15 || etCompanyDutyParagraph.getText().toString().trim().length()>20) {
                        ToastUtil.showToast("请输入正确的税号");
                        return;
                    }
                }
                // Personal titles check only the name; the company fields are not validated.
                if(mType == 2) {
                    if(etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        return;
                    }
                    if(etTitleName.getText().toString().trim().length()>30) {
                        ToastUtil.showToast("抬头名称最多可输入32个汉字");
                        return;
                    }
                }
                // initParams must run first, because it fills the paramsTitleJson that the
                // presenter call reads.
                initParams();
                presenter.editInvoiceTitle(paramsTitleJson);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Built on the application context. initData reads the extras back under the same "titleId"
     * and "invoiceTitle" keys.
     */
    public static Intent newIntent(String titleId,Parcelable invoiceTitle) {
        Intent intent = new Intent(App.getInstance(), EditInvoiceTitleActivity.class);
        intent.putExtra("titleId",titleId);
        intent.putExtra("invoiceTitle",invoiceTitle);
        return intent;
    }

    @Override
    public void onEditSuccessViewChange() {
        ToastUtil.showToast("编辑修改抬头成功");
        // Opens the invoice list with argument 2. This activity is not finished here, so it stays
        // on the back stack.
        Intent intent = MyInvoiceActivity.newIntent(2);
        startActivity(intent);
    }

    @Override
    public void onEditFailureViewChange() {
        // Shows only a toast and leaves the form as entered, so the user can press save again.
        ToastUtil.showToast("编辑修改抬头失败");
    }

    public void initParams() {
        EditInvoiceTitleparamsHelperBean paraamsBean = new EditInvoiceTitleparamsHelperBean();
        String name = etTitleName.getText().toString().trim();
        String taxNo = etCompanyDutyParagraph.getText().toString().trim();
        String telNo = etCompanyPhone.getText().toString().trim();
        String address = etCompanyAddress.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankAccount = etBankNum.getText().toString().trim();
        paraamsBean.setId(invoiceTitleId);
        paraamsBean.setAddress(address);
        paraamsBean.setName(name);
        paraamsBean.setBankAccount(bankAccount);
        paraamsBean.setBankName(bankName);
        paraamsBean.setTaxNo(taxNo);
        paraamsBean.setTelNo(telNo);
        // The type is sent as a string: mType 1 becomes "1".
        paraamsBean.setType(""+mType);
        paraamsBean.setDefaultHeader(defaultHeader);
        // The result is stored in a field rather than returned, so the caller reads
        // paramsTitleJson after this call.
        paramsTitleJson = paraamsBean.toParamsJson();
    }
}
