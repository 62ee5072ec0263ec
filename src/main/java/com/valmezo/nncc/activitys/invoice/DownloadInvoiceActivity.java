/*
 * Sends an electronic invoice, identified by the invoiceRecordId extra, to an email address the
 * user types in. newIntent packs the id, initData reads it back and creates PushInvoicePresenter,
 * and a text watcher keeps the send button disabled while the field is empty. Pressing send checks
 * the trimmed address with CommonUtils.isEmail and passes the id and address to the presenter. The
 * IPushInvoiceView callbacks stop the dialog from showLoadingView, show the result, and close the
 * screen on success.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valmezo.nncc.presenter.impl.PushInvoicePresenter;
import com.valmezo.nncc.presenter.view.IPushInvoiceView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;

public class DownloadInvoiceActivity extends BaseActivity implements IPushInvoiceView {

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.tv_myinvioce_title)
    TextView title;

    @BindView(R.id.iv_right_icon)
    ImageView ivRightIcon;
    @BindView(R.id.et_emal)
    EditText etEmal;
    @BindView(R.id.bt_send)
    Button   btSend;

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_right_text)
    TextView       tvRightText;
    @BindView(R.id.rl_text_right)
    RelativeLayout rlTextRight;
    @BindView(R.id.action_bar_lay)
    RelativeLayout actionBarLay;
    @BindView(R.id.ttyy)
    LinearLayout   ttyy;

    /**
     * Written only by the send branch, after the address passes the format check.
     */
    String email;
    /**
     * Null if the activity was started without the extra that newIntent adds.
     */
    String invoiceId;
    DialogLoading dialogLoading;

    PushInvoicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_invoice);
        // bind must come before initView, because binding attaches click listeners, which makes
        // the button clickable, and initView then turns that off.
        ButterKnife.bind(this);
        initData();
        initView();

        // The watcher tests the untrimmed text, so a field holding only spaces enables the button;
        // the send branch trims it before isEmail sees it.
        etEmal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etEmal.getText().toString().isEmpty()) {
                    btSend.setBackgroundColor(getResources().getColor(R.color.color_bt_red));
                    btSend.setClickable(true);
                } else{
                    LogUtils.e("null");
                    btSend.setBackgroundColor(getResources().getColor(R.color.color_bt_notfou));
                    btSend.setClickable(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.bt_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.bt_send://发送
                // The same trimmed text is checked and then stored, so the address sent is the one
                // that passed the check.
                if (CommonUtils.isEmail(etEmal.getText().toString().trim())) {
                    email = etEmal.getText().toString().trim();
                    presenter.pudhInvoice(invoiceId, email);
                } else {
                    ToastUtil.showToast("请输入正确的邮箱格式");
                }

                break;
        }
    }

    private void initData() {
        // The key must match the one newIntent uses.
        invoiceId = getIntent().getStringExtra("invoiceRecordId");
        presenter = new PushInvoicePresenter(this);
    }

    private void initView() {
        title.setText("下载发票");
        // The button starts grey and not clickable, since the field starts empty and the watcher
        // only reacts to later edits.
        btSend.setBackgroundColor(getResources().getColor(R.color.color_bt_notfou));
        btSend.setClickable(false);

    }

    public static Intent newIntent(String invoiceRecordId) {
        Intent intent = new Intent(App.getInstance(), DownloadInvoiceActivity.class);
        intent.putExtra("invoiceRecordId", invoiceRecordId);
        return intent;
    }

    @Override
    public void onPushSuccessViewChange(String message) {
        // Relies on showLoadingView having created the dialog earlier.
        dialogLoading.stopProgress();
        ToastUtil.showToast("发送成功");
        finish();

    }

    @Override
    public void onPushFailureViewChange(String message) {
        dialogLoading.stopProgress();
        ToastUtil.showToast("电子发票发送失败");
    }

    @Override
    public void showLoadingView() {

        // Each call creates a new dialog; both result callbacks stop it, so they rely on this
        // having run first.
        dialogLoading = new DialogLoading(this);
        dialogLoading.setProgressText("正在发送电子发票...");
        dialogLoading.startProgress();
    }
}
