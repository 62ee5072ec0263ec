/*
 * Shows the details of an invoice still being issued, taken from a parcelable record passed in
 * through the launching intent. newIntent stores the record under the "invoiceDetail" key.
 * onCreate inflates the layout, binds the views with ButterKnife, reads the record back in
 * initData and fills the text views in initView. ShowView can later overwrite the same views from
 * an InvoiceDetailInfo, formatting amounts through PriceFormatUtil and taking the time from the
 * order. The back view is the only one wired for clicks, and it closes the screen.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.invoice.InvoiceDetailInfo;
import com.valmezo.nncc.bean.invoice.InvoiceInfo;
import com.valmezo.nncc.presenter.view.IGetInvoiceDetailView;
import com.valmezo.nncc.utils.PriceFormatUtil;

public class InvoiceDetailofMakingActivity extends BaseActivity implements IGetInvoiceDetailView {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_myinvioce_title)
    TextView tvMyinvioceTitle;
    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.tv_ent_name)
    TextView tvEntName;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_money_invoice)
    TextView tvMoneyInvoice;
    @BindView(R.id.tv_money_tax)
    TextView tvMoneyTax;
    @BindView(R.id.tv_money_without_tax)
    TextView tvMoneyWithoutTax;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_invoice_receiving_side)
    TextView tvInvoiceReceivingSide;
    @BindView(R.id.tv_invoice_duty_paragraph)
    TextView tvInvoiceDutyParagraph;
    /**
     * Read from the intent in initData. initView dereferences it, so it must be present before
     * initView runs.
     */
    InvoiceInfo.RecordsBean recordBean;
    String paraminvoiceRecordId;

    /*
    * 开票中发票详情
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail_ofmaking);
        // Binding must follow setContentView because it searches the inflated layout. initData
        // must come before initView, which reads recordBean.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initView() {
        tvMyinvioceTitle.setText("发票详情");
        // The enterprise name starts blank here; only ShowView fills it, using the merchant name.
        tvEntName.setText("");
        // Prefixing "" turns each value into text by string concatenation. A null getter result
        // shows as the word null, and a number such as 12.5 shows as 12.5 with no price
        // formatting.
        tvMoneyInvoice.setText("" + recordBean.getTotalPriceIncludeTax());
        tvMoneyTax.setText("" + recordBean.getTotalTax());
        tvMoneyWithoutTax.setText("" + recordBean.getTotalPrice());
        tvOrderNum.setText("" + recordBean.getOrderId());
        tvOrderTime.setText("" + recordBean.getCreateTime());
        tvInvoiceReceivingSide.setText("" + recordBean.getMerchantName());
        tvInvoiceDutyParagraph.setText("" + recordBean.getMerchantTaxCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.back)
    public void onClick (View view){

        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    public void ShowView(InvoiceDetailInfo invoiceDetailInfo, String flag) {
        // Nothing changes unless both the info and its record are non-null. The local recordBean
        // shadows the field and has the detail type, not InvoiceInfo.RecordsBean.
        if (invoiceDetailInfo != null) {
            if (invoiceDetailInfo.getRecord() != null) {
                InvoiceDetailInfo.RecordBean recordBean = invoiceDetailInfo.getRecord();

                tvEntName.setText("" + recordBean.getMerchantName());
                tvMoneyInvoice.setText(PriceFormatUtil.formatPrice(recordBean.getTotalPriceIncludeTax()));
                tvMoneyTax.setText(PriceFormatUtil.formatPrice(recordBean.getTotalTax()));
                tvMoneyWithoutTax.setText(PriceFormatUtil.formatPrice(recordBean.getTotalPrice()));
                tvOrderNum.setText(recordBean.getOrderId());
                // The time comes from getOrder() rather than the record, so this line needs an
                // order object on the info.
                tvOrderTime.setText(invoiceDetailInfo.getOrder().getArrivedTime());
                tvInvoiceReceivingSide.setText(recordBean.getMerchantName());
                tvInvoiceDutyParagraph.setText(recordBean.getMerchantTaxCode());

            }
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void onGetDateFailure(String msg) {

    }

    @Override
    public void showLoadFailure() {

    }

    /**
     * The application context only names the target component; the caller is the one that starts
     * the activity. The Parcelable should be an InvoiceInfo.RecordsBean, since initData assigns it
     * to a field of that type and any other class fails there with ClassCastException.
     */
    public static Intent newIntent(Parcelable detailInfo) {
        Intent intent = new Intent(App.getInstance(),InvoiceDetailofMakingActivity.class);
        intent.putExtra("invoiceDetail",detailInfo);
        return intent;
    }

    private void initData(){
        // Reads the extra back under the same key newIntent wrote. A missing extra yields null.
        recordBean = getIntent().getParcelableExtra("invoiceDetail");
    }

}
