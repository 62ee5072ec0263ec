/*
 * Lets the user enter an invoice title, either for a company or for a person, check it, and pass
 * it to AddInvoiceTitlePresenter as a JSON string. Tapping one of the two type icons switches
 * mType and shows or hides the company-only fields, and the checkbox sets defaultHeader. The add
 * button validates the inputs, calls initParams to build paramsJson and hands that to the
 * presenter. The IAddInvoiceTitleView callbacks report the outcome: showLoadingView creates the
 * dialog that addSuccess and addFailed stop, so it must have run before either of them.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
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
import com.valmezo.nncc.bean.invoice.AddHeaderParamsHelperBean;
import com.valmezo.nncc.presenter.impl.AddInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IAddInvoiceTitleView;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;

public class AddInvoiceTitleActivity extends BaseActivity implements IAddInvoiceTitleView {

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.tv_myinvioce_title)
    TextView  tvMyinvioceTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.et_title_name)
    EditText  etTitleName;//抬头名称
    @BindView(R.id.et_company_duty_paragraph)
    EditText  etCompanyDutyParagraph;//公司税号
    @BindView(R.id.et_company_phone)
    EditText  etCompanyPhone;//公司电话
    @BindView(R.id.et_company_address)
    EditText  etCompanyAddress;//公司地址
    @BindView(R.id.et_bank_name)EditText etBankName ;//开户银行
    @BindView(R.id.et_bank_num)
    EditText  etBankNum;//银行账号
    @BindView(R.id.bt_add_title)
    Button    btAddTitle;//添加抬头
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right_text)
    TextView       tvRightText;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.iv_makebill_company)
    ImageView      ivMakebillCompany;
    @BindView(R.id.tv_type_make_invoice_company)
    TextView       tvTypeMakeInvoiceCompany;
    @BindView(R.id.iv_makebill_person)
    ImageView      ivMakebillPerson;
    @BindView(R.id.tv_type_make_invoice_person)
    TextView       tvTypeMakeInvoicePerson;
    @BindView(R.id.checkbox_add_invoice_title)
    CheckBox       checkboxAddInvoiceTitle;

    /**
     * Holds the company-only inputs; it is hidden for a personal title, but initParams still reads
     * its fields.
     */
    @BindView(R.id.ll_addtitle_comPart)
    LinearLayout llAddtitleComPart;

    /**
     * Created in initData during onCreate, so it is set before any click can reach onClick.
     */
    AddInvoiceTitlePresenter presenter;
    /**
     * Stays null until showLoadingView creates it.
     */
    DialogLoading            dialogLoading;
    //1是公司，2是个人
    int mType = 1;
    //默认发票抬头，1：是，0：否
    int defaultHeader = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice_title);
        // bind needs the layout set just above, and initView and setListener need the fields that
        // bind fills.
        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    private void setListener() {


        // defaultHeader changes only here; initParams reads its current value when the add button
        // is pressed.
        checkboxAddInvoiceTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    defaultHeader = 1;
                } else {
                    defaultHeader = 0;
                }

            }
        });
    }

    @OnClick({R.id.bt_add_title, R.id.back, R.id.iv_makebill_company, R.id.iv_makebill_person})
    public void onClick(View view) {
        // All four bound views share this method, so the branch is chosen by view id; the checkbox
        // is not routed here.
        switch (view.getId()) {
            // Paints the company option as chosen, shows the company fields and sets mType to 1;
            // the person branch below mirrors it and sets 2.
            case R.id.iv_makebill_company:
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_gray));
                llAddtitleComPart.setVisibility(View.VISIBLE);
                mType = 1;
                break;
            case R.id.iv_makebill_person:
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_gray));
                llAddtitleComPart.setVisibility(View.GONE);
                mType = 2;
                break;
            // Both types need a title name of 1 to 30 characters after trimming, and only the
            // company type also needs a tax number; each failed check shows a toast and returns
            // before any request is built.
            case R.id.bt_add_title:
                if (mType == 1) {//公司
                    if (etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        return;
                    } else {
                        if (etTitleName.getText().toString().trim().length() > 30) {
                            ToastUtil.showToast("抬头名称最多可输入32个汉字");
                            return;
                        }
                    }

                    if (etCompanyDutyParagraph.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入公司税号");
                        return;
                    } else if (etCompanyDutyParagraph.getText().toString().trim().length() < 15 || etCompanyDutyParagraph.getText().toString().trim().length() > 20) {
                        ToastUtil.showToast("请输入正确的税号");
                        return;
                    }
                }
                if (mType == 2) {
                    if (etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        return;
                    } else {
                        if (etTitleName.getText().toString().trim().length() > 30) {
                            ToastUtil.showToast("抬头名称最多可输入32个汉字");
                            return;
                        }
                    }
                }


                // initParams must run first because it stores the request in paramsJson, which is
                // the value passed on.
                initParams();
                presenter.addInvoiceTitle(paramsJson);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    public void  initData() {
        presenter = new AddInvoiceTitlePresenter(this);
    }

    /**
     * Marks the company option as chosen, matching the starting mType of 1.
     */
    public void initView() {
        tvMyinvioceTitle.setText("添加抬头");
        ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
        tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
    }

    @Override
    public void addSuccess() {
        // After the toast it opens MyInvoiceActivity with the argument 2 and finishes, so Back
        // does not return to the filled form.
        dialogLoading.stopProgress();
        ToastUtil.showToast("添加抬头成功");
        startActivity( MyInvoiceActivity.newIntent(2));

        finish();
    }

    @Override
    public void addFailed() {
        dialogLoading.stopProgress();
        ToastUtil.showToast("添加抬头失败");
    }

    @Override
    public void showLoadingView() {
        // Each call builds a new dialog with empty text and replaces the previous reference.
        dialogLoading = new DialogLoading(this);
        dialogLoading.setProgressText("");
        dialogLoading.startProgress();

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void showLoadFailure() {

    }

    /**
     * Set only by initParams and read straight after it in onClick.
     */
    String paramsJson;

    public void initParams() {
        // Every field is read whatever mType is, so for a personal title the text still in the
        // hidden company fields goes into the request too.
        String name = etTitleName.getText().toString().trim();
        String taxNo = etCompanyDutyParagraph.getText().toString().trim();
        String telNo = etCompanyPhone.getText().toString().trim();
        String address = etCompanyAddress.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankAccount = etBankNum.getText().toString().trim();
        AddHeaderParamsHelperBean paraamsBean = new AddHeaderParamsHelperBean();
        paraamsBean.setAddress(address);
        paraamsBean.setName(name);
        paraamsBean.setBankAccount(bankAccount);
        paraamsBean.setBankName(bankName);
        paraamsBean.setTaxNo(taxNo);
        paraamsBean.setTelNo(telNo);
        // The type travels as the string "1" or "2", while defaultHeader is set as an int.
        paraamsBean.setType(mType + "");
        paraamsBean.setDefaultHeader(defaultHeader);

        this.paramsJson = paraamsBean.toParamsJson();
    }

    public static Intent newIntent() {
        // Built on the application context from App.getInstance(), with no extras, since the form
        // starts empty.
        Intent intent = new Intent(App.getInstance(), AddInvoiceTitleActivity.class);
        return intent;
    }
}
