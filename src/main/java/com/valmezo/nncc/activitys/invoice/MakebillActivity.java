/*
 * Screen for requesting an invoice for one order. The order's id, amount, name, time and image key
 * arrive as intent extras and are shown at the top, and the user fills in title, tax and bank
 * fields. mType (1 or 2) decides which input rows are visible and which checks submission applies.
 * On creation a title presenter fetches saved titles, and the default one prefills the form; the
 * user can also pick one from a popup. Submitting builds a JSON string for the invoice presenter,
 * whose callbacks drive the status panel in MakeoutViewHelper and store the new invoice id for the
 * detail screen.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.bean.invoice.MakeoutInvoiceParamsHelperBean;
import com.valmezo.nncc.helper.viewhinthelper.MakeoutViewHelper;
import com.valmezo.nncc.popupwindow.ChooseTitlePopupWindow;
import com.valmezo.nncc.presenter.impl.GetTitleToChoosePresenter;
import com.valmezo.nncc.presenter.impl.MakeOutInvoicePresenter;
import com.valmezo.nncc.presenter.view.IGetTitleToChooseView;
import com.valmezo.nncc.presenter.view.IMakeoutInvoiceView;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PhoneUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ToastUtil;

/**
 * Implements two presenter view interfaces and three listener interfaces, so the presenters, the
 * status helper and the title popup all call back into this one activity.
 */
public class MakebillActivity extends BaseActivity implements IMakeoutInvoiceView,MakeoutViewHelper.OnTOMakeInvoiceListener,ChooseTitlePopupWindow.ChooseedListener,MakeoutViewHelper.SeeDetialListener,IGetTitleToChooseView {

    @BindView(R.id.iv_makebill_company)
    ImageView ivMakebillCompany;
    @BindView(R.id.tv_type_make_invoice_company)
    TextView tvTypeMakeInvoiceCompany;
    @BindView(R.id.iv_makebill_person)
    ImageView ivMakebillPerson;
    @BindView(R.id.tv_type_make_invoice_person)
    TextView tvTypeMakeInvoicePerson;
    @BindView(R.id.bt_make_invoice)
    Button btMakeInvoice;
    @BindView(R.id.ll_state_makeinvoice)
    LinearLayout llStateMakeinvoice;
    @BindView(R.id.et_title_name)
    EditText etTitleName;
    @BindView(R.id.et_company_tax_num)
    EditText etCompanyTaxNum;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_bank_company)
    EditText etBankCompany;
    @BindView(R.id.et_bank_num)
    EditText etBankNum;
    @BindView(R.id.et_phone_company)
    EditText etPhoneCompany;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_invoice_mon)
    TextView tvInvoiceMon;
    @BindView(R.id.tv_ent_name)
    TextView tvEntName;
    @BindView(R.id.iv_ent_make_invlice)
    ImageView ivEntMakeInvoice;
    /**
     * The five dividers v1–v5 and the rows ll22–ll66 form the type-1-only block. Each of the three
     * type-switching branches sets all ten to VISIBLE for type 1 and GONE for type 2.
     */
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.ll22)
    LinearLayout ll22;
    @BindView(R.id.ll33)
    LinearLayout ll33;
    @BindView(R.id.ll44)
    LinearLayout ll44;
    @BindView(R.id.ll55)
    LinearLayout ll55;
    @BindView(R.id.ll66)
    LinearLayout ll66;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_myinvioce_title)
    TextView title;
    @BindView(R.id.tv_choose_title)
    TextView tvChooseTitle;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;

    /**
     * Copied from the intent extras in initData under the same keys newIntent writes; amount falls
     * back to 0 when its extra is absent.
     */
    String orderId;
    int amount;
    String entName;
    String orderTime;
    String imgResour;

    /**
     * Header type: 1 shows the extra rows and adds the tax-number check, 2 hides them. It starts
     * at 1 to match the option initView highlights, and is sent as the string "1" or "2".
     */
    int mType = 1;
    /**
     * Rebuilt by initParamsJson right before every submission, so it always reflects the current
     * field contents.
     */
    String paramsJson;
    MakeOutInvoicePresenter presenter;
    MakeoutViewHelper viewHelper;
    /**
     * Created fresh on each tap of the choose-title view; onChoose dismisses it.
     */
    ChooseTitlePopupWindow popupWindow;

    GetTitleToChoosePresenter titlepresenter;

    /**
     * Set only by showMakeSuccessUI and read by toSeeDetial to open the detail screen.
     */
    String invoiceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_bill);
        // Binding must come first because initData hands llStateMakeinvoice to MakeoutViewHelper.
        // initData must run before initView, which displays the extras that initData reads.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        title.setText("开发票");
        // Highlights the type-1 option so the initial look agrees with the starting mType of 1.
        ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
        tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
        tvEntName.setText(entName);
        tvInvoiceMon.setText("￥ " + PriceFormatUtil.formatPrice(amount));
        tvOrderDate.setText(orderTime);
        tvOrderId.setText(orderId);
        // The image URL is a fixed host base with imgResour appended; if the extra is missing,
        // Java string concatenation appends the text "null".
        ImageUtils.loadToImageView("http://m.img-host.example/" + imgResour, ivEntMakeInvoice);
    }

    private void initData() {
        titlepresenter = new GetTitleToChoosePresenter(this);
        // Starts the saved-title request; the result comes back through
        // onGetTitleSuccessViewChange or onGetTitleFailureViewChange.
        titlepresenter.getTitleToChoose();
        presenter = new MakeOutInvoicePresenter(this);
        viewHelper = new MakeoutViewHelper(this, llStateMakeinvoice);
        viewHelper.setSeeDetialListener(this);
        viewHelper.setOnTOGetCouponsListener(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        amount = intent.getIntExtra("amount", 0);
        entName = intent.getStringExtra("entName");
        orderTime = intent.getStringExtra("orderTime");
        imgResour = intent.getStringExtra("imgResour");
    }

    /**
     * Builds the launch intent with the application context. The extra keys here must stay
     * identical to those read in initData.
     */
    public static Intent newIntent(String orderId, int amount, String entName, String orderTime, String imgResour) {
        Intent intent = new Intent(App.getInstance(), MakebillActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("amount", amount);
        intent.putExtra("entName", entName);
        intent.putExtra("orderTime", orderTime);
        intent.putExtra("imgResour", imgResour);
        return intent;
    }

    /**
     * ButterKnife routes clicks from these five view ids here; each case is told apart by view id.
     */
    @OnClick({R.id.iv_makebill_company, R.id.iv_makebill_person, R.id.tv_choose_title, R.id.bt_make_invoice, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Type-1 option: swap highlights, reveal the extra rows and dividers, and record mType
            // 1 for validation and the request.
            case R.id.iv_makebill_company:
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_gray));
                ll22.setVisibility(View.VISIBLE);
                ll33.setVisibility(View.VISIBLE);
                ll44.setVisibility(View.VISIBLE);
                ll55.setVisibility(View.VISIBLE);
                ll66.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.VISIBLE);
                v4.setVisibility(View.VISIBLE);
                v5.setVisibility(View.VISIBLE);
                mType = 1;
                break;
            // Type-2 option: the mirror of the branch above, hiding the ten type-1-only views and
            // recording mType 2.
            case R.id.iv_makebill_person:
                ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
                ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_gray));
                ll22.setVisibility(View.GONE);
                ll33.setVisibility(View.GONE);
                ll44.setVisibility(View.GONE);
                ll55.setVisibility(View.GONE);
                ll66.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                v5.setVisibility(View.GONE);
                mType = 2;
                break;
            case R.id.tv_choose_title:
                popupWindow = new ChooseTitlePopupWindow(this, this);
                popupWindow.showPopup();
                break;
            // Each failed check shows a toast and then breaks, which leaves the whole switch, so
            // no request is built or sent.
            case R.id.bt_make_invoice:
                if (mType == 1) {
                    // Title length is measured after trimming: 30 characters pass, 31 are
                    // rejected.
                    if (etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        break;
                    } else if (etTitleName.getText().toString().trim().length() > 30) {
                        ToastUtil.showToast("抬头名称最多可输入32个汉字");
                        break;
                    }
                    if (etCompanyTaxNum.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入公司税号");
                        break;
                    } else if (etCompanyTaxNum.getText().toString().trim().length() < 15 || etCompanyTaxNum.getText().toString().trim().length() > 20) {
                        ToastUtil.showToast("请输入正确的税号");
                        break;
                    }

                }
                // Type 2 only checks the title; the tax field is hidden and left unchecked.
                if (mType == 2) {
                    if (etTitleName.getText().toString().trim().isEmpty()) {
                        ToastUtil.showToast("请输入抬头名称");
                        break;
                    } else if (etTitleName.getText().toString().trim().length() > 30) {
                        ToastUtil.showToast("抬头名称最多可输入32个汉字");
                        break;
                    }
                }
                // The phone number is optional: empty text skips the check, and non-empty text
                // must satisfy PhoneUtil.isMobileNO. The check uses the untrimmed text.
                if(!etPhone.getText().toString().isEmpty()&&!PhoneUtil.isMobileNO(etPhone.getText().toString())){
                    ToastUtil.showToast("请输入正确的手机号");
                    break;
                }
                // Reached only when every check for the current mType passed.
                initParamsJson();
                presenter.makeoutInvoice(paramsJson);
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * These four presenter callbacks forward request progress, failure, network error and success
     * to the helper's status panel.
     */
    @Override
    public void showMakingUI() {
        viewHelper.setmakeingView();
    }

    @Override
    public void showMakeFailuerUI(String message) {
        viewHelper.setmakeFailurerView(message);
    }

    @Override
    public void showNetErrorUI() {
        viewHelper.setmakeNetErrorView();
    }

    @Override
    public void showMakeSuccessUI(String invoicereId) {
        // Kept so that toSeeDetial can open this invoice; the screen title also changes to mark
        // success.
        invoiceId = invoicereId;
        title.setText("开票成功");
        viewHelper.setmakeSuccessView();
    }

    /**
     * Called by MakeoutViewHelper. It rebuilds the request from the current fields and submits it
     * directly, without the checks that onClick applies.
     */
    @Override
    public void toMakeInvoice() {
        initParamsJson();
        presenter.makeoutInvoice(paramsJson);
    }

    /**
     * Reads all seven inputs trimmed, including the company-only fields when mType is 2. Any text
     * typed into those hidden fields before switching to type 2 is still sent. The order data
     * comes from the intent extras, and mType becomes a string, e.g. 2 becomes "2".
     */
    private void initParamsJson() {
        MakeoutInvoiceParamsHelperBean paramsBean = new MakeoutInvoiceParamsHelperBean();
        MakeoutInvoiceParamsHelperBean.HeaderBean headerBean = new MakeoutInvoiceParamsHelperBean.HeaderBean();
        String phoneNum = etPhone.getText().toString().trim();
        String name = etTitleName.getText().toString().trim();
        String taxNo = etCompanyTaxNum.getText().toString().trim();
        String telNo = etPhoneCompany.getText().toString().trim();
        String address = etCompanyAddress.getText().toString().trim();
        String bankName = etBankCompany.getText().toString().trim();
        String bankAccount = etBankNum.getText().toString().trim();
        headerBean.setName(name);
        headerBean.setBankAccount(bankAccount);
        headerBean.setBankName(bankName);
        headerBean.setTaxNo(taxNo);
        headerBean.setTelNo(telNo);
        headerBean.setType(mType + "");
        headerBean.setAddress(address);
        paramsBean.setOrderId(orderId);
        paramsBean.setAmount(amount);
        paramsBean.setPhoneNo(phoneNum);
        paramsBean.setHeader(headerBean);
        paramsJson = paramsBean.toParamsJson();
    }

    /**
     * Fills the form from the header picked in the popup. The phone field comes from the logged-in
     * user, not the header. The "" + prefix turns a null value into the text "null".
     */
    @Override
    public void onChoose(InvoiceTitleInfo.HeadersBean beans) {
        etTitleName.setText("" + beans.getName());
        etCompanyAddress.setText("" + beans.getAddress());
        etBankNum.setText("" + beans.getBankAccount());
        etBankCompany.setText("" + beans.getBankName());
        etCompanyTaxNum.setText("" + beans.getTaxNo());
        etPhone.setText("" + LoginInfoUtil.getUserPhone());
        etPhoneCompany.setText("" + beans.getTelNo());
        // Type 1 selects the company layout, and any other value falls through to the type-2
        // layout, so mType always ends as 1 or 2 here.
        if (beans.getType() == 1) {
            ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
            tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
            ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
            tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_gray));
            ll22.setVisibility(View.VISIBLE);
            ll33.setVisibility(View.VISIBLE);
            ll44.setVisibility(View.VISIBLE);
            ll55.setVisibility(View.VISIBLE);
            ll66.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            v3.setVisibility(View.VISIBLE);
            v4.setVisibility(View.VISIBLE);
            v5.setVisibility(View.VISIBLE);
            mType = 1;
        } else {
            ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
            tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
            ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
            tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_gray));
            ll22.setVisibility(View.GONE);
            ll33.setVisibility(View.GONE);
            ll44.setVisibility(View.GONE);
            ll55.setVisibility(View.GONE);
            ll66.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            v5.setVisibility(View.GONE);
            mType = 2;
        }
        // Dismisses the popup that onClick created; this callback depends on that popup having
        // been shown first.
        popupWindow.dismiss();

    }


    @Override
    public void toSeeDetial() {
        // Uses the id stored by showMakeSuccessUI.
        startActivity(InvoiceDetailActivity.newIntent(invoiceId));
    }


    @Override
    public void onGetTitleSuccessViewChange(InvoiceTitleInfo info) {
        LogUtils.e("获得默认");
        // Scans the headers in order and takes the first one whose defaultHeader is 1. If none is
        // flagged, the form keeps its initial type-1 state and empty fields.
        InvoiceTitleInfo.HeadersBean beans = null;
        for (int i = 0; i < info.getHeaders().size(); i++) {
            InvoiceTitleInfo.HeadersBean beansi = info.getHeaders().get(i);
            if (beansi.getDefaultHeader() == 1) {
                beans = beansi;
                break;
            }
        }
        if (beans != null) {
            // Unlike onChoose, a type other than 1 or 2 leaves mType and the visible rows as they
            // were, though the fields below are still filled.
            switch (beans.getType()) {
                case 1:
                    mType = 1;
                    ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                    tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_red));
                    ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                    tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_gray));
                    ll22.setVisibility(View.VISIBLE);
                    ll33.setVisibility(View.VISIBLE);
                    ll44.setVisibility(View.VISIBLE);
                    ll55.setVisibility(View.VISIBLE);
                    ll66.setVisibility(View.VISIBLE);
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v4.setVisibility(View.VISIBLE);
                    v5.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mType = 2;
                    ivMakebillPerson.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_choose));
                    tvTypeMakeInvoicePerson.setTextColor(getResources().getColor(R.color.txt_red));
                    ivMakebillCompany.setImageDrawable(getResources().getDrawable(R.mipmap.cricle_not_choose));
                    tvTypeMakeInvoiceCompany.setTextColor(getResources().getColor(R.color.txt_gray));
                    ll22.setVisibility(View.GONE);
                    ll33.setVisibility(View.GONE);
                    ll44.setVisibility(View.GONE);
                    ll55.setVisibility(View.GONE);
                    ll66.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                    v5.setVisibility(View.GONE);
                    break;
            }
            etTitleName.setText("" + beans.getName());
            etCompanyAddress.setText("" + beans.getAddress());
            etBankNum.setText("" + beans.getBankAccount());
            etBankCompany.setText("" + beans.getBankName());
            etCompanyTaxNum.setText("" + beans.getTaxNo());
            etPhone.setText("" + LoginInfoUtil.getUserPhone());
            etPhoneCompany.setText("" + beans.getTelNo());
        }

    }

    /**
     * On failure nothing changes, and the form stays as initView left it.
     */
    @Override
    public void onGetTitleFailureViewChange(String message) {

    }
}
