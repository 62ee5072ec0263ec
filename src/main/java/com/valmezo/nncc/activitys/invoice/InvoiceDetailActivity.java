/*
 * Shows one invoice record fetched by id, with a collapsible section of extra fields and buttons
 * to view the invoice image or open the download screen. onCreate binds the views and sets the
 * title, then initData creates the loading dialog and presenter and at once requests the detail
 * for the id from the intent. The presenter answers through the view callbacks: showLoadingView
 * starts the dialog, ShowView stores the info and image URL and fills the text views, and the
 * failure callbacks stop or dismiss the dialog. invoiceDetailInfo and imageUrl are shared with the
 * click handler.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.popupwindow.InvoicePicPopupWindow;
import com.valmezo.nncc.presenter.impl.GetInvoiceDetailPresenter;
import com.valmezo.nncc.presenter.view.IGetInvoiceDetailView;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.view.DialogLoading;

public class InvoiceDetailActivity extends BaseActivity implements IGetInvoiceDetailView {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.iv_invoice_see_more)
    ImageView ivInvoiceSeeMore;
    @BindView(R.id.tv_invoice_see_more)
    TextView tvInvoiceSeeMore;
    @BindView(R.id.ll_watch_more)
    LinearLayout llWatchMore;
    GetInvoiceDetailPresenter presenter;
    /**
     * The id from the intent, used once to request the detail.
     */
    String paraminvoiceRecordId;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.bt_download_invoice)
    Button btDownloadInvoice;
    @BindView(R.id.bt_watch_invoice)
    Button btWatchInvoice;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.sv_invoice)
    ScrollView svInvoice;
    /**
     * Created in initData before the request is made, so the presenter callbacks can use it.
     */
    DialogLoading dialogLoading;
    @BindView(R.id.tv_myinvioce_title)
    TextView tvMyinvioceTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.tv_entname)
    TextView tvEntname;
    @BindView(R.id.tv_invoice_mone)
    TextView tvInvoiceMone;
    @BindView(R.id.tv_tax)
    TextView tvTax;
    @BindView(R.id.tv_titlename)
    TextView tvTitlename;
    @BindView(R.id.tv_without_tax)
    TextView tvWithoutTax;
    @BindView(R.id.tv_invoice_time)
    TextView tvInvoiceTime;
    @BindView(R.id.tv_incoice_id)
    TextView tvIncoiceId;
    @BindView(R.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R.id.tv_check_code)
    TextView tvCheckCode;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_date)
    TextView tvOrderDate;
    @BindView(R.id.tv_receiver_side)
    TextView tvReceiverSide;
    @BindView(R.id.tv_side_tax_num)
    TextView tvSideTaxNum;

    SomeKindsCaseViewHelper viewHelper;
    InvoiceDetailInfo invoiceDetailInfo;
    /**
     * Set by ShowView and null until then; the watch button passes whatever it holds to the popup.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        dialogLoading = new DialogLoading(this);
        paraminvoiceRecordId = getIntent().getStringExtra("invoiceDetailid");
        presenter = new GetInvoiceDetailPresenter(this);
        // The request is sent from onCreate, so it runs once per creation and not on each resume.
        presenter.getInvoiceDetail(paraminvoiceRecordId);
    }

    @OnClick({R.id.ll_watch_more, R.id.back, R.id.bt_download_invoice, R.id.bt_watch_invoice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_watch_more:
                // Toggles the extra section: a visible section collapses and swaps to the down
                // icon, while a hidden one expands and swaps to the up icon.
                if (llMore.getVisibility() == View.VISIBLE) {
                    // Scrolls back to near the top (y = 1) before the section is hidden.
                    svInvoice.scrollTo(0, 1);
                    llMore.setVisibility(View.GONE);
                    ivInvoiceSeeMore.setImageDrawable(getResources().getDrawable(R.mipmap.invoice_detail_down));
                    tvInvoiceSeeMore.setText("查看更多");
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    ivInvoiceSeeMore.setImageDrawable(getResources().getDrawable(R.mipmap.invoice_up));
                    tvInvoiceSeeMore.setText("收起");
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.bt_download_invoice:
                // Nothing to download until ShowView has stored a non-null info. Until then
                // invoiceDetailInfo is null.
                if (invoiceDetailInfo == null) {
                    break;
                }
                // Downloads by the record's own invoiceRecordId taken from the loaded info, not by
                // the id from the intent.
                Intent downloadIntent = DownloadInvoiceActivity.newIntent(invoiceDetailInfo.getRecord().getInvoiceRecordId());
                startActivity(downloadIntent);
                break;
            case R.id.bt_watch_invoice:
                // Nothing is checked here; the popup gets imageUrl as it stands, which may still
                // be null before ShowView runs.
                InvoicePicPopupWindow popupWindow = new InvoicePicPopupWindow(this,imageUrl);
                popupWindow.showAtLocation(actionBarLay, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void initView() {
        tvMyinvioceTitle.setText("发票详情");
    }

    public static Intent newIntent(String invoiceDetailId) {
        Intent intent = new Intent(App.getInstance(), InvoiceDetailActivity.class);
        intent.putExtra("invoiceDetailid", invoiceDetailId);
        return intent;
    }

    @Override
    public void ShowView(InvoiceDetailInfo info,String imageUrl) {
        this.imageUrl = imageUrl;
        // These null-safe lookups let a null info get past this point. The fields are filled only
        // when info is non-null.
        InvoiceDetailInfo.RecordBean recorddata = info == null ? null : info.getRecord();
        InvoiceDetailInfo.OrderBean orderdata = info == null ? null : info.getOrder();
        invoiceDetailInfo = info;
        dialogLoading.stopProgress();
        if (info != null) {
            // The "" + concatenation turns a null value into the text "null" rather than failing.
            tvEntname.setText(""+recorddata.getMerchantName());
            // Each of the three amounts, with tax, tax alone and without tax, is formatted by
            // PriceFormatUtil and prefixed with ￥.
            tvInvoiceMone.setText("￥"+ PriceFormatUtil.formatPrice(recorddata.getTotalPriceIncludeTax()));
            tvTax.setText("￥"+PriceFormatUtil.formatPrice(recorddata.getTotalTax()));
            tvTitlename.setText(""+recorddata.getInvoiceHeader());
            tvWithoutTax.setText("￥"+PriceFormatUtil.formatPrice(recorddata.getTotalPrice()));
            tvInvoiceTime.setText(""+recorddata.getCreateTime());
            tvIncoiceId.setText(""+recorddata.getInvoiceCode());
            tvInvoiceNum.setText(""+recorddata.getInvoiceNo());
            tvCheckCode.setText(""+recorddata.getCheckCode());
            // The order id comes from the record, while the arrival time on the next line comes
            // from the order bean.
            tvOrderNum.setText(""+info.getRecord().getOrderId());
            tvOrderDate.setText(""+orderdata.getArrivedTime());
            // The receiver side shows the merchant name, the same value as tvEntname.
            tvReceiverSide.setText(""+recorddata.getMerchantName());
            tvSideTaxNum.setText(""+recorddata.getMerchantTaxCode());
        }
    }


    @Override
    public void onGetDateFailure(String meassage) {
       // Only stops the dialog; the message is not shown.
       dialogLoading.stopProgress();
    }

    @Override
    public void showLoadingView() {
        dialogLoading.setProgressText("正在加载发票详情");
        dialogLoading.startProgress();
    }

    @Override
    public void showNetErrorView() {
        dialogLoading.stopProgress();
    }

    @Override
    public void showLoadFailure() {
        // Dismisses the dialog, where the other failure callbacks call stopProgress.
        dialogLoading.dismiss();
    }
}
