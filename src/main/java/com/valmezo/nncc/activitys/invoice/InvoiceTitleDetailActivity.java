/*
 * Shows the details of one invoice title and lets the user edit or delete it. The entry passed
 * through newIntent is read in initData, and each onResume asks the detail presenter to fetch it
 * again by id. The success callback fills the fields, shows or hides the company-only rows by type
 * and draws a QR code from the returned URL. Deleting goes through a second presenter, and on
 * success the screen opens MyInvoiceActivity and finishes. Both flows share one loading dialog,
 * which the detail and delete callbacks stop.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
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
import com.valmezo.nncc.bean.invoice.InvoiceTitleDetailInfo;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.presenter.impl.DeleteInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.impl.GetInvoiceTitleDetialPresenter;
import com.valmezo.nncc.presenter.view.IDeleteInvoiceTitleView;
import com.valmezo.nncc.presenter.view.IGetInvocieTitleDetailView;
import com.valmezo.nncc.utils.QRCodeUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;

/**
 * 发票抬头详情界面
 *
 */

public class InvoiceTitleDetailActivity extends BaseActivity implements IDeleteInvoiceTitleView, IGetInvocieTitleDetailView {
    /**
     * Handles deletion and reports back through onDeleteTitleSucess or onDeleteTitleFailure.
     */
    DeleteInvoiceTitlePresenter presenter;
    GetInvoiceTitleDetialPresenter detialPresenter;
    /**
     * One progress dialog shared by the detail load and the delete request.
     */
    DialogLoading dialogLoading;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.tv_myinvioce_title)
    TextView title;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.title_qn)
    ImageView titleQn;
    @BindView(R.id.tv_company_num)
    TextView tvCompanyNum;
    @BindView(R.id.ll_company_tax_num)
    LinearLayout llCompanyTaxNum;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.iv_invoice_title_edit)
    ImageView ivInvoiceTitleEdit;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_company_adress)
    LinearLayout llCompanyAdress;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.ll_company_phone)
    LinearLayout llCompanyPhone;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_bank_count)
    LinearLayout llBankCount;
    @BindView(R.id.iv_title_invoice_default)
    ImageView titleInvoiceDefaultImage;

    /**
     * The entry received from the intent. Its id keys the detail load and the delete, and the
     * whole entry is passed to the edit screen.
     */
    InvoiceTitleInfo.HeadersBean titleData;
    @BindView(R.id.iv_title_detail_company)
    ImageView ivTitleDetailCompany;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.ll_bank_name)
    LinearLayout llBankName;

    /**
     * Holds the latest detail response and is replaced on each successful load.
     */
    InvoiceTitleDetailInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_title_detail);
        ButterKnife.bind(this);
        // initData must run here because onResume, which comes after onCreate, uses the presenters
        // and titleData it sets.
        initData();
        initView();
    }

    private void initData() {
        dialogLoading = new DialogLoading(this);
        detialPresenter = new GetInvoiceTitleDetialPresenter(this);
        presenter = new DeleteInvoiceTitlePresenter(this);
        // The cast expects the extra to be a HeadersBean even though newIntent accepts any
        // Parcelable. If the extra is absent, titleData stays null and onResume cannot read an id.
        titleData = (InvoiceTitleInfo.HeadersBean) getIntent().getParcelableExtra(INVOICETITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the edit screen shows the saved
        // changes without extra handling.
        detialPresenter.getInvoiceTitleDetail(titleData.getId());
    }

    private void initView() {
        title.setText("抬头详情");
    }

    @OnClick({R.id.iv_invoice_title_edit, R.id.bt_delete, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invoice_title_edit:
                startActivity(EditInvoiceTitleActivity.newIntent(titleData.getId(), titleData));
                break;
            case R.id.bt_delete:
                // The result arrives later through one of the delete callbacks, which stop the
                // dialog.
                presenter.deleteInvoiceTitle(titleData.getId());
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The extra key shared by newIntent and initData.
     */
    private static final String INVOICETITLE = "invoicetitle";

    public static Intent newIntent(Parcelable invoiceTitle) {
        // Built from the application instance, so a caller needs no Activity of its own to create
        // the intent.
        Intent intent = new Intent(App.getInstance(), InvoiceTitleDetailActivity.class);
        intent.putExtra(INVOICETITLE, invoiceTitle);
        return intent;
    }

    /**
     * 删除抬头成功的时候调用
     */
    @Override
    public void onDeleteTitleSucess() {
        dialogLoading.stopProgress();
        ToastUtil.showToast("删除抬头成功");
        // Goes back to the invoice list, passing 2 to its factory, before this screen closes.
        startActivity(MyInvoiceActivity.newIntent(2));
        finish();
    }

    /**
     * 删除抬头失败的时候调用
     */
    @Override
    public void onDeleteTitleFailure() {
        dialogLoading.stopProgress();
        ToastUtil.showToast("删除抬头失败");
    }

    @Override
    public void showLoadingView() {
        // Clears any earlier text so the dialog shows no message.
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
     * 抬头详情返回成功的时候调用
     *
     * @param titleDetailInfo
     */
    @Override
    public void successViewChange(InvoiceTitleDetailInfo titleDetailInfo) {
        info = titleDetailInfo;
        InvoiceTitleDetailInfo.HeaderBean bean = info.getHeader();
        //判断是否默认抬头如果是显示
        if (bean.getDefaultHeader() == 1) {
            titleInvoiceDefaultImage.setVisibility(View.VISIBLE);
        } else {
            titleInvoiceDefaultImage.setVisibility(View.GONE);
        }
        //判断公司类型
        if (bean.getType() == 1) {
            textType.setText("公司发票抬头");
            ivTitleDetailCompany.setImageDrawable(getResources().getDrawable(R.mipmap.invoice_title_company));
            llBankCount.setVisibility(View.VISIBLE);
            llBankName.setVisibility(View.VISIBLE);
            llCompanyAdress.setVisibility(View.VISIBLE);
            llCompanyPhone.setVisibility(View.VISIBLE);
            llCompanyTaxNum.setVisibility(View.VISIBLE);
        } else {
            textType.setText("个人发票抬头");
            ivTitleDetailCompany.setImageDrawable(getResources().getDrawable(R.mipmap.invoice_title_person));
            llBankCount.setVisibility(View.GONE);
            llBankName.setVisibility(View.GONE);
            llCompanyAdress.setVisibility(View.GONE);
            llCompanyPhone.setVisibility(View.GONE);
            llCompanyTaxNum.setVisibility(View.GONE);
        }

        //生成二维码
        Bitmap qrMap = QRCodeUtils.createQRImage(titleDetailInfo.getHeaderUrl(), 800, 800);
        titleQn.setImageBitmap(qrMap);
        // Concatenating with an empty string turns the tax number into text whatever its type, so
        // setText gets a CharSequence.
        tvCompanyNum.setText(bean.getTaxNo() + "");
        tvTitleName.setText(bean.getName());
        tvAddress.setText(bean.getAddress());
        tvPhoneNumber.setText(bean.getTelNo());
        tvBankName.setText(bean.getBankName());
        tvBankNumber.setText(bean.getBankAccount());
        // The dialog is dismissed only after every field has been filled.
        dialogLoading.stopProgress();
    }

    /**
     * 抬头详情返回失败的时候调用
     *
     * @param message
     */
    @Override
    public void failureViewChange(String message) {
        // The message is ignored, and the screen keeps whatever it showed before.
        dialogLoading.stopProgress();
    }

    /**
     * 抬头详情加载的时候回调
     */
    @Override
    public void LoadingTitleDetail() {
        // Unlike showLoadingView, this starts the dialog without resetting its text.
        dialogLoading.startProgress();
    }
}
